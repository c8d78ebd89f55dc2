/*
 * Shows a swipe-to-refresh, paged list of goods promotion materials from GoodsRecommendPresenter,
 * requested with category "1" and a 1-based page counter. initData and pull-to-refresh reset the
 * counter and call loadData(true), and scrolling to the end calls loadData(false) with the current
 * counter. Results come back through setData, which replaces the list, or addData, which appends
 * to it, and both advance the counter. Tapping an item's share or save control copies its title to
 * the clipboard and opens a dialog for choosing among the item's images.
 */
package com.melnenix.romesomall.main.moments.fragment

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.CopyToClipboard
import com.melnenix.romesomall.main.moments.adapter.GoodsRecommendAdapter
import com.melnenix.romesomall.main.moments.entity.GoodsRecommendEntity
import com.melnenix.romesomall.main.moments.entity.SelectImageShareEntity
import com.melnenix.romesomall.main.moments.mvp.contract.GoodsRecommendContract
import com.melnenix.romesomall.main.moments.mvp.presenter.GoodsRecommendPresenter
import com.melnenix.romesomall.widget.SelectImageShareDialog
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

/**
 * 商品推广素材
 */
class GoodsRecommendFragment : BaseMvpLcecFragment<SwipeRefreshLayout, List<GoodsRecommendEntity>,
        GoodsRecommendContract.Model, GoodsRecommendContract.View, GoodsRecommendPresenter>(), GoodsRecommendContract.View {

    /**
     * Next page to request. setData and addData each increment it after a response, so once the
     * first page arrives it holds 2 and the next load-more asks for page 2.
     */
    private var page = 1
    /**
     * lateinit: it is created in initView, and the click handlers and data callbacks use it, so
     * initView must run before them.
     */
    private lateinit var mAdapter: GoodsRecommendAdapter

    override fun createPresenter(): GoodsRecommendPresenter {
        return GoodsRecommendPresenter()
    }

    override fun initView(view: View?) {
        super.initView(view)
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        // Starts with no data; items arrive later through setData or addData.
        mAdapter = GoodsRecommendAdapter(R.layout.item_goods_recommend, null)
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Reached the end of the list: requests the page held in page without resetting it.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData(false)
            }
        })
    }

    override fun initData() {
        page = 1
        loadData(true)
    }

    override fun initEvent(view: View?) {
        contentView!!.setOnRefreshListener {
            // A pull-to-refresh is ignored while the presenter reports a load in progress, so page
            // is not reset under a request that is still running.
            if (!presenter.isLoading!!) {
                page = 1
                loadData(true)
            }
        }
        // Each branch copies the item's title to the clipboard first and then opens the dialog
        // with type 3 for iv_moments, 2 for iv_wx and 1 for tv_save.
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when (view!!.id) {
                    /** 复制文案到朋友圈 */
                    R.id.iv_moments -> {
                        CopyToClipboard(this@GoodsRecommendFragment, mContext, mAdapter.data[position].title)
                        showSelectImageShareDialog(position, 3)
                    }
                    /** 复制文案到微信 */
                    R.id.iv_wx -> {
                        CopyToClipboard(this@GoodsRecommendFragment, mContext, mAdapter.data[position].title)
                        showSelectImageShareDialog(position, 2)
                    }
                    /** 点击保存 */
                    R.id.tv_save -> {
                        CopyToClipboard(this@GoodsRecommendFragment, mContext, mAdapter.data[position].title)
                        showSelectImageShareDialog(position, 1)
                    }
                }
            }
        })
    }

    /***
     *  弹出选择图片弹框
     */
    private fun showSelectImageShareDialog(position: Int, type: Int) {
        // imgs holds image URLs separated by commas; for example "a.jpg,b.jpg" becomes two
        // SelectImageShareEntity items in that order.
        val imgs = mAdapter.data[position].imgs
        val imageUrlList = imgs.split(",")
        val listData = ArrayList<SelectImageShareEntity>()
        for (item in imageUrlList) {
            val entity = SelectImageShareEntity()
            entity.imageUrl = item
            listData.add(entity)
        }
        SelectImageShareDialog(mContext).apply {
            this.setType(type)
            this.setListData(listData)
        }.show()
    }

    override fun loadData(refresh: Boolean) {
        // Sends category "1" (MarketingMaterialFragment sends "2") and the page as a string.
        presenter.loadData(refresh, "1", page.toString())
    }

    /**
     * Refresh result: shows the content, stops the refresh spinner and replaces the whole list. It
     * also advances page so that a later load-more asks for the following page.
     */
    override fun setData(data: List<GoodsRecommendEntity>?) {
        showContent()
        contentView!!.isRefreshing = false
        page++
        mAdapter.setNewData(data)
    }

    override fun addData(data: MutableList<GoodsRecommendEntity>?) {
        // page advances even when the result is empty. Null or empty data ends load-more;
        // otherwise the footer is reset and the items are appended.
        page++
        if (data.isNullOrEmpty()) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        }
    }

    /**
     * On failure the refresh spinner stops and the load-more footer is put into its failed state.
     */
    override fun onDataFailure() {
        contentView!!.isRefreshing = false
        mAdapter.loadMoreFail()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_goods_recommend
    }
}
