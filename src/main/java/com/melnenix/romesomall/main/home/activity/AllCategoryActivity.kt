/*
 * Shows categories from the presenter in a three-column grid with pull-to-refresh, and returns the
 * tapped category's index to the caller. initData triggers loadData, which asks the presenter for
 * data. The presenter answers through setData, which fills the adapter from the area list. A tap
 * sets ALL_CATEGORY_RESULT_CODE as the result code, puts the 1-based position in the "index" extra
 * and finishes the screen.
 */
package com.melnenix.romesomall.main.home.activity

import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.home.adapter.AllCategoryAdapter
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.mvp.contract.AllCategoryContract
import com.melnenix.romesomall.main.home.mvp.presenter.AllCategoryPresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecActivity

/**
 * @描述 所有分类
 */
class AllCategoryActivity : BaseMvpLcecActivity<SwipeRefreshLayout, HomeEntity,
        AllCategoryContract.Model, AllCategoryContract.View, AllCategoryPresenter>(), AllCategoryContract.View {

    companion object {
        /**
         * Sent as the result code instead of RESULT_OK, so the caller has to compare resultCode
         * against this value.
         */
        var ALL_CATEGORY_RESULT_CODE: Int = 10001
    }
    private lateinit var mAdapter: AllCategoryAdapter

    override fun createPresenter() = AllCategoryPresenter()

    override fun getActivityLayoutId() = R.layout.activity_all_category

    override fun initView() {
        super.initView()
        initToolBar(this, "所有分类")
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            finish()
        }
        //所有分类
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(mContext, 3)
        // Starts with no data; setData fills it once the presenter responds.
        mAdapter = AllCategoryAdapter(R.layout.item_all_category, null)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        loadData(true)
    }

    override fun initEvent() {
        // Skips a new request while one is still running; isLoading returns a nullable value, and
        // !! throws if it is null.
        myContentView!!.setOnRefreshListener {
            if (!getPresenter().isLoading()!!) {
                loadData(true)
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView).addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val intent = Intent()
                // One-based: tapping the first tile (position 0) sends index 1.
                intent.putExtra("index", position+1)
                setResult(ALL_CATEGORY_RESULT_CODE,intent)
                finish()
            }
        })
    }

    override fun loadData(refresh: Boolean) {
        // The refresh flag is ignored, so the first load and pull-to-refresh make the same request
        // with "1".
        getPresenter().loadData("1")
    }

    override fun setData(data: HomeEntity?) {
        showContent()
        // Stops the pull-to-refresh spinner that the listener in initEvent started.
        myContentView!!.isRefreshing = false
        // Replaces the whole list with area; data!! throws if the presenter passes null.
        mAdapter.setNewData(data!!.area)
    }
}
