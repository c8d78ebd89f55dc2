/*
 * Shows one status-filtered tab of the user's orders in a paged, swipe-to-refresh list, and turns
 * each row's buttons into cancel, confirm, delete or pay actions, or into screens for details,
 * refunds, after-sales, logistics and reviews. Loads go through the presenter with the tab status
 * and the current page. Results come back through setData for a first page and addData for later
 * pages. The shared page counter is reset to 1 before each full reload and advanced by those two
 * callbacks. A load runs once when the view exists and the tab becomes visible, on every resume,
 * on a pull, when a countdown ends, and after a successful order action.
 */
package com.melnenix.romesomall.main.mine.fragment

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.PayConfirmActivity
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity
import com.melnenix.romesomall.main.mine.activity.AllCustomerApplyActivity
import com.melnenix.romesomall.main.mine.activity.CheckLogisticsActivity
import com.melnenix.romesomall.main.mine.activity.OrderDetailsActivity
import com.melnenix.romesomall.main.mine.activity.WaitCommentListActivity
import com.melnenix.romesomall.main.mine.adapter.MyOrderAdapter
import com.melnenix.romesomall.main.mine.entity.MyOrderEntity
import com.melnenix.romesomall.main.mine.mvp.contract.MyOrderContract
import com.melnenix.romesomall.main.mine.mvp.presenter.MyOrderPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

/**
 * 个人中心 我的订单 fragment
 */
class MyOrderFragment : BaseMvpLcecFragment<SwipeRefreshLayout, List<MyOrderEntity>, MyOrderContract.Model,
        MyOrderContract.View, MyOrderPresenter>(), MyOrderContract.View {

    /**
     * Next page number to request. A refresh sets it to 2 (page 1 is loaded both lazily and on
     * resume) and every further page increments it, so load-more asks for page 2 next.
     */
    private var page = 1

    /**
     * Created in initView. Its data list is indexed by the clicked position in every click
     * handler.
     */
    private lateinit var mAdapter: MyOrderAdapter

    //ViewPager下fragment懒加载
    private var isViewCreated: Boolean = false
    /**
     * A load starts only once both this flag and isViewCreated are true, whichever of the two is
     * set second.
     */
    private var isUIVisible: Boolean = false

    /**
     * Set in initView from the integer "status" argument, as text, and sent with every request.
     * Being lateinit, it must be set before loadData runs.
     */
    private lateinit var mStatus: String

    override fun createPresenter(): MyOrderPresenter {
        return MyOrderPresenter()
    }

    override fun initView(view: View?) {
        super.initView(view)
        // This throws if the fragment has no arguments. A missing "status" key reads as 0, which
        // is sent as "0".
        mStatus = arguments!!.getInt("status").toString()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        // The adapter starts empty, and rows arrive through setData and addData.
        mAdapter = MyOrderAdapter(null)
        mAdapter.bindToRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView))
        mAdapter.setEmptyView(R.layout.item_view_empty)
        // An unpaid order whose countdown ends is cancelled by the server: reload to show it.
        mAdapter.setOnCountdownEndingListener(object : MyOrderAdapter.OnCountdownEndingListener {
            override fun countdownEnding() {
                // Reset before the reload so the list starts again from the first page.
                page = 1
                loadData(true)
            }
        })
        mAdapter.setOnLoadMoreListener(object :BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                // Load-more sends the current page, which setData or addData already moved past
                // the last page shown.
                loadData(false)
            }
        })
        // Setting the flag before the call lets a visibility hint that came before the view
        // trigger the load now.
        isViewCreated = true
        startLazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can run before initView. In that case startLazyLoad does nothing until the view
        // flag is set.
        isUIVisible = isVisibleToUser
        startLazyLoad()
    }

    override fun initData() {
        startLazyLoad()
    }

    private fun startLazyLoad() {
        if (this.isViewCreated && this.isUIVisible) {
            page = 1
            loadData(true)
            //懒加载执行一次后，用完后重置
            this.isViewCreated = false
            this.isUIVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        // This refreshes the list on every return, for example from the pay or detail screens,
        // after the lazy load.
        page = 1
        loadData(true)
    }

    override fun initEvent(view: View?) {
        getContentView()!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // While a request is running, the pull is dropped and only the spinner is stopped.
                // This throws if isLoading returns null.
                if (!presenter.isLoading()!!) {
                    page = 1
                    loadData(true)
                } else {
                    getContentView()!!.isRefreshing = false
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, OrderDetailsActivity::class.java)
                // The clicked position indexes the adapter data directly, so it must match the
                // data list.
                intent.putExtra("order_id", mAdapter.data[position].or_id)
                startActivity(intent)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Each button id maps to one action, and ids not listed are ignored.
                when (view!!.id) {
                //取消订单
                    R.id.btn_cancel -> presenter.cancelOrder(mAdapter.data[position].or_id)
                //申请退款
                    R.id.btn_apply_return_price -> {
                        val intent = Intent(mContext, AllCustomerApplyActivity::class.java)
                        intent.putExtra("title", "退款申请")
                        // Flag "1" goes with the refund-request title and "2" with the after-sales
                        // title. Both pass the order id.
                        intent.putExtra("flag", "1")
                        intent.putExtra("order_id", mAdapter.data[position].or_id)
                        startActivity(intent)
                    }
                //订单详情
                    R.id.btn_detail -> {
                        val intent = Intent(mContext, OrderDetailsActivity::class.java)
                        intent.putExtra("order_id", mAdapter.data[position].or_id)
                        startActivity(intent)
                    }
                //去付款
                    R.id.btn_pay -> {
                        val intent = Intent(mContext, PayConfirmActivity::class.java)
                        val entity=PayConfirmEntity()
                        entity.or_id=mAdapter.data[position].or_id
                        // The amount to pay is the row's or_money, carried with the order id in
                        // the parcelled entity.
                        entity.price=mAdapter.data[position].or_money
                        intent.putExtra("PayConfirmEntity", entity)
                        startActivity(intent)
                    }
                //确认收货
                    R.id.btn_confirm_receipt -> presenter.confirmReceive(mAdapter.data[position].or_id)
                //售后申请
                    R.id.btn_customer -> {
                        val intent = Intent(mContext, AllCustomerApplyActivity::class.java)
                        intent.putExtra("title", "售后申请")
                        intent.putExtra("flag", "2")
                        intent.putExtra("order_id", mAdapter.data[position].or_id)
                        startActivity(intent)
                    }
                //删除订单
                    R.id.btn_delete -> presenter.deleteOrder(mAdapter.data[position].or_id)
                //物流查看
                    R.id.btn_check_logistics -> {
                        val intent = Intent(mContext, CheckLogisticsActivity::class.java)
                        intent.putExtra("order_id", mAdapter.data[position].or_id)
                        startActivity(intent)
                    }
                //去评价
                    R.id.btn_comment -> {
                        val intent = Intent(mContext, WaitCommentListActivity::class.java)
                        intent.putExtra("order_id", mAdapter.data[position].or_id)
                        startActivity(intent)
                    }
                }
            }
        })
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_my_order
    }

    override fun loadData(refresh: Boolean) {
        // The page number is sent as text; for example, page 3 is sent as "3".
        presenter.loadData(refresh, mStatus, page.toString())
    }

    override fun setData(data: List<MyOrderEntity>?) {
        showContent()
        getContentView()!!.isRefreshing = false
        // Page 1 has just been shown, so the next load-more asks for "2".
        page = 2
        mAdapter.setNewData(data)
    }

    override fun addData(data: List<MyOrderEntity>?) {
        // The counter advances even on an empty result. For example, after setData the page is 2,
        // load-more sends "2", and then the page becomes 3.
        page++
        if (data != null && data.isNotEmpty()) {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        }else{
            // A null or empty page marks the end of the list, so no more load-more requests are
            // made.
            mAdapter.loadMoreEnd()
        }
    }

    override fun onDataFailure() {
        getContentView()!!.isRefreshing = false
        // The page is left unchanged, so retrying load-more asks for the same page again.
        mAdapter.loadMoreFail()
    }

    /**
     * 取消订单成功
     */
    override fun onCancelOrderSuccess() {
        // Rows change after a cancel, so the list is reloaded from page 1.
        page = 1
        loadData(true)
    }

    /**
     * 确认收货成功
     */
    override fun onConfirmReceiveSuccess() {
        // The order's state changed, so the list is reloaded from page 1.
        page = 1
        loadData(true)
    }

    /**
     * 删除订单成功
     */
    override fun onDeleteOrderSuccess() {
        // The deleted row is removed by reloading the list from page 1.
        page = 1
        loadData(true)
    }

}
