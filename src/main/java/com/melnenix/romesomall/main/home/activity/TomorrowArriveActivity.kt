/*
 * Lists next-day delivery products for one pickup station, with pull-to-refresh, paged loading and
 * a picker for changing station or navigating to it. initData reads the stored location, and
 * loadData passes coordinates, page and station id to the presenter as strings. The presenter
 * calls back setData, addData or onDataFailure. setData makes the first site the current station
 * and sets the request coordinates to "0", so later requests rely on station_id. The page counter
 * is reset to 1 before each fresh load and advanced after each successful response, while
 * navigation coordinates are kept apart for the map apps.
 */
package com.melnenix.romesomall.main.home.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.adapter.TomorrowArriveAdapter
import com.melnenix.romesomall.main.home.entity.TomorrowArriveEntity
import com.melnenix.romesomall.main.home.mvp.contract.TomorrowArriveContract
import com.melnenix.romesomall.main.home.mvp.presenter.TomorrowArrivePresenter
import com.melnenix.romesomall.main.vip.entity.DialogListEntity
import com.melnenix.romesomall.widget.ListDialog
import com.melnenix.romesomall.widget.SelectListDialog
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

/**
 * Description: <次日达><br>
 */
class TomorrowArriveActivity : BaseMvpLcecActivity<SwipeRefreshLayout, TomorrowArriveEntity,
        TomorrowArriveContract.Model, TomorrowArriveContract.View, TomorrowArrivePresenter>(), TomorrowArriveContract.View,View.OnClickListener{

    /**
     * Next page number to request; set back to 1 before a fresh load and advanced by setData and
     * addData, never by a failure.
     */
    private var page = 1
    private lateinit var mAdapter: TomorrowArriveAdapter
    /**
     * Stays "0" until setData takes the first site or the user picks a station.
     */
    private var mStation_id = "0"
    /**
     * Last response given to setData; the station dialog reads its site list.
     */
    private var mTomorrowArriveEntity: TomorrowArriveEntity? = null

    /**
     * Request coordinates, assigned in initData and set to "0" once a station is chosen, so they
     * can differ from the navigation pair below.
     */
    private lateinit var  mLongitude: String
    private lateinit var  mLatitude: String
    /**
     * Navigation target, kept separately so it still holds real coordinates after the request pair
     * becomes "0".
     */
    private lateinit var  mLongitude_navigation: String
    private lateinit var  mLatitude_navigation: String
    private lateinit var  mCity: String

    override fun createPresenter(): TomorrowArrivePresenter {
        return TomorrowArrivePresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_tomorrow_arrive
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_tab_title).text = "次日达"
        // The stored location is read as an array: index 2 is shown here as the city, and initData
        // reads index 0 as latitude and index 1 as longitude.
        mCity = SPConstants.getLocation()[2]
        findViewById<TextView>(R.id.tv_right).text = mCity
        val drawable = resources.getDrawable(R.mipmap.global_ic_location)
        findViewById<TextView>(R.id.tv_right).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        findViewById<TextView>(R.id.tv_right).compoundDrawablePadding = 5
        findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter = TomorrowArriveAdapter(R.layout.item_home_category,null)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Load-more sends the page already advanced by the last response; after page 1 it requests
        // page 2.
        mAdapter.setOnLoadMoreListener({
            loadData(false)
        })
        findViewById<TextView>(R.id.tv_selector_shop).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_navigation).setOnClickListener(this)
    }

    /**
     * Request and navigation coordinates both start from the stored location, so the first load
     * sends them with station id "0" and page 1.
     */
    override fun initData() {
        super.initData()
        mLatitude = SPConstants.getLocation()[0]
        mLatitude_navigation = SPConstants.getLocation()[0]
        mLongitude = SPConstants.getLocation()[1]
        mLongitude_navigation = SPConstants.getLocation()[1]
        loadData(true)
    }

    override fun initEvent() {
        myContentView!!.setOnRefreshListener {
            // Ignore the pull while a request is in flight, so page is not reset under a pending
            // load; its spinner is stopped.
            if (!presenter.isLoading!!) {
                page = 1
                loadData(true)
            } else {
                myContentView!!.isRefreshing = false
            }
        }

        // A tap on a row opens the product details with flag "-1".
        findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                intent.putExtra("goods_id", mAdapter.data[position].pro_id)
                intent.putExtra("flag", "-1")
                startActivity(intent)
            }
        })

        // Add-to-cart sends quantity "1" with the product's name. Share opens details with flag
        // "-1" when the user's gr_id is "1", otherwise with flag "1".
        findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemChildClickListener(){
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when(view!!.id){
                    R.id.btn_add_cart ->{
                        presenter.addCart(mAdapter.data[position].pro_id,
                                "1",mAdapter.data[position].sp_name)
                    }
                    R.id.btn_share ->{
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        intent.putExtra("goods_id", mAdapter.data[position].pro_id)
                        if (Constants.getUserInfo().user.gr_id == "1") {
                            intent.putExtra("flag", "-1")
                        } else {
                            intent.putExtra("flag", "1")
                        }
                        startActivity(intent)
                    }
                }
            }
        })
    }


    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_navigation ->{
                showSelectMapAppDialog(mLongitude_navigation,mLatitude_navigation)
            }
            R.id.tv_selector_shop ->{
                SelectListDialog(mContext).apply {
                    // The site list comes from the last setData call; before one, the list is empty.
                    setListData(mTomorrowArriveEntity?.site)
                    setOnSelectListClickListener(object : SelectListDialog.OnSelectListClickListener{
                        override fun onSelectListClick(bean: TomorrowArriveEntity.SiteBean) {
                            this@TomorrowArriveActivity.findViewById<TextView>(R.id.tv_selector_shop).text = bean.store_name
                            // A lat_lng string with fewer than two parts leaves the previous
                            // navigation target in place. The request coordinates still become "0"
                            // and page resets, so the reload is driven by the chosen station_id.
                            val split = bean.lat_lng.split(",")
                            if (split.size > 1) {
                                mLongitude_navigation = split[0]
                                mLatitude_navigation = split[1]
                            }
                            mLongitude = "0"
                            mLatitude= "0"
                            mStation_id = bean.station_id
                            page = 1
                            loadData(true)
                        }
                    })
                }.show()
            }
        }
    }

    /**
     * Every value reaches the presenter as a string, and the page is converted at call time, so
     * the current counter is sent.
     */
    override fun loadData(refresh: Boolean) {
        presenter.loadData(refresh, mLatitude, mLongitude, page.toString(),mStation_id)
    }

    override fun setData(data: TomorrowArriveEntity?) {
        showContent()
        myContentView!!.isRefreshing = false
        // Advancing here means a fresh page-1 load leaves page at 2 for the next load-more.
        page++
        mTomorrowArriveEntity = data
        findViewById<TextView>(R.id.tv_selector_shop).text = data!!.site[0].store_name
        // The first site becomes the selected store, and its "longitude,latitude" string sets the
        // navigation target. Example: "113.3,23.1" gives longitude 113.3 and latitude 23.1. Later
        // requests send "0" coordinates with its station_id. A value without a comma keeps the
        // previous navigation target.
        val split = data.site[0].lat_lng.split(",")
        mLongitude = "0"
        mLatitude= "0"
        mStation_id = data.site[0].station_id
        if (split.size > 1) {
            mLongitude_navigation = split[0]
            mLatitude_navigation = split[1]
        }
        // Replaces the whole list rather than appending, matching a reset to page 1.
        mAdapter.setNewData(data.first_station_product)
    }

    override fun addData(data: TomorrowArriveEntity?) {
        // The counter advances even when the page comes back empty, but load-more has ended by
        // then.
        page++
        if (data!!.first_station_product != null && !data.first_station_product.isEmpty()){
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.first_station_product)
        }else{
            mAdapter.loadMoreEnd()
        }
    }

    /**
     * Page is not advanced on failure, so the next load-more asks for the same page again, and a
     * pending pull-to-refresh spinner is stopped.
     */
    override fun onDataFailure() {
        mAdapter.loadMoreFail()
        myContentView!!.isRefreshing = false
    }

    /***
     * 底部弹出选择地图类型并跳转
     */
    private fun showSelectMapAppDialog(longitude: String, latitude: String) {
        // Two choices with ids "1" and "2"; id "1" goes to Amap and any other id goes to Baidu
        // Map. Whichever app is chosen, nothing launches when its package is missing, and a toast
        // asks the user to install it.
        val dlList: ArrayList<DialogListEntity> = arrayListOf()
        dlList.add(DialogListEntity("高德地图","1"))
        dlList.add(DialogListEntity("百度地图","2"))
        val skipDialog = ListDialog(mContext,dlList,object : ListDialog.OnSelectListener{
            override fun onSelect(entity: DialogListEntity) {
                if (TextUtils.equals(entity.id,"1")){
                    if (isAppInstalled("com.autonavi.minimap")) {
                        // Amap takes latitude and longitude as the separate dlat and dlon
                        // parameters, and setPackage keeps the intent inside that app.
                        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("amapuri://route/plan/?dlat="+latitude+"&dlon="+longitude+"&dev=0&t=0"))
                        intent.setPackage("com.autonavi.minimap")
                        startActivity(intent) //启动调用
                    }else{
                        showToast("请先安装高德地图APP")
                    }
                }else{
                    if (isAppInstalled("com.baidu.BaiduMap")) {
                        // Baidu's destination puts latitude first: a stored "113.3,23.1" gives
                        // longitude 113.3 and latitude 23.1, sent as destination=23.1,113.3 in
                        // driving mode.
                        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("baidumap://map/direction?destination=" + latitude + "," + longitude + "&mode=driving"))
                        intent.setPackage("com.baidu.BaiduMap")
                        startActivity(intent) //启动调用
                    }else{
                        showToast("请先安装百度地图APP")
                    }
                }
            }
        })
        skipDialog.setTitle("请选择导航方式")
    }

    /**
     * 判断是否安装目标应用
     * @param packageName 目标应用安装后的包名
     * @return 是否已安装目标应用
     */
    private fun isAppInstalled (packageName:String):Boolean {
        return AppUtils.isAppInstalled(packageName)
    }

    /**
     * Shows the message the presenter passes back after a successful add-to-cart.
     */
    override fun onAddCartSuccess(msg: String?) {
        showToast(msg)
    }
}
