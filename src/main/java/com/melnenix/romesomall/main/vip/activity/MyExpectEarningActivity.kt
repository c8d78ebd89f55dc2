/*
 * Shows four tabs of expected earnings: today, this week, this month and total. Each tab is a
 * separate MyExpectEarningFragment built without arguments. The titles array and the fragment list
 * are parallel and are passed together to the adapter. The tab layout is bound only after the
 * adapter is set, so it can read those titles.
 */
package com.melnenix.romesomall.main.vip.activity

import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.vip.adapter.MyExpectEarningFragmentAdapter
import com.melnenix.romesomall.main.vip.fragment.MyExpectEarningFragment
import com.xx.baseuilibrary.BaseActivity
import kotlinx.android.synthetic.main.activity_my_expect_earning.*

/**
 * 我的预计收入页
 */
class MyExpectEarningActivity: BaseActivity() {

  override fun getActivityLayoutId(): Int {
    return R.layout.activity_my_expect_earning
  }

  override fun initView() {
    super.initView()
    initToolBar("我的预计收入")
    toolbar.setNavigationOnClickListener {finish()}

    //用具体的Fragment页面填充这个集合便可
    val list = ArrayList<MyExpectEarningFragment>()
    val titles = arrayOf("今日", "本周", "本月", "累计")
    // One fragment is added per title, so the two stay the same length, four each.
    for (i in titles.indices) {
      list.add(MyExpectEarningFragment())
    }

    viewPager.adapter =
        MyExpectEarningFragmentAdapter(
            supportFragmentManager, list, titles)
    slidingTabLayout.setViewPager(viewPager)
    viewPager.currentItem = 0
    // Keeps one page on each side of the current tab in memory.
    viewPager.offscreenPageLimit = 1
  }

  override fun initData() {

  }

  override fun initEvent() {

  }
}
