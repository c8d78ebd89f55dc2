/*
 * Shows the help-center list in pages, with pull-to-refresh and load-more, and opens an answer
 * screen for a tapped entry. Requests go out through loadData to the presenter. Results come back
 * through setData for a first-page load, addData for a further page, or onDataFailure. The page
 * field is shared by these paths: it is reset to 1 before a pull refresh and raised after each
 * delivered result, so the next load-more asks for the following page.
 */
package com.melnenix.romesomall.main.mine.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.mine.adapter.HelpCenterAdapter
import com.melnenix.romesomall.main.mine.entity.HelpCenterEntity
import com.melnenix.romesomall.main.mine.mvp.contract.HelpCenterContract
import com.melnenix.romesomall.main.mine.mvp.presenter.HelpCenterPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

/**
 * @Description :帮助中心-列表
 */
class HelpCenterActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<HelpCenterEntity>, HelpCenterContract.Model,
        HelpCenterContract.View, HelpCenterPresenter>(), HelpCenterContract.View {

    /**
     * Page number sent with the next request. It starts at 1, and both setData and addData raise
     * it, so after the first page is shown it is 2.
     */
    private var page = 1
    private lateinit var mAdapter: HelpCenterAdapter

    override fun createPresenter(): HelpCenterPresenter {
        return HelpCenterPresenter()
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "帮助中心")
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no data, and setData fills it later.
        mAdapter = HelpCenterAdapter(R.layout.item_help_center,null)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Load-more calls loadData(false) with the current page, which is already one past the
        // last page shown.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData(false)
            }
        })
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        myContentView!!.setOnRefreshListener {
            // While a request is still running, a pull refresh only stops the spinner, so page is
            // not reset in the middle of a load.
            if (!presenter.isLoading()!!) {
                page = 1
                loadData(true)
            } else {
                myContentView!!.isRefreshing = false
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, HelpAnswerActivity::class.java)
                // The position indexes mAdapter.data, and that entry's message_id goes to the
                // answer screen as the "id" extra.
                intent.putExtra("id",mAdapter.data[position].message_id)
                startActivity(intent)
            }
        })
    }

    override fun loadData(refresh: Boolean) {
        // The page goes to the presenter as a string, together with the fixed argument "3".
        presenter.loadData(refresh, "3", page.toString())
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_help_center
    }

    override fun setData(data: List<HelpCenterEntity>?) {
        showContent()
        myContentView!!.isRefreshing = false
        ++page
        mAdapter.setNewData(data)
    }

    override fun addData(data: List<HelpCenterEntity>?) {
        // The page is raised even when the result is empty, so any later request asks beyond it.
        ++page
        if (data != null && !data.isEmpty()) {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        } else {  // 没有更多数据
            mAdapter.loadMoreEnd()
        }
    }

    override fun onDataFailure() {
        myContentView!!.isRefreshing = false
        // The page is left unchanged here, so a retried load-more asks for the same page again.
        mAdapter.loadMoreFail()
    }
}
