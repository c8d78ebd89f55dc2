/*
 * Lists the goods of one order that still wait for a review. The order id comes from the launching
 * intent, and the presenter loads the goods for it and hands them to setData. setData shows the
 * content view and replaces the adapter list. Tapping an item's child view opens
 * CommentGoodsActivity with that product's id, name and image and the order id.
 */
package com.melnenix.romesomall.main.mine.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.mine.adapter.WaitCommentListAdapter
import com.melnenix.romesomall.main.mine.entity.WaitCommentListEntity
import com.melnenix.romesomall.main.mine.mvp.contract.WaitCommentListContract
import com.melnenix.romesomall.main.mine.mvp.presenter.WaitCommentListPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity
import kotlinx.android.synthetic.main.activity_wait_comment_list.*

/**
 * @des 待评价商品列表
 */
class WaitCommentListActivity : BaseMvpLcecActivity<SwipeRefreshLayout, List<WaitCommentListEntity>,
        WaitCommentListContract.Model,
        WaitCommentListContract.View, WaitCommentListPresenter>(),
        WaitCommentListContract.View {

    // Set from the "order_id" extra in initData; being lateinit, any read before that throws.
    private lateinit var mOrder_id: String
    private lateinit var mAdapter: WaitCommentListAdapter

    override fun initView() {
        super.initView()
        initToolBar(this, "待评价商品列表")
        toolbar.setNavigationOnClickListener { finish() }

        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The adapter starts with no data; setData fills it.
        mAdapter = WaitCommentListAdapter(R.layout.item_wait_comment_list, null)
        recyclerView.adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        mOrder_id = intent.getStringExtra("order_id")
        loadData(true)
    }

    override fun initEvent() {
        // This listener fires only for child views that the adapter registers as clickable, not
        // for taps on the whole row.
        recyclerView.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, CommentGoodsActivity::class.java)
                // position indexes mAdapter.data, the list most recently passed to setData.
                intent.putExtra("goods_id", mAdapter.data[position].pro_id)
                intent.putExtra("order_id", mOrder_id)
                intent.putExtra("goods_name", mAdapter.data[position].pro_name)
                intent.putExtra("goods_img", mAdapter.data[position].pro_img)
                startActivity(intent)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the list when the user returns from the review
        // screen.
        loadData(true)
    }


    override fun createPresenter(): WaitCommentListPresenter {
        return WaitCommentListPresenter()
    }

    override fun loadData(refresh: Boolean) {
        // The refresh flag is ignored; every call reloads the whole list for the order, relying on
        // mOrder_id already being set.
        presenter.loadData(mOrder_id)
    }

    override fun setData(data: List<WaitCommentListEntity>?) {
        showContent()
        // setNewData replaces the whole list rather than appending to it.
        mAdapter.setNewData(data)
    }

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_wait_comment_list
    }

}
