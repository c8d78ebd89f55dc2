/*
 * Shows a list of fans with pull-to-refresh and load-more, and opens FansDetailsActivity when a
 * row is tapped. The page field is shared by all loads. Each successful setData or addData
 * increments it, so the next load asks for the following page. A refresh resets it to 1.
 * onDataFailure leaves page unchanged, so the next attempt asks for the same page.
 */
package com.melnenix.romesomall.main.vip.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.vip.adapter.MyFansAdapter
import com.melnenix.romesomall.main.vip.entity.MyFansEntity
import com.melnenix.romesomall.main.vip.mvp.contract.MyFansContract
import com.melnenix.romesomall.main.vip.mvp.presenter.MyFansPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_my_fans.*

/**
 * 我的粉丝 页面
 */
class MyFansActivity : BaseMvpLcecActivity<SwipeRefreshLayout,MyFansEntity,MyFansContract.Model,MyFansContract.View,MyFansPresenter>(),MyFansContract.View {

    override fun createPresenter(): MyFansPresenter {
        return MyFansPresenter()
    }

    override fun initView() {
        super.initView()
        initToolBar("我的粉丝")
        toolbar.setNavigationOnClickListener {finish()}
        recyclerView.layoutManager = LinearLayoutManager(getMContext())
        mAdapter = MyFansAdapter(R.layout.item_my_fans,null)
        recyclerView.adapter = mAdapter

        // Load-more sends the current page, which already points to the next page because of the
        // increment after each response.
        mAdapter.setOnLoadMoreListener { loadData(false) }
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        myContentView!!.setOnRefreshListener {
            // A refresh is ignored while the presenter is loading, so page is not reset in the
            // middle of a request. isLoading must not be null here.
            if (!presenter.isLoading!!){
                page = 1
                loadData(true) }
        }
        recyclerView.addOnItemTouchListener(object : OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(getMContext(), FansDetailsActivity::class.java)
                // The detail screen receives the user_id of the tapped row in the adapter's
                // current data.
                intent.putExtra("user_id",mAdapter.data[position].user_id)
                startActivity(intent)
            }
        })
    }

    private var page = 1
    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh,page.toString())
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_my_fans
    }

    override fun setData(data: MyFansEntity?) {
        showContent()
        myContentView!!.isRefreshing = false
        // For example, the first load requests "1", then page becomes 2, so the first load-more
        // requests "2".
        page++
        mAdapter.setNewData(data!!.fans_data)
    }

    override fun addData(data: MyFansEntity?) {
        // page is incremented even when the result is empty.
        page++
        if (data!!.fans_data == null || data.fans_data.isEmpty()){
            mAdapter.loadMoreEnd()
        }else{
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.fans_data) }
    }

    override fun onDataFailure() {
        // Stops the refresh spinner and marks load-more as failed.
        myContentView!!.isRefreshing = false
        mAdapter.loadMoreFail()
    }

    private lateinit var mAdapter: MyFansAdapter
}
