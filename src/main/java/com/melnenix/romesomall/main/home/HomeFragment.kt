/*
 * Shows the home tab. initData asks HomePresenter for data with "1", and setData turns the
 * returned HomeEntity into a tab list that starts with a fixed home entry followed by every server
 * area. It then builds one page per tab in a ViewPager tied to slidingTabLayout: the first page is
 * a HomeChildFragment and the rest are HomeCategoryFragment. The fragment registers with EventBus
 * in initView and unregisters in onDestroy, and a posted category id string switches to the
 * matching page. The search, message and all-category buttons open activities, and the
 * all-category result selects a page by its returned index.
 */
package com.melnenix.romesomall.main.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.widget.LinearLayout

import com.melnenix.romesomall.AppApplication
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.setWidthHeight
import com.melnenix.romesomall.main.home.activity.AllCategoryActivity
import com.melnenix.romesomall.main.home.activity.MessageActivity
import com.melnenix.romesomall.main.home.activity.SearchActivity
import com.melnenix.romesomall.main.home.adapter.HomeFragmentAdapter
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.fragment.HomeCategoryFragment
import com.melnenix.romesomall.main.home.fragment.HomeChildFragment
import com.melnenix.romesomall.main.home.mvp.contract.HomeContract
import com.melnenix.romesomall.main.home.mvp.presenter.HomePresenter
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecFragment
import com.xx.baseutilslibrary.status_bar.StatusBarUtils

import kotlinx.android.synthetic.main.fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <p>Description: 首页  </p>
 */


class HomeFragment : BaseMvpLcecFragment<LinearLayout, HomeEntity, HomeContract.Model, HomeContract.View, HomePresenter>(), HomeContract.View, View.OnClickListener {
    companion object {
        fun newInstance(): HomeFragment = HomeFragment().apply {
            val bundle = Bundle()
            arguments = bundle
        }
    }

    override fun createPresenter(): HomePresenter = HomePresenter()
    override fun getFragmentLayoutId(): Int = R.layout.fragment_home

    private var mHomeEntity: HomeEntity? = null

    override fun initView(view: View?) {
        super.initView(view)
        // Gives view_top the status bar height stored on AppApplication, with 0 passed as the
        // width.
        view_top!!.setWidthHeight(0, AppApplication.statusBarHeight)
        EventBus.getDefault().register(this)
    }

    /**
     * banner区域
     *
     */
    private fun initFragment(titles: ArrayList<HomeEntity.AreaBean>) {
        val fragments: ArrayList<Fragment> = ArrayList()
        // Index 0 is the home tab that setData puts first, so it gets HomeChildFragment. For
        // example, three titles yield one child page and two category pages.
        for (i in 0 until titles.size) {
            if (i == 0) fragments.add(HomeChildFragment())
            else fragments.add(HomeCategoryFragment())
        }

        viewPager.adapter = HomeFragmentAdapter(childFragmentManager, fragments, titles)
        this.slidingTabLayout.setViewPager(viewPager)
        viewPager.currentItem = 0
        viewPager.offscreenPageLimit = 1
        tv_search.setOnClickListener(this)
        iv_msg.setOnClickListener(this)
        iv_all_category.setOnClickListener(this)
    }

    override fun initData() {
        loadData(true)
    }

    override fun initEvent(view: View?) {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) StatusBarUtils.apply(mContext as Activity, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getHomeBannerEvent(categoryId: String) {
        // This relies on setData having already stored mHomeEntity. The page index+1 is chosen
        // because the home tab sits before the server areas, so area 0 is page 1; if no area
        // matches, the page stays as it is.
        for (index in 0 until mHomeEntity!!.area?.size!!) {
            if (categoryId == mHomeEntity!!.area[index].area_id) {
                viewPager.currentItem = index + 1
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.tv_search -> {
                startActivity(Intent(mContext, SearchActivity::class.java))
            }
            R.id.iv_msg -> {
                startActivity(Intent(mContext, MessageActivity::class.java))
            }
            R.id.iv_all_category -> {
                startActivityForResult(Intent(mContext, AllCategoryActivity::class.java), 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 matches the startActivityForResult call in onClick, and the "index" extra
        // falls back to page 0 when absent.
        if (requestCode == 0 && resultCode == AllCategoryActivity.ALL_CATEGORY_RESULT_CODE) {
            viewPager.currentItem = data!!.getIntExtra("index", 0)
        }

    }

    //region   ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓ mvp回调 ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓
    /**
     * 加载数据回调
     *
     * @param data 数据
     */
    override fun setData(data: HomeEntity?) {
        showContent()
        mHomeEntity = data!!

        /*设置具体区域*/
        val areas: ArrayList<HomeEntity.AreaBean> = ArrayList()
        // The synthetic home tab has area_id "0" and always occupies page 0.
        areas.add(HomeEntity.AreaBean().apply {
            area_id = "0"
            area_name = "首页"
        })
        for (x in data.area) {
            areas.add(x)
        }
        initFragment(areas)
    }

    override fun loadData(refresh: Boolean) {
        // The refresh flag is ignored; every load sends "1" to the presenter.
        presenter.loadData("1")
    }
    //endregion  ↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑↑

}
