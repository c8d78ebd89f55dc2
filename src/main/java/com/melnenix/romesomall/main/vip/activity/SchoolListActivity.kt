/*
 * Shows the business-school list as a pull-to-refresh list loaded page by page through
 * SchoolListPresenter. A refresh, at start-up or by pulling, asks for page 1 and setData replaces
 * the rows. The adapter's load-more hook asks for the current page, and addData appends the rows
 * or ends paging. Both responses advance page, so it always names the next page to fetch, and
 * tapping a row opens its message details.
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
import com.melnenix.romesomall.main.home.activity.MessageDetailsActivity
import com.melnenix.romesomall.main.vip.adapter.SchoolListAdapter
import com.melnenix.romesomall.main.vip.entity.SchoolListEntity
import com.melnenix.romesomall.main.vip.mvp.contract.SchoolListContract
import com.melnenix.romesomall.main.vip.mvp.presenter.SchoolListPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_school_list.*

/**
 *  Describe :       商学院列表页
 */
class SchoolListActivity :
    BaseMvpLcecActivity<SwipeRefreshLayout, List<SchoolListEntity>, SchoolListContract.Model, SchoolListContract.View, SchoolListPresenter>(),
    SchoolListContract.View {


    // Next page number to request, sent as a string; it is reset to 1 before a pull refresh.
    private var page: Int = 1

    private lateinit var mAdapter: SchoolListAdapter

    override fun createPresenter(): SchoolListPresenter {
        return SchoolListPresenter()
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_school_list
    }

    override fun initView() {
        super.initView()
        initToolBar(this, "商学院")
        toolbar.setNavigationOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = SchoolListAdapter(R.layout.item_vip_school, null)
        recyclerView.adapter = mAdapter
        // Fires when the list scrolls to its end and loads the current page without resetting it.
        mAdapter.setOnLoadMoreListener { loadData(false) }
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        myContentView!!.setOnRefreshListener {
            // A pull is ignored while the presenter reports a load in progress, so page is never
            // reset under a pending request.
            if (!presenter.isLoading!!) {
                page = 1
                loadData(true)
            }
        }
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, MessageDetailsActivity::class.java)
                intent.putExtra("title", "课程内容")
                // The position indexes the adapter's own data list, and that row's message_id
                // becomes the "id" extra.
                intent.putExtra("id", mAdapter.data[position].message_id)
                startActivity(intent)
            }
        })
    }

    override fun loadData(refresh: Boolean) {
        presenter.loadData(refresh, "2", page.toString())
    }

    override fun setData(data: List<SchoolListEntity>?) {
        showContent()
        myContentView!!.isRefreshing = false
        // Page 1 has just arrived, so this moves the counter on to 2 for the next load-more.
        page++
        mAdapter.setNewData(data)
    }

    override fun addData(data: List<SchoolListEntity>?) {
        // The page advances even when the response is empty, so after loadMoreEnd the counter
        // points past the last page.
        page++
        if (null != data && data.isNotEmpty()) {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onDataFailure() {
        myContentView!!.isRefreshing = false
        // Marks load-more as failed so the adapter can offer a retry; page was not advanced, so a
        // retry asks for the same page.
        mAdapter.loadMoreFail()
    }
}
