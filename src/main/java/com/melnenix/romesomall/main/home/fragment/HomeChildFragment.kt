/*
 * A home-tab fragment that shows a pull-to-refresh list of recommended products under a header
 * holding an image banner, a row of seckill session tabs and a seckill goods list. Loading is
 * lazy: startLazyLoad calls loadData only once both the view exists and the page is visible, and
 * the presenter's results come back through setData, addData, onDataFailure, onGetKillGoodsSuccess
 * and onAddCartSuccess. The page counter is shared by refresh and load-more. initView must run
 * before initEvent and setData, because it inflates mHeaderView and creates the seckill adapters.
 * initData must run before setData, because it creates the banner list.
 */
package com.melnenix.romesomall.main.home.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.easypass_library_base.utils.GPSUtils
import com.melnenix.easypass_library_base.utils.LocationManger
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.activity.ActivityShareActivity
import com.melnenix.romesomall.main.home.activity.GoodsDetailsActivity
import com.melnenix.romesomall.main.home.activity.TomorrowArriveActivity
import com.melnenix.romesomall.main.home.adapter.HomeChildAdapter
import com.melnenix.romesomall.main.home.adapter.SecKillGoodsAdapter
import com.melnenix.romesomall.main.home.adapter.SecKillTitleAdapter
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.mvp.contract.HomeChildContract
import com.melnenix.romesomall.main.home.mvp.presenter.HomeChildPresenter
import com.melnenix.romesomall.utils.ImageLoader
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

import org.greenrobot.eventbus.EventBus

class HomeChildFragment:BaseMvpLcecFragment<SwipeRefreshLayout, HomeEntity, HomeChildContract.Model, HomeChildContract.View, HomeChildPresenter>(),
        HomeChildContract.View,View.OnClickListener{

    /**
     * Set once initView has built the list; startLazyLoad clears it again after it fires.
     */
    private var isViewCreated = false
    /**
     * Mirrors the latest setUserVisibleHint value and is cleared by startLazyLoad after a load
     * starts.
     */
    private var isUIVisible = false
    private lateinit var mAdapter:HomeChildAdapter
    private lateinit var mBannerData:ArrayList<String>
    /**
     * Next page number sent to the presenter. Refresh resets it to 1, and both setData and addData
     * increment it. For example, a refresh sends "1" and setData makes it 2, so the next load-more
     * sends "2" and addData makes it 3.
     */
    private var page = 1
    private lateinit var mHeaderView:View
    private lateinit var mSecKillTitleAdapter:SecKillTitleAdapter
    private lateinit var mSecKillGoodsAdapter:SecKillGoodsAdapter
    override fun createPresenter(): HomeChildPresenter {
        return HomeChildPresenter()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_home_child
    }

    override fun initView(view: View?) {
        super.initView(view)
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        // Starts with no data; setData fills it and addData appends to it.
        mAdapter = HomeChildAdapter(R.layout.item_home_category,null)
        // getHeaderView also assigns mHeaderView and both seckill adapters, which initEvent,
        // setData and setBanner use later.
        mAdapter.addHeaderView(getHeaderView())
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Load-more requests send the current page without resetting it.
        mAdapter.setOnLoadMoreListener( object :BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                loadData(false)
            }

        })
        // If the page is already visible, this call starts the first load now; otherwise
        // setUserVisibleHint starts it later.
        isViewCreated = true
        startLazyLoad()
    }

    /**
     * 数据懒加载
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUIVisible = isVisibleToUser
        startLazyLoad()
    }

    /**
     * Fires only when both flags are true, then clears both. A later visibility change alone
     * therefore cannot reload, so this path loads once per initView.
     */
    private fun startLazyLoad() {
        if (isViewCreated && isUIVisible) {
            page = 1
            loadData(true)
            isViewCreated = false
            isUIVisible = false
        }
    }

    /**
     * Inflates the header, sets up the horizontal session-tab list and the vertical seckill goods
     * list, and routes the share and tomorrow buttons to onClick.
     */
    private fun getHeaderView():View{
        mHeaderView = View.inflate(mContext,R.layout.view_home_child_view,null)
        //秒杀头部
        val mSecKillTitleLayoutManager = LinearLayoutManager(mContext)
        mSecKillTitleLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_title).layoutManager = mSecKillTitleLayoutManager
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_title).isFocusableInTouchMode = false
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_title).requestFocus()
        // Both header adapters start empty; setData and onGetKillGoodsSuccess fill them.
        mSecKillTitleAdapter = SecKillTitleAdapter(R.layout.item_sec_kill_title,null)
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_title).adapter = mSecKillTitleAdapter
        //秒杀商品列表
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_goods).layoutManager = LinearLayoutManager(mContext)
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_goods).isFocusableInTouchMode = false
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_goods).requestFocus()
        mSecKillGoodsAdapter = SecKillGoodsAdapter(R.layout.item_sec_kill_goods,null)
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_goods).adapter = mSecKillGoodsAdapter
        mHeaderView.findViewById<TextView>(R.id.tv_share).setOnClickListener(this)
        mHeaderView.findViewById<ImageView>(R.id.iv_tomorrow).setOnClickListener(this)
        return mHeaderView
    }

    override fun initData() {
        // setData clears and refills this list, so it must exist before the first result arrives.
        mBannerData = ArrayList()
        page = 1
        startLazyLoad()
    }

    override fun initEvent(view: View?) {
        contentView!!.setOnRefreshListener {
            // A refresh is ignored while a request is already running, so page can't be reset
            // partway through a load; its spinner is stopped.
            if (presenter.isLoading()!!){
                contentView!!.isRefreshing = false
                return@setOnRefreshListener
            }
            // A refresh always restarts from page 1 and replaces the lists in setData.
            page = 1
            loadData(true)
        }
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_title).addOnItemTouchListener(object :OnItemClickListener(){
            // Only one session stays checked: every entry is cleared, the tapped one is marked,
            // and the list is reset so the tabs redraw. The presenter then fetches that session's
            // goods, which arrive in onGetKillGoodsSuccess.
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, p1: View?, position: Int) {
                val list = mSecKillTitleAdapter.data
                for (i in 0 until list.size){
                    list[i].check = false
                }
                list[position].check = true
                mSecKillTitleAdapter.setNewData(list)
                presenter.getKillGoods(mSecKillTitleAdapter.data[position].seckill_id)
            }

        })

        //秒杀
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_goods).addOnItemTouchListener(object :OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, p1: View?, position: Int) {
                // Tapping a seckill product always opens details with flag "-1".
                val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                intent.putExtra("goods_id",mSecKillGoodsAdapter.data[position].pro_id)
                intent.putExtra("flag","-1")
                startActivity(intent)
            }

        })
        mHeaderView.findViewById<RecyclerView>(R.id.rec_sec_kill_goods).addOnItemTouchListener(object :OnItemChildClickListener(){
            // Add-to-cart always sends a quantity of "1". Share opens details with a flag that
            // depends on the user group: gr_id "1" gives "-1", and any other value gives "1".
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when(view!!.id){
                    R.id.btn_add_cart -> {
                        presenter.addCart(mSecKillGoodsAdapter.data[position].pro_id,"1",mSecKillGoodsAdapter.data[position].sp_name)
                    }
                    R.id.btn_share -> {
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        intent.putExtra("goods_id",mSecKillGoodsAdapter.data[position].pro_id)
                        val userInfo = Constants.getUserInfo()
                        if (userInfo.user.gr_id == "1"){
                            intent.putExtra("flag","-1")
                        }else{
                            intent.putExtra("flag","1")
                        }
                        startActivity(intent)
                    }
                }
            }

        })
        // Main-list items follow the same rules as the seckill goods: a tap opens details with
        // flag "-1".
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object :OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, p1: View?, position: Int) {
                val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                intent.putExtra("goods_id",mAdapter.data[position].pro_id)
                intent.putExtra("flag","-1")
                startActivity(intent)
            }

        })

        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object :OnItemChildClickListener(){
            // Same add-to-cart and share rules as the seckill goods list, but indexing into
            // mAdapter's data.
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when(view!!.id){
                    R.id.btn_add_cart -> {
                        presenter.addCart(mAdapter.data[position].pro_id,"1",mAdapter.data[position].sp_name)
                    }
                    R.id.btn_share -> {
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        intent.putExtra("goods_id",mAdapter.data[position].pro_id)
                        val userInfo = Constants.getUserInfo()
                        if (userInfo.user.gr_id == "1"){
                            intent.putExtra("flag","-1")
                        }else{
                            intent.putExtra("flag","1")
                        }
                        startActivity(intent)
                    }
                }
            }

        })
    }

    /**
     * onClick requests entries 0 to 3 of this array before the tomorrow-arrival flow.
     */
    private val needPermissions =
            arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CHANGE_WIFI_STATE
            )

    /**
     * mHomeEntity is set only by setData, so it is null until the first successful load.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.tv_share -> {
                val intent = Intent(mContext, ActivityShareActivity::class.java)
                intent.putExtra("imageUrl",mHomeEntity!!.seckill_share)
                startActivity(intent)
            }
            R.id.iv_tomorrow -> {
                // Once permission is granted, the GPS check runs first. If GPS is off, the
                // settings are opened and the flow stops, so the user must tap again. Otherwise a
                // location request starts, and success opens the tomorrow-arrival page while
                // failure shows a toast.
                PermissionUtils.permission(
                        needPermissions[0],
                        needPermissions[1],
                        needPermissions[2],
                        needPermissions[3]
                )
                        .callback(object : PermissionUtils.SimpleCallback {

                            override fun onGranted() {
                                if (!GPSUtils.isOPen(mContext)) {
                                    GPSUtils.openGPS(mContext)
                                    return
                                }

                                LocationManger.getInstance().startLocation()
                                LocationManger.getInstance().setsOnGetLocationInfoListener(object :LocationManger.OnGetLocationInfoListener{
                                    override fun getLocationSuccess() {
                                        //跳转明日达页面
                                        val intent = Intent(mContext,TomorrowArriveActivity::class.java)
                                        startActivity(intent)
                                    }

                                    override fun getLocationFailure() {
                                        showToast("定位失败,请稍后再试")
                                    }

                                })
                            }

                            // Denial only shows a toast; no location request is made.
                            override fun onDenied() {
                                showToast("拒绝给予权限会导致相关功能不能正常使用")
                            }
                        })
                        .rationale(object : PermissionUtils.OnRationaleListener {
                            // Whenever a rationale is due, the request is repeated straight away
                            // without showing a dialog.
                            override fun rationale(activity: com.blankj.utilcode.util.UtilsTransActivity, request: PermissionUtils.OnRationaleListener.ShouldRequest) {
                                request!!.again(true)
                            }
                        })
                        .request()
            }
        }
    }

    /**
     * The page goes to the presenter as a decimal string, together with whether this is a refresh.
     */
    override fun loadData(refresh: Boolean) {
        presenter.loadData(refresh,page.toString())
    }

    /**
     * Handles a full reload. It marks the first session as started and checked before handing the
     * sessions to the tab adapter, so the first tab shows as selected. It then rebuilds the
     * banner, replaces all three lists, hides the seckill block when there are no seckill goods,
     * and hides the share button for gr_id "1".
     */
    override fun setData(data: HomeEntity?) {
        mHomeEntity = data
        if (data!!.seckill_activity_arr.isNotEmpty()){
            data.seckill_activity_arr[0].startType = "1"
            data.seckill_activity_arr[0].check = true
        }
        showContent()
        contentView!!.isRefreshing = false
        // After a refresh sent page 1, this makes the next load-more ask for page 2.
        page++
        mBannerData.clear()
        // Each banner URL is BASE_URL followed by ad_img, in the same order as data.adve, so a
        // banner index also indexes adve.
        for (bean in data.adve) {
            mBannerData.add(Constants.BASE_URL+bean.ad_img)
        }
        // Runs on every setData, so the pages, indicators and 2000 ms auto-turn are applied again
        // on each refresh.
        setBanner()

        mSecKillTitleAdapter.setNewData(data.seckill_activity_arr)
        mSecKillGoodsAdapter.setNewData(data.seckill_product)
        mAdapter.setNewData(data.recommend_product)
        if (data.seckill_product.isEmpty()){
            mHeaderView.findViewById<RelativeLayout>(R.id.rl_kill).visibility = View.GONE
        }else{
            mHeaderView.findViewById<RelativeLayout>(R.id.rl_kill).visibility = View.VISIBLE
        }
        val userInfo = Constants.getUserInfo()
        if (userInfo.user.gr_id == "1"){
            mHeaderView.findViewById<TextView>(R.id.tv_share).visibility = View.GONE
        }else{
            mHeaderView.findViewById<TextView>(R.id.tv_share).visibility = View.VISIBLE
        }
    }

    /**
     * The last result passed to setData; onClick and the banner click handler read it.
     */
    private var mHomeEntity:HomeEntity?=null

    private fun setBanner(){
        mHeaderView.findViewById<ConvenientBanner<String>>(R.id.cb_banner).setPages(object:CBViewHolderCreator<ImageViewHolder>{
            override fun createHolder(): ImageViewHolder {
                return ImageViewHolder()
            }

        },mBannerData).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .startTurning(2000)
                .setPageIndicator(intArrayOf(R.drawable.shape_banner_indicator_uncheck, R.drawable.shape_banner_indicator_check))
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener {
                    // The index "it" indexes mHomeEntity.adve, whose order matches mBannerData. Ad
                    // type "0" opens product details; any other type posts the pro_id string on
                    // the default EventBus for subscribers elsewhere.
                    Log.e("Tag","it="+it)
                    if (mHomeEntity!!.adve[it].ad_type == "0"){
                        val intent = Intent(mContext,GoodsDetailsActivity::class.java)
                        intent.putExtra("goods_id",mHomeEntity!!.adve[it].pro_id)
                        intent.putExtra("flag","-1")
                        startActivity(intent)
                    }else{
                        EventBus.getDefault().post(mHomeEntity!!.adve[it].pro_id)
                    }
                }

    }

    /**
     * ConvenientBanner calls createView first, which sets the lateinit mImageView; UpdateUI then
     * loads each URL into that same view.
     */
    class ImageViewHolder : Holder<String> {
        override fun UpdateUI(context: Context?, position: Int, data: String?) {
            ImageLoader.loadToUrl(context, mImageView, data)
        }

        lateinit var mImageView: ImageView
        override fun createView(context: Context?): View {
            mImageView = ImageView(context)
            mImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return mImageView
        }
    }

    /**
     * Handles load-more results. The page advances even when the result is empty. A non-empty list
     * is appended after loadMoreComplete, while a null or empty list calls loadMoreEnd, which
     * stops further load-more requests.
     */
    override fun addData(data: HomeEntity?) {
        page++
        if (!data!!.recommend_product.isNullOrEmpty()){
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.recommend_product)
        }else{
            mAdapter.loadMoreEnd()
        }
    }

    override fun onDataFailure() {
        // Marks load-more as failed so the adapter can retry, and stops any refresh spinner.
        mAdapter.loadMoreFail()
        contentView!!.isRefreshing = false
    }

    override fun onGetKillGoodsSuccess(data: MutableList<HomeEntity.SeckillProductBean>?) {
        // Replaces only the seckill goods with those of the session tapped in the tab list; the
        // tabs and the main list stay as they are.
        mSecKillGoodsAdapter.setNewData(data)
    }

    override fun onAddCartSuccess(msg: String?) {
        // Shows the message passed back after an add-to-cart succeeds.
        showToast(msg)
    }
}
