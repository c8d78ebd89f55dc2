/*
 * Builds the one-key moments screen: a spacer at the top, then a ViewPager with two child pages
 * whose tabs are drawn by a SlidingTabLayout. initView creates the page fragments and their titles
 * and gives both to OneKeyMomentsFragmentAdapter through childFragmentManager. Only after that
 * does it link the tab layout, because setViewPager reads the adapter's page titles.
 */
package com.melnenix.romesomall.main.moments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.flyco.tablayout.SlidingTabLayout
import com.melnenix.romesomall.AppApplication
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.setWidthHeight
import com.melnenix.romesomall.main.moments.adapter.OneKeyMomentsFragmentAdapter
import com.melnenix.romesomall.main.moments.fragment.GoodsRecommendFragment
import com.melnenix.romesomall.main.moments.fragment.MarketingMaterialFragment
import com.xx.baseuilibrary.BaseFragment
import kotlinx.android.synthetic.main.fragment_one_key_moments.*

/**
 *一键朋友圈首页
 */
class OneKeyMomentsFragment : BaseFragment(){

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_one_key_moments
    }


    override fun initView(view: View?) {
        // Gives the spacer the full screen width and the status bar height, so the content below
        // it starts under the status bar.
        view_top.setWidthHeight(ScreenUtils.getScreenWidth(), AppApplication.statusBarHeight)

        val fragmentList = ArrayList<Fragment>()
        // Titles are matched to pages by index, so the order of this array must match the order in
        // which fragments are added below.
        var titles=arrayOf("商品推荐","营销素材")

        fragmentList.add(GoodsRecommendFragment())
        fragmentList.add(MarketingMaterialFragment())
        viewPager.adapter = OneKeyMomentsFragmentAdapter(childFragmentManager,fragmentList,titles)
        //设置TabLayout关联ViewPager
        slidingTabLayout.setViewPager(viewPager)
        //设置当前显示哪个Tab
        viewPager.currentItem = 0
        //设置缓存页面数量
        viewPager.offscreenPageLimit=1
    }

    override fun initData() {
    }

    override fun initEvent(v: View?) {
    }

    companion object {
        fun newInstance(): OneKeyMomentsFragment {
            val args = Bundle()
            val fragment = OneKeyMomentsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
