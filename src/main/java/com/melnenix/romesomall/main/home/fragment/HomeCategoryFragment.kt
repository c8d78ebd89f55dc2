/*
 * Lists the products of one category in pages, under a header image, with pull-to-refresh and
 * load-more. Loading is lazy: startLazyLoad sends the first request only once initView has built
 * the view and setUserVisibleHint has reported the fragment visible, whichever happens second.
 * Every request goes through the presenter with the category id from the arguments and the current
 * page. setData replaces the list and header image, and addData appends a page. Both advance page,
 * and onDataFailure clears the load-more and refresh indicators.
 */
package com.melnenix.romesomall.main.home.fragment

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.activity.GoodsDetailsActivity
import com.melnenix.romesomall.main.home.adapter.HomeCategoryAdapter
import com.melnenix.romesomall.main.home.entity.HomeCategoryEntity
import com.melnenix.romesomall.main.home.mvp.contract.HomeCategoryContract
import com.melnenix.romesomall.main.home.mvp.presenter.HomeCategoryPresenter
import com.melnenix.romesomall.utils.ImageLoader
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment

/**
 * 分类商品fragment
 */
class HomeCategoryFragment : BaseMvpLcecFragment<SwipeRefreshLayout, HomeCategoryEntity, HomeCategoryContract.Model, HomeCategoryContract.View, HomeCategoryPresenter>(), HomeCategoryContract.View {
    private var mCategory_id: String? = null
    /**
     * Holds the next page to request. It is reset to 1 on refresh and incremented after each
     * setData or addData.
     */
    private var page: Int = 1
    private lateinit var mAdapter: HomeCategoryAdapter
    /**
     * Inflated once by getHeaderView. setData later finds the cover image inside it.
     */
    private lateinit var mHeaderView: View
    private var isUIVisible = false //是否对用户可见
    private var isViewCreated = false//布局是否加载
    private var mBannerData:ArrayList<String>? = null

    override fun createPresenter(): HomeCategoryPresenter = HomeCategoryPresenter()

    override fun getFragmentLayoutId(): Int = R.layout.activity_home_category

    override fun initView(view: View?) {
        super.initView(view)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext)
        mAdapter = HomeCategoryAdapter(R.layout.item_home_category, null)
        // The header must be inflated before setData runs, because setData reads mHeaderView.
        mAdapter.addHeaderView(getHeaderView())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        // Load-more asks for the current page with refresh false, so the list keeps its rows.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadData(false)
            }
        })
        // Marks the view as built, then tries the lazy load in case visibility was already
        // reported.
        isViewCreated = true
        startLazyLoad()

    }

    private fun getHeaderView(): View {
        mHeaderView = View.inflate(mContext, R.layout.view_home_category_head, null)
        return mHeaderView
    }

    //判断fragment什么时候可见
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUIVisible = isVisibleToUser
        startLazyLoad()
    }

    override fun initData() {
        mBannerData = ArrayList()
        startLazyLoad()
    }

    private fun startLazyLoad() {
        // The category id is re-read from the arguments on every call, so loadData always has it.
        mCategory_id = arguments!!.getString("category_id")
        if (isViewCreated && isUIVisible) {
            page = 1
            loadData(true)
            // Both flags are cleared after firing, so one view creation plus one visibility report
            // gives exactly one initial load.
            isViewCreated = false
            isUIVisible = false
        }
    }

    override fun initEvent(view: View?) {
        contentView!!.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A refresh is skipped while a request is in flight, so page 1 is not requested
                // twice; its spinner is stopped.
                if (!presenter.isLoading()!!) {
                    page = 1
                    loadData(true)
                } else {
                    contentView!!.isRefreshing = false
                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                // Opens the product's details with flag "-1".
                intent.putExtra("goods_id", mAdapter.data[position].pro_id)
                intent.putExtra("flag", "-1")
                startActivity(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                when (view!!.id) {
                    R.id.btn_add_cart->{
                            // Sends the product's pro_id, "1" and its sp_name to the presenter.
                            // The reply arrives in onAddCartSuccess as a toast.
                            presenter.addCart(mAdapter.data[position].pro_id,"1",mAdapter.data[position].sp_name)
                    }
                    R.id.btn_share -> {
                        val intent = Intent(mContext, GoodsDetailsActivity::class.java)
                        intent.putExtra("goods_id", mAdapter.data[position].pro_id)
                        val userInfo = Constants.getUserInfo()
                        val personalInfoData = userInfo.user
                        // Users whose gr_id is "1" get flag "-1", the same as a plain item click.
                        // Everyone else gets "1".
                        if (personalInfoData.gr_id == "1")
                            intent.putExtra("flag", "-1")
                        else
                            intent.putExtra("flag", "1")
                        startActivity(intent)
                    }

                }

            }
        })
    }

    //分页加载数据
    override fun loadData(refresh: Boolean) {
        // Page is sent as text. For example, a refresh sends "1", and the first load-more after it
        // sends "2".
        presenter.loadData(refresh, mCategory_id, page.toString())
    }

    override fun setData(data: HomeCategoryEntity?) {
        showContent()
        contentView!!.isRefreshing = false
        // After the first page, page becomes 2, so the next load-more requests the second page.
        page++ //分页加1
        ImageLoader.loadToUrl(mContext, mHeaderView.findViewById<ImageView>(R.id.iv_cover), Constants.BASE_URL + data!!.area_main_img)

        // Replaces all rows, dropping any previously appended pages.
        mAdapter.setNewData(data.product)
    }

    override fun addData(data: HomeCategoryEntity?) {
        // Page advances even when the reply has no products.
        page++
        data!!.run {
            // A null or empty product list ends load-more for good. Otherwise the rows are
            // appended and load-more is re-armed.
            if (data.product == null || data.product.isEmpty()) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.loadMoreComplete() //成功获取更多数据
                mAdapter.addData(data.product)
            }
        }

    }

    override fun onDataFailure() {
        // Marks load-more as failed and stops the refresh spinner, whichever of the two was
        // active.
        mAdapter.loadMoreFail()
        contentView!!.isRefreshing = false
    }

    override fun onAddCartSuccess(msg: String?) {
        showToast(msg)
    }
}
