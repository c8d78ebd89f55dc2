/*
 * Tests the Mine tab of the signed-in main screen: the profile, group and badge counters it loads,
 * the reload of those counters when the tab is shown again, and the screen each entry starts.
 * mineTab clicks the bottom navigation item, waits for a visible MineFragment, and then waits for
 * a non-empty name, so every test starts from a loaded profile. text reads one TextView of that
 * fragment. Started activities are read back through the activity shadow's nextStartedActivity.
 */
package com.melnenix.romesomall.mine

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.home.activity.MessageActivity
import com.melnenix.romesomall.main.mine.MineFragment
import com.melnenix.romesomall.main.mine.activity.HelpCenterActivity
import com.melnenix.romesomall.main.mine.activity.MyAddressActivity
import com.melnenix.romesomall.main.mine.activity.MyCollectActivity
import com.melnenix.romesomall.main.mine.activity.MyCouponActivity
import com.melnenix.romesomall.main.mine.activity.MyOrderActivity
import com.melnenix.romesomall.main.mine.activity.SettingActivity
import com.melnenix.romesomall.main.vip.activity.InviteFriendActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineTest {

    /** The Mine tab as the user opens it, with the profile loaded. */
    private fun mineTab(): Fragment {
        val main = Mall.signIn()
        main.findViewById<View>(R.id.navigation_my).performClick()
        // The fragment manager may hold other fragments, so the Mine fragment is picked by type
        // and by being visible.
        val mine = Mall.waitFor { main.supportFragmentManager.fragments.firstOrNull { it is MineFragment && it.isVisible } }
        Mall.waitFor { mine.view!!.findViewById<TextView>(R.id.tv_name).text.takeIf { it.isNotEmpty() } }
        return mine
    }

    private fun text(mine: Fragment, id: Int) = mine.view!!.findViewById<TextView>(id).text.toString()

    @Test
    fun mineTabShowsTheProfileGroupAndOrderCounters() {
        val mine = mineTab()
        assertEquals("米粒", text(mine, R.id.tv_name))
        assertEquals("会员", text(mine, R.id.tv_identity))
        // Besides the label the tab shows, the stored user info must carry group id 2.
        assertEquals("2", Constants.getUserInfo().user.gr_id)
        // Two unread notices; seed orders: 1 unpaid, 1 to send, 3 to receive (incl. pickup and delivery), 1 to comment, 2 refunds.
        assertEquals(listOf("2", "1", "1", "3", "1", "2"), listOf(R.id.tv_red_msg, R.id.tv_red_pay, R.id.tv_red_wait_send,
                R.id.tv_red_wait_receive, R.id.tv_red_wait_comment, R.id.tv_red_customer).map { text(mine, it) })
    }

    @Test
    fun theCountersReloadWhenTheTabIsShownAgain() {
        val mine = mineTab()
        // The cancel goes straight to the API and is blocked on, so the order changes without the
        // tab being told; only the reload on showing the tab again can reveal it.
        AppApi.Api().cancelOrder("1").blockingFirst()
        mine.requireActivity().findViewById<View>(R.id.navigation_home).performClick()
        mine.requireActivity().findViewById<View>(R.id.navigation_my).performClick()
        // Order 1 was the only unpaid one, so afterwards its badge must be hidden rather than
        // showing 0.
        Mall.waitFor { mine.view!!.findViewById<View>(R.id.tv_red_pay).takeIf { it.visibility == View.GONE } }
        // The message badge rises from 2 to 3 after the cancel.
        assertEquals("3", text(mine, R.id.tv_red_msg))
    }

    @Test
    fun eachEntryOpensItsScreen() {
        val mine = mineTab()
        val entries = listOf(R.id.iv_setting to SettingActivity::class.java, R.id.iv_msg to MessageActivity::class.java,
                R.id.tv_my_coupon to MyCouponActivity::class.java, R.id.tv_help_center to HelpCenterActivity::class.java,
                R.id.tv_collect to MyCollectActivity::class.java, R.id.tv_my_address to MyAddressActivity::class.java,
                R.id.iv_invite_friend to InviteFriendActivity::class.java)
        // Every order entry opens MyOrderActivity; its position in this list is the tab index sent
        // as the flag extra.
        val orders = listOf(R.id.rl_my_order, R.id.rl_wait_pay, R.id.iv_wait_send, R.id.rl_wait_receive, R.id.rl_comment, R.id.rl_after)
        val app = shadowOf(mine.requireActivity())
        // nextStartedActivity removes each start it returns, so after each click it yields exactly
        // the start that click made.
        for ((id, screen) in entries + orders.map { it to MyOrderActivity::class.java }) {
            mine.view!!.findViewById<View>(id).performClick()
            assertEquals(screen.name, app.nextStartedActivity.component!!.className)
        }
        mine.view!!.findViewById<View>(R.id.tv_my_address).performClick()
        // The address screen is opened with flag -1, unlike the order entries' 0 to 5; for
        // example, rl_wait_receive sits at index 3 and must send "3".
        assertEquals("-1", app.nextStartedActivity.getStringExtra("flag"))
        for ((tab, id) in orders.withIndex()) {
            mine.view!!.findViewById<View>(id).performClick()
            assertEquals(tab.toString(), app.nextStartedActivity.getStringExtra("flag"))
        }
    }
}
