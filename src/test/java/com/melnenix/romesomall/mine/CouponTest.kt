/*
 * Checks under Robolectric that the coupon screen opened from the Mine tab shows one coupon on
 * each of its three status tabs. Each tab is clicked in turn, and the pager must move to the same
 * index. The first row of that page's fragment list must then show the expected amount and
 * condition pair.
 */
package com.melnenix.romesomall.mine

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.flyco.tablayout.SlidingTabLayout
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.activity.MyCouponActivity
import com.melnenix.romesomall.main.mine.adapter.MyCouponAdapter
import com.melnenix.romesomall.main.mine.adapter.MyCouponFragmentAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CouponTest {

    @Test
    fun showsTheCouponsOfEachStatusTab() {
        val main = Mall.signIn()
        val screen = Mall.fromMine(main, R.id.tv_my_coupon, MyCouponActivity::class.java)
        val pager = screen.findViewById<ViewPager>(R.id.viewPager)
        // The tab strip's first child holds one view per tab, so its children 0 to 2 are the tabs
        // that can be clicked.
        val tabs = screen.findViewById<SlidingTabLayout>(R.id.slidingTabLayout).getChildAt(0) as ViewGroup
        // There is one (price, condition) pair per tab, indexed like the pager pages, because each
        // tab is expected to hold exactly one coupon.
        val shown = listOf("5.00" to "满39.00可用", "10.00" to "满60.00可用", "15.00" to "满99.00可用")
        for (tab in 0..2) {
            tabs.getChildAt(tab).performClick()
            assertEquals(tab, pager.currentItem)
            // A page's fragment has a view only once the pager has created it, so the list is
            // waited for instead of read at once.
            val list = Mall.waitFor { (pager.adapter as MyCouponFragmentAdapter).fragmentList[tab].view?.findViewById<RecyclerView>(R.id.recyclerView) }
            val row = Mall.waitFor { list.findViewHolderForAdapterPosition(0) }.itemView
            assertEquals(1, (list.adapter as MyCouponAdapter).data.size)
            assertEquals(shown[tab], row.findViewById<TextView>(R.id.tv_price).text.toString() to row.findViewById<TextView>(R.id.tv_content).text.toString())
            // Only the prefix is checked because the expiry date comes from the data; the two
            // spaces belong to the expected label.
            assertTrue(row.findViewById<TextView>(R.id.tv_time).text.startsWith("有效期至  20"))
        }
    }
}
