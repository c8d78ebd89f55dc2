/*
 * Shows the user's coupons as three swipeable tabs for usable, consumed and expired coupons, each
 * backed by its own MyCouponFragment. Fragments and titles are built in step, so tab i shows title
 * i over fragment i.
 */
package com.melnenix.romesomall.main.mine.activity

import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.mine.adapter.MyCouponFragmentAdapter
import com.melnenix.romesomall.main.mine.fragment.MyCouponFragment
import com.xx.baseuilibrary.BaseActivity
import kotlinx.android.synthetic.main.activity_my_coupon.*

class MyCouponActivity : BaseActivity() {
    override fun getActivityLayoutId(): Int {
        return R.layout.activity_my_coupon
    }

    override fun initView() {
        super.initView()
        initToolBar(this@MyCouponActivity, "我的礼券")
        toolbar.setNavigationOnClickListener { finish() }
        val fragments = ArrayList<MyCouponFragment>()
        val titles = arrayOf("可使用", "已消费", "已过期")
        // One fragment is made per title, which keeps both lists the same length for the adapter.
        for (i in titles.indices) {
            fragments.add(MyCouponFragment())
        }
        viewPager.adapter = MyCouponFragmentAdapter(supportFragmentManager, fragments, titles)
        slidingTabLayout.setViewPager(viewPager)
        viewPager.currentItem = 0
        // Keeps one page on each side of the current tab alive while swiping.
        viewPager.offscreenPageLimit = 1
    }

    override fun initData() {
    }

    override fun initEvent() {
    }

}
