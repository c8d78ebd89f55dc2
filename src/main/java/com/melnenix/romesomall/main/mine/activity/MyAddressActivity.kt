/*
 * Lists the user's delivery addresses in pages, with pull-to-refresh, load-more, delete, edit and
 * an add-address footer. When the "flag" extra is "1", tapping a row returns that address to the
 * caller and closes the screen. Paging uses the same page field as the other list screens, but
 * setData sets it straight to 2. The list is reloaded from page 1 in onResume, on pull refresh and
 * after a successful delete. So changes made in AddAddressActivity show up when the user returns.
 */
package com.melnenix.romesomall.main.mine.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.mine.adapter.MyAddressAdapter
import com.melnenix.romesomall.main.mine.entity.MyAddressEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyAddressContract
import com.melnenix.romesomall.main.mine.mvp.presenter.MyAddressPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

/**
 * @Description :我的地址列表
 */
class MyAddressActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<MyAddressEntity>, MyAddressContract.Model,
        MyAddressContract.View, MyAddressPresenter>(), MyAddressContract.View, View.OnClickListener {

    private var page = 1
    /**
     * Holds the "flag" extra. The value "1" turns on picker mode, and any other value leaves row
     * taps without effect.
     */
    private var mFlag = ""
    private lateinit var mAdapter: MyAddressAdapter
    private lateinit var mFooterView: View

    override fun createPresenter(): MyAddressPresenter {
        return MyAddressPresenter()
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "我的收货地址")
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter = MyAddressAdapter(R.layout.item_my_address,null)
        // The footer is added before the adapter is attached, and it stays below the address rows.
        mAdapter.addFooterView(getFooterView())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData(false)
            }
        })
    }

    private fun getFooterView(): View {
        // The footer is inflated once. Its add-address row sends clicks to this activity's
        // onClick.
        mFooterView = View.inflate(mContext, R.layout.view_my_address_foot, null)
        mFooterView.findViewById<RelativeLayout>(R.id.rl_add_address).setOnClickListener(this)
        return mFooterView
    }
    override fun initData() {
        super.initData()
        mFlag = intent.getStringExtra("flag")
        loadData(true)
    }

    override fun onResume() {
        super.onResume()
        // Resetting to page 1 makes each return to this screen reload from the first page, for
        // example after coming back from AddAddressActivity.
        page = 1
        loadData(true)
    }

    override fun initEvent() {
        myContentView!!.setOnRefreshListener {
            // While a request is running, a pull refresh only stops the spinner, so page is not
            // reset in the middle of a load.
            if (!presenter.isLoading()!!) {
                page = 1
                loadData(true)
            } else {
                myContentView!!.isRefreshing = false
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                //选择地址模式：把选中的地址返回给调用方
                if (!TextUtils.isEmpty(mFlag)&&mFlag=="1"){
                    var addressEntity = mAdapter.data[position]
                    val intent=Intent()
                    intent.putExtra("AddressEntity",addressEntity)
                    // Hands back the tapped row's entity with MY_ADDRESS_RESULT_CODE, then closes
                    // the screen.
                    setResult(MY_ADDRESS_RESULT_CODE,intent)
                    finish()
                }
            }
        })
        findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when (view!!.id) {
                    // Deletes by the row's re_id. On success, onDeleteAddressSuccess reloads the
                    // list from page 1.
                    R.id.ll_delete->presenter.deleteAddress(mAdapter.data[position].re_id)
                    R.id.tv_edit->{
                        var intent=Intent(mContext,AddAddressActivity::class.java)
                        // Type "2" plus the row's entity opens the editor for that address. The
                        // footer uses type "1" without an entity to add a new one.
                        intent.putExtra("type","2")
                        intent.putExtra("MyAddressEntity",mAdapter.data[position])
                        startActivity(intent)
                    }
                }
            }
        })
    }

    companion object{
        /**
         * Result code sent along with a picked address.
         */
        var MY_ADDRESS_RESULT_CODE=1001
    }
    override fun loadData(refresh: Boolean) {
        presenter.loadData(refresh, page.toString())
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_my_address
    }

    override fun setData(data: List<MyAddressEntity>?) {
        showContent()
        myContentView!!.isRefreshing = false
        // Any first-page result leaves page at 2, whatever it was before. For example, after the
        // onResume reload with page 1, the next load-more asks for page 2.
        page = 2
        mAdapter.setNewData(data)
    }

    override fun addData(data: List<MyAddressEntity>?) {
        // The page is raised even when the result is empty, and loadMoreEnd then stops further
        // load-more requests.
        ++page
        if (data != null && !data.isEmpty()) {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        } else {  // 没有更多数据
            mAdapter.loadMoreEnd()
        }
    }

    override fun onDataFailure() {
        // The page is left unchanged, so a retried load-more asks for the same page again.
        mAdapter.loadMoreFail()
        myContentView!!.isRefreshing = false
    }

    override fun onDeleteAddressSuccess() {
        // Reloads from the first page so the deleted address leaves the list.
        page = 1
        loadData(true)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rl_add_address->{
                var intent=Intent(mContext,AddAddressActivity::class.java)
                intent.putExtra("type","1")
                startActivity(intent)
            }
        }
    }
}
