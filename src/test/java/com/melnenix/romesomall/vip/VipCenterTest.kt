/*
 * Drives the VIP tab of the signed-in main screen under Robolectric and checks the seed user's
 * figures, where each entry leads, the first school and announcement rows, the invite-code copy
 * and the gift-pack dialog, all in one test whose steps build on each other. Each wait is given a
 * block that answers null (through ?. or takeIf) until the screen holds what is asked. opened()
 * takes the next started Intent from the main activity's shadow, and that read removes it, so
 * every click is paired with exactly one opened() before the next click.
 */
package com.melnenix.romesomall.vip

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.MessageDetailsActivity
import com.melnenix.romesomall.main.vip.activity.AnnouncementListActivity
import com.melnenix.romesomall.main.vip.activity.MyExpectEarningActivity
import com.melnenix.romesomall.main.vip.activity.MyFansActivity
import com.melnenix.romesomall.main.vip.activity.SchoolListActivity
import com.melnenix.romesomall.main.vip.activity.WithdrawBalanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipCenterTest {

    /** The VIP tab shows the seed user's centre, and each entry opens its screen. */
    @Test
    fun vipTabShowsTheCentreAndOpensItsScreens() {
        val main = Mall.signIn()
        // Setting selectedItemId runs the same selection path as a tap on the VIP item, so the
        // fragment tagged "VIP" is looked for only after this line.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.navigation_vip
        // The fragment's view is null until the fragment is added and has built it, hence the safe
        // call inside the wait.
        val root = Mall.waitFor { main.supportFragmentManager.findFragmentByTag("VIP")?.view }
        fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
        // A non-empty name is taken as the sign that the centre's data has arrived, so the fixed
        // fields below are read only after it.
        Mall.waitFor { root.findViewById<TextView>(R.id.tv_name)?.text?.takeIf { it.isNotEmpty() } }
        // The ids are listed in the same order as the expected strings, and the spacing inside the
        // invite-code and balance labels must match exactly.
        assertEquals(listOf("米粒", "会员", "邀请码  RM1001", "66.50", "账户余额(元)   268.50", "3", "7"),
            listOf(R.id.tv_name, R.id.tv_identity, R.id.tv_invite_code, R.id.tv_total_price, R.id.tv_balance, R.id.tv_fans, R.id.tv_order_num).map { text(it) })
        // today's, this week's and this month's part of it depend on the clock
        for (id in listOf(R.id.tv_today_price, R.id.tv_week_price, R.id.tv_month_price)) assertTrue(text(id).matches(Regex("\\d+\\.\\d\\d")))

        fun opened(): Intent = Mall.waitFor { shadowOf(main).nextStartedActivity }
        // The earnings block and the order row both lead to MyExpectEarningActivity; one pair per
        // entry keeps each click matched with the Intent it starts.
        for ((id, screen) in listOf(R.id.ll_earning to MyExpectEarningActivity::class, R.id.rl_order_manager to MyExpectEarningActivity::class,
            R.id.tv_withdraw to WithdrawBalanceActivity::class, R.id.rl_my_fans to MyFansActivity::class,
            R.id.tv_school_more to SchoolListActivity::class, R.id.tv_announcement_more to AnnouncementListActivity::class)) {
            root.findViewById<View>(id).performClick()
            // component!! fails the test if the started Intent names no explicit class.
            assertEquals(screen.java.name, opened().component!!.className)
        }
        val schools = root.findViewById<RecyclerView>(R.id.rec_school)!!
        // Only the first lesson row is checked, once the list has laid out a child at index 0.
        assertEquals("第1课：如何挑选爆款商品", Mall.waitFor { schools.getChildAt(0) }.findViewById<TextView>(R.id.tv_content).text.toString())
        Mall.tapRow(schools, 0)
        opened().let {
            assertEquals(MessageDetailsActivity::class.java.name, it.component!!.className)
            // Title and id are compared as one pair, so a failure shows both; the id travels as a
            // string extra, "4" for the first lesson.
            assertEquals("课程内容" to "4", it.getStringExtra("title") to it.getStringExtra("id"))
        }
        val informs = root.findViewById<RecyclerView>(R.id.recyclerView)!!
        Mall.tapRow(informs, 0)
        // The announcement row starts the same kind of Intent with its own title and id; only the
        // extras are checked here.
        opened().let { assertEquals("最新公告" to "1", it.getStringExtra("title") to it.getStringExtra("id")) }

        root.findViewById<View>(R.id.tv_copy).performClick()
        // The toast is read with no wait, so the click is expected to show it at once.
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        val clipboard = main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip holds an image path that ends with the invite code shown above, not the code
        // itself.
        assertEquals("/img/invite/vip-gift-RM1001.png", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // the VIP gift pack: its dialog saves the image and opens WeChat
        root.findViewById<View>(R.id.iv_vip_packet).performClick()
        // getLatestDialog gives the dialog shown last, which is the one the gift-pack click
        // opened.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("VIP大礼包", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        // The storage permissions are granted on the shadow application before the save button is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        // The save button is polled until it is shown before it is clicked.
        Mall.waitFor { dialog.findViewById<View>(R.id.btn_save).takeIf { it.isShown } }.performClick()
        // Only the package of the started Intent is checked, not its class.
        assertEquals("com.tencent.mm", opened().component!!.packageName)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The dialog is expected to have closed itself after the save.
        assertFalse(dialog.isShowing)
    }
}

