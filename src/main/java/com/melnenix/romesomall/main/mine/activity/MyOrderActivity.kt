/*
 * Shows the user's orders as six tabs: all, awaiting payment, awaiting shipment, awaiting receipt,
 * awaiting review and returns. Each tab is its own MyOrderFragment, and the screen opens on the
 * tab index passed by the caller in the "flag" extra.
 */
package com.melnenix.romesomall.main.mine.activity

import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.initToolBar
import com.melnenix.romesomall.main.mine.adapter.OrderFragmentAdapter
import com.melnenix.romesomall.main.mine.fragment.MyOrderFragment
import com.xx.baseuilibrary.BaseActivity
import kotlinx.android.synthetic.main.activity_my_order.*

/**
 * @describe 我的订单
 *
 */
class MyOrderActivity : BaseActivity() {

    private lateinit var mFlag: String

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_my_order
    }

    override fun initView() {
        super.initView()
        // The "flag" extra is required; a missing extra gives null, which cannot be assigned to
        // this non-null field.
        mFlag = intent.getStringExtra("flag")
        initToolBar(this@MyOrderActivity, "我的订单")
        toolbar.setNavigationOnClickListener { finish() }
        val fragments = ArrayList<MyOrderFragment>()
        val titles = arrayOf("全部", "待付款", "待发货", "待收货", "待评价", "退换货")
        for (i in titles.indices) {
            fragments.add(MyOrderFragment())
        }
        viewPager.adapter = OrderFragmentAdapter(supportFragmentManager, fragments, titles)
        slidingTabLayout.setViewPager(viewPager)
        // The flag holds the tab index as text, so "2" opens the third tab, awaiting shipment;
        // text that is not a number makes toInt throw.
        viewPager.currentItem = mFlag.toInt()
        viewPager.offscreenPageLimit = 1

    }

    override fun initData() {

    }

    override fun initEvent() {

    }


}
