/*
 * Shows a swipe-to-refresh, paged list of marketing materials from MarketingMaterialPresenter,
 * requested with category "2" and a 1-based page counter that each response advances. initData and
 * pull-to-refresh reset the counter and reload, while scrolling to the end requests the current
 * page, and addData appends that page's results. Item controls copy the title to the clipboard and
 * open a share dialog for the item's main image, or start Video2Activity with the item's video URL
 * and cover. A failed request stops the spinner and ends load-more rather than marking it failed.
 */
package com.melnenix.romesomall.main.moments.fragment

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.CopyToClipboard
import com.melnenix.romesomall.main.moments.activity.Video2Activity
import com.melnenix.romesomall.main.moments.adapter.MarketingMaterialAdapter
import com.melnenix.romesomall.main.moments.entity.MarketingMaterialEntity
import com.melnenix.romesomall.main.moments.mvp.contract.MarketingMaterialContract
import com.melnenix.romesomall.main.moments.mvp.presenter.MarketingMaterialPresenter
import com.melnenix.romesomall.widget.ImageCodeShareDialog
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

/**
 * 营销素材
 */
class MarketingMaterialFragment : BaseMvpLcecFragment<SwipeRefreshLayout, List<MarketingMaterialEntity>,
        MarketingMaterialContract.Model, MarketingMaterialContract.View, MarketingMaterialPresenter>(), MarketingMaterialContract.View {

    /**
     * Next page to request. It is reset to 1 on refresh and incremented by setData and addData, so
     * the first load-more after a refresh asks for page 2.
     */
    private var page = 1
    private lateinit var mAdapter: MarketingMaterialAdapter

    override fun createPresenter(): MarketingMaterialPresenter {
        return MarketingMaterialPresenter()
    }

    override fun initView(view: View?) {
        super.initView(view)
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        // Starts empty; setData and addData fill it.
        mAdapter = MarketingMaterialAdapter(R.layout.item_marketing_material, null)
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Requests the current page without resetting it, so the results go to addData and are
        // appended.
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
            // Skipped while the presenter reports a load in progress, so page is not reset under a
            // running request.
            if (!presenter.isLoading!!) {
                page = 1
                loadData(true)
            }
        }
        this.view!!.findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The share branches copy the title first, then show main_img with type 3 for
                // iv_moments, 2 for iv_wx and 1 for tv_save.
                when (view!!.id) {
                    /** 朋友圈 复制*/
                    R.id.iv_moments -> {
                        CopyToClipboard(this@MarketingMaterialFragment, mContext, mAdapter.data[position].title)
                        showImageShareCodeDialog(mAdapter.data[position].main_img, 3)
                    }
                    /** 视频点击查看 */
                    R.id.iv_video -> {
                        // Video2Activity receives the item's mp4_url under "videoUrl" and main_img
                        // under "videoCover".
                        val intent = Intent(mContext, Video2Activity::class.java)
                        intent.putExtra("videoUrl", mAdapter.data[position].mp4_url)
                        intent.putExtra("videoCover", mAdapter.data[position].main_img)
                        startActivity(intent)
                    }
                    /** 微信 复制 */
                    R.id.iv_wx -> {
                        CopyToClipboard(this@MarketingMaterialFragment, mContext, mAdapter.data[position].title)
                        showImageShareCodeDialog(mAdapter.data[position].main_img, 2)
                    }
                    /** 点击保存 */
                    R.id.tv_save -> {
                        CopyToClipboard(this@MarketingMaterialFragment, mContext, mAdapter.data[position].title)
                        showImageShareCodeDialog(mAdapter.data[position].main_img, 1)
                    }
                }
            }
        })
    }

    /**
     * Sets the single image URL and the type code on the dialog before showing it.
     */
    private fun showImageShareCodeDialog(imageUrl: String, type: Int) {
        ImageCodeShareDialog(mContext).apply {
            this.setImageUrl(imageUrl)
            this.setType(type)
        }.show()
    }

    override fun loadData(refresh: Boolean) {
        // Sends category "2" (GoodsRecommendFragment sends "1") with the page as a string.
        presenter.loadData(refresh, "2", page.toString())
    }

    /**
     * Refresh result: shows the content, stops the spinner, replaces the list and advances page.
     */
    override fun setData(data: List<MarketingMaterialEntity>?) {
        showContent()
        contentView!!.isRefreshing = false
        page++
        mAdapter.setNewData(data)
    }

    override fun addData(data: MutableList<MarketingMaterialEntity>?) {
        // page advances even on an empty result. Null or empty data ends load-more; otherwise the
        // footer is reset and the items are appended.
        page++
        if (data.isNullOrEmpty()) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data)
        }
    }

    override fun onDataFailure() {
        contentView!!.isRefreshing = false
        // A failure ends load-more instead of calling loadMoreFail as GoodsRecommendFragment does.
        mAdapter.loadMoreEnd()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_marketing_material
    }
}
