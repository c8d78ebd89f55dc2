/*
 * Shows order notifications page by page, with pull-to-refresh and load-more. page holds the next
 * page number to request, and loadData sends it as a string to the presenter along with the
 * refresh flag. setData replaces the list and addData appends to it, and each of them advances
 * page by one. A refresh resets page to 1 unless the presenter reports a request in progress, and
 * onDataFailure clears both the refresh spinner and the load-more state.
 */
package com.melnenix.romesomall.main.home.activity

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.adapter.OrderNotifyAdapter
import com.melnenix.romesomall.main.home.entity.OrderNotifyListEntity
import com.melnenix.romesomall.main.mine.mvp.contract.OrderNotifyListContract
import com.melnenix.romesomall.main.mine.mvp.presenter.OrderNotifyListPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_order_notify.*

class OrderNotifyListActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<OrderNotifyListEntity>, OrderNotifyListContract.Model, OrderNotifyListContract.View, OrderNotifyListPresenter>(), OrderNotifyListContract.View {

    override fun getActivityLayoutId(): Int = R.layout.activity_order_notify

    // This is the next page to ask for: it starts at 1 and only a refresh sets it back to 1. For
    // example, the first load asks for page 1 and moves page to 2, so the next load-more asks for
    // page 2.
    private var page = 1
    private lateinit var mAdapter: OrderNotifyAdapter

    override fun createPresenter(): OrderNotifyListPresenter {
        return OrderNotifyListPresenter()
    }

    override fun initView() {
        super.initView()

        initToolBar(this, "订单通知")
        toolbar.setNavigationOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = OrderNotifyAdapter(R.layout.item_order_notify_list, null)
        recyclerView.adapter = mAdapter
        // Reaching the end of the list requests the current page without the refresh flag.
        mAdapter.setOnLoadMoreListener({
            loadData(false)
        })
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        // A refresh is ignored while a request is running, so page cannot be reset mid-request;
        // its spinner is stopped. isLoading() must not return null here.
        myContentView!!.setOnRefreshListener {
            if (!presenter.isLoading()!!) {
                page = 1
                loadData(true)
            } else {
                myContentView!!.isRefreshing = false
            }
        }
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh, page.toString())
    }

    override fun setData(data: List<OrderNotifyListEntity>?) {
        showContent()
        // Stops the pull-to-refresh spinner once the results replace the list.
        myContentView!!.isRefreshing = false
        page++
        mAdapter.setNewData(data)
    }

    override fun addData(data: List<OrderNotifyListEntity>?) {
        // page advances even when the returned page is empty.
        page++
        if (data == null || data.isEmpty()){
            // A null or empty page marks the end, so the adapter stops offering further loads.
            mAdapter.loadMoreEnd()
        }else{
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        }
    }

    override fun onDataFailure() {
        // Both indicators are cleared because the failed request may have been either a refresh or
        // a load-more.
        myContentView!!.isRefreshing = false
        mAdapter.loadMoreFail()
    }
}
