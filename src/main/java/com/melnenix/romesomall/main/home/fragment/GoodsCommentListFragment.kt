/*
 * Shows a product's comments, with a header that switches between an all filter and a
 * with-pictures filter, and loads pages through the presenter. The first load waits until the view
 * exists and the fragment is visible to the user. Whichever of initView or setUserVisibleHint
 * comes second triggers it. The fields stat and page carry the current filter and the next page
 * number into every request. Results return through setData for a refresh and addData for a
 * further page, and each result advances page.
 */
package com.melnenix.romesomall.main.home.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import com.melnenix.romesomall.AppApplication
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.adapter.GoodsCommentListAdapter
import com.melnenix.romesomall.main.home.entity.GoodsCommentListEntity
import com.melnenix.romesomall.main.home.mvp.contract.GoodsCommentListContract
import com.melnenix.romesomall.main.home.mvp.presenter.GoodsCommentListPresenter
import com.xiao.nicevideoplayer.NiceUtil
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment
import kotlinx.android.synthetic.main.fragment_goods_comment_list.view.*
import kotlinx.android.synthetic.main.view_goods_comment_list_head.view.*

/**
 * 展示商品评论
 */
class GoodsCommentListFragment : BaseMvpLcecFragment<LinearLayout, GoodsCommentListEntity, GoodsCommentListContract.Model, GoodsCommentListContract.View, GoodsCommentListPresenter>(), GoodsCommentListContract.View, View.OnClickListener {

    companion object {
        /**
         * The "goods_id" key must match the one initView reads back into mGoods_id.
         */
        fun newInstance(content: String?): Fragment {
            val fragment = GoodsCommentListFragment()
            val bundle = Bundle()
            bundle.putString("goods_id", content);
            fragment.arguments = bundle;
            return fragment

        }
    }

    // Lazy-load flags: a load happens only while both are true.
    private var isUIVisible: Boolean = false
    private var isViewCreated: Boolean = false

    private lateinit var mGoods_id: String //商品id

    override fun createPresenter(): GoodsCommentListPresenter = GoodsCommentListPresenter()

    private lateinit var mAdapter: GoodsCommentListAdapter
    private lateinit var mHeaderView: View

    //1全部,2有图
    private var stat = "1"
    // Next page to request; reset to 1 before every refresh.
    private var page = 1

    override fun initView(view: View?) {
        super.initView(view)

        this.mGoods_id = arguments!!.getString("goods_id")

        this.view!!.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mAdapter = GoodsCommentListAdapter(R.layout.item_goods_comment_list, null)
        // getHeaderView also assigns mHeaderView, so it must run before the header styling below.
        mAdapter.addHeaderView(getHeaderView())
        this.view!!.recyclerView.adapter = mAdapter

        // Load-more sends refresh=false with the current page. Page was already advanced by the
        // last result, so after the first refresh this requests page 2.
        mAdapter.setOnLoadMoreListener({
            loadData(false)
        });

        // Initial styling matches isCheckAll = true and stat "1".
        mHeaderView.tv_all.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorRed2))
        mHeaderView.tv_all.isSelected = true
        mHeaderView.tv_photo.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorTextGray))
        mHeaderView.tv_photo.isSelected = false

        // Top margin is statusBarHeight + 30 run through dp2px. For example, a height of 24 gives
        // dp2px(54).
        this.view!!.view_content.layoutParams.let {
            (it as LinearLayout.LayoutParams).setMargins(0, NiceUtil.dp2px(mContext!!, (AppApplication.statusBarHeight + 30).toFloat()), 0, 0)
        }

        isViewCreated = true
        startLazyLoad()
    }

    private fun getHeaderView(): View {
        mHeaderView = View.inflate(mContext, R.layout.view_goods_comment_list_head, null)
        mHeaderView.tv_all.setOnClickListener(this)
        mHeaderView.tv_photo.setOnClickListener(this)
        return mHeaderView
    }

    // This can run before initView; startLazyLoad then does nothing until initView sets
    // isViewCreated.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUIVisible = isVisibleToUser
        startLazyLoad()
    }

    // After one load both flags are cleared. A later visibility change alone therefore cannot
    // reload, because isViewCreated stays false.
    private fun startLazyLoad() {
        if (isViewCreated && isUIVisible) {
            page = 1
            loadData(true)
            //数据加载完毕,恢复标记,防止重复加载
            isViewCreated = false
            isUIVisible = false
        }
    }

    // A click acts only when it selects the tab not already active; tapping the current tab does
    // nothing.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_all -> {
                if (!isCheckAll) {
                    changeUI()
                    page = 1
                    loadData(true)
                }
            }
            R.id.tv_photo -> {
                if (isCheckAll) {
                    changeUI()
                    page = 1
                    loadData(true)
                }
            }
        }
    }

    private var isCheckAll = true
    // Flips the filter and keeps stat and the header colours and selection in step with it.
    private fun changeUI() {
        isCheckAll = !isCheckAll
        if (isCheckAll) {//全部
            stat = "1"
            mHeaderView.tv_all.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorRed2))
            mHeaderView.tv_all.isSelected = true
            mHeaderView.tv_photo.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorTextGray))
            mHeaderView.tv_photo.isSelected = false
        } else {//有图
            stat = "2"
            mHeaderView.tv_all.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorTextGray))
            mHeaderView.tv_all.isSelected = false
            mHeaderView.tv_photo.setTextColor(ContextCompat.getColor(mContext!!, R.color.colorRed2))
            mHeaderView.tv_photo.isSelected = true
        }
    }

    override fun getFragmentLayoutId(): Int = R.layout.fragment_goods_comment_list

    override fun initData() {

    }

    override fun initEvent(view: View?) {

    }

    protected override fun loadData(refresh: Boolean) {
        presenter.loadData(refresh, mGoods_id, stat, page.toString())
    }

    // Refresh result: page goes from 1 to 2 and the header counts update. The list is replaced,
    // not appended.
    override fun setData(data: GoodsCommentListEntity?) {
        showContent()
        page++
        mHeaderView.tv_all.text = "全部(${data!!.all_comments})"
        mHeaderView.tv_photo.text = "有图(${data.has_pic_comments})"
        mAdapter.setNewData(data.comments)
    }

    // Page advances even when nothing came back. A null or empty list ends load-more; otherwise
    // the rows are appended.
    override fun addData(data: GoodsCommentListEntity?) {
        page++
        if (data!!.comments == null || data.comments.isEmpty()) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
            mAdapter.addData(data.comments)
        }
    }

    // Page is not advanced here, so a retried load-more asks for the same page again.
    override fun onDataFailure() {
        mAdapter.loadMoreFail()
    }
}
