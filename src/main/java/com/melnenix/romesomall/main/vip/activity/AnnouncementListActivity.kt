/*
 * Shows a paged list of announcements in a swipe-to-refresh RecyclerView and opens a detail screen
 * for the tapped item. Pull-to-refresh resets the page counter and calls loadData(true), and
 * reaching the list end calls loadData(false) for the next page. The presenter answers through
 * setData for a fresh list, addData for an appended page, or onDataFailure. Both success callbacks
 * advance page, so the next request asks for the following page.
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
import com.melnenix.romesomall.main.vip.adapter.AnnouncementListAdapter
import com.melnenix.romesomall.main.vip.entity.AnnouncementListEntity
import com.melnenix.romesomall.main.vip.mvp.contract.AnnouncementListContract
import com.melnenix.romesomall.main.vip.mvp.presenter.AnnouncementListPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_announcement_list.*

/*
 *
 *  公告列表页
 *
 */

class AnnouncementListActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<AnnouncementListEntity>, AnnouncementListContract.Model, AnnouncementListContract.View, AnnouncementListPresenter>(), AnnouncementListContract.View {

    // Holds the 1-based page number sent with the next request. After the first load it is 2, so
    // the first load-more fetches page 2.
    private var page = 1
    private lateinit var mAdapter: AnnouncementListAdapter

    override fun createPresenter(): AnnouncementListPresenter = AnnouncementListPresenter()

    override fun getActivityLayoutId(): Int = R.layout.activity_announcement_list

    override fun initView() {
        super.initView()

        initToolBar(this, "公告列表")
        toolbar.setNavigationOnClickListener { finish() }

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = AnnouncementListAdapter(R.layout.item_vip_center, null)
        recyclerView.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            loadData(false)
        })
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        myContentView!!.setOnRefreshListener {
            // The refresh is ignored while the presenter reports a load in progress, so page is
            // not reset to 1 during another request.
            if (!presenter.isLoading!!) {
                page = 1
                loadData(true)
            }
        }

        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, MessageDetailsActivity::class.java)
                // position indexes the adapter's current data list, and the item's message_id is
                // passed under the key "id".
                intent.putExtra("id", mAdapter.data[position].message_id)
                intent.putExtra("title", "最新公告")
                startActivity(intent)
            }
        })
    }

    override fun loadData(refresh: Boolean) {
        // Sends the current page as a string along with the fixed "1" argument. page itself
        // changes only in setData and addData.
        presenter.loadData(refresh, "1", page.toString())
    }

    override fun setData(data: List<AnnouncementListEntity>?) {
        showContent()
        myContentView!!.isRefreshing = false
        // After a refresh, page goes from 1 to 2, so the next load-more continues from the second
        // page.
        page++
        mAdapter.setNewData(data)
    }

    override fun addData(data: List<AnnouncementListEntity>?) {
        page++
        if (data == null || data.isEmpty()) {
            // A null or empty page ends load-more so the list stops asking for more. page is still
            // incremented above.
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        }
    }

    override fun onDataFailure() {
        myContentView!!.isRefreshing = false
        // page is left unchanged here, so a retried load-more requests the same page again.
        mAdapter.loadMoreFail()
    }
}
