/*
 * Lists messages in a RecyclerView inside a SwipeRefreshLayout, with the screen title taken from
 * the launching intent. initView attaches an adapter with no data. initData shows the content and
 * fills the adapter with default MessageListEntity items, and a tap on any row opens
 * MessageDetailsActivity. loadData and setData have empty bodies, so the list keeps only what
 * initData put there.
 */
package com.melnenix.romesomall.main.home.activity

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.adapter.MessageListAdapter
import com.melnenix.romesomall.main.home.entity.MessageListEntity
import com.melnenix.romesomall.main.home.mvp.contract.MessageListContract
import com.melnenix.romesomall.main.home.mvp.presenter.MessageListPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_message_list.*

class MessageListActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<MessageListEntity>, MessageListContract.Model, MessageListContract.View, MessageListPresenter>() {

    override fun getActivityLayoutId(): Int = R.layout.activity_message_list

    private lateinit var mAdapter: MessageListAdapter

    override fun createPresenter(): MessageListPresenter {
        return MessageListPresenter()
    }

    override fun initView() {
        super.initView()

        val title = intent.getStringExtra("title")
        initToolBar(this, title)
        toolbar.setNavigationOnClickListener { finish() }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The adapter is created with null data, and initData supplies the rows later through
        // setNewData.
        mAdapter = MessageListAdapter(R.layout.item_message_list, null)
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        // The content is shown right away because no request is made here.
        showContent()

        val list = ArrayList<MessageListEntity>()
        // 0..10 is inclusive, so the loop adds 11 entries.
        for (i in 0..10) {
            list.add(MessageListEntity())
        }
        mAdapter.setNewData(list)
    }

    override fun setData(data: List<MessageListEntity>?) {

    }

    override fun initEvent() {
        // The library's OnItemClickListener is an item touch listener on the RecyclerView, and
        // onSimpleItemClick fires when a row is tapped.
        recyclerView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, MessageDetailsActivity::class.java)
                startActivity(intent)
            }
        })
    }

    override fun loadData(pullToRefresh: Boolean) {


    }


}
