/*
 * A Robolectric test of the message centre. From the home fragment's message icon it opens the
 * centre, checks the latest entry of each of the three groups, and then opens each group's list.
 * rows pages a list to its end before reading it. details taps a row and returns the HTML its
 * details screen loads into a WebView.
 */
package com.melnenix.romesomall.message

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.MessageActivity
import com.melnenix.romesomall.main.home.activity.MessageDetailsActivity
import com.melnenix.romesomall.main.home.activity.OrderNotifyListActivity
import com.melnenix.romesomall.main.vip.activity.AnnouncementListActivity
import com.melnenix.romesomall.main.vip.activity.SchoolListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessagesTest {

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The [id] texts of the list's rows, once the user has scrolled to its end and the next page has come back empty. */
    private fun rows(activity: Activity, id: Int): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The count is taken once the first page has data. Position count is the row after the
        // last item, which is the footer.
        val count = Mall.waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size.takeIf { it > 0 } }
        // Scrolling to the footer makes the list ask for its next page. The footer text changing
        // to the no-more-data message shows that page came back empty.
        list.scrollToPosition(count)
        Mall.waitFor { (list.findViewHolderForAdapterPosition(count)?.itemView as? TextView)?.text?.takeIf { it == "没有更多数据了" } }
        // Each row is fetched through Mall.row and its [id] text is read, in adapter order.
        return (0 until count).map { Mall.row(list, it).findViewById<TextView>(id).text.toString() }
    }

    /** Taps row [position] of [list] and answers the HTML of the details it opens, under the title given. */
    private fun details(list: Activity, position: Int, title: String): String {
        Mall.tapRow(list.findViewById(R.id.recyclerView), position)
        val details = Mall.opened(list, MessageDetailsActivity::class.java)
        assertEquals(title, text(details, R.id.toolbar_title))
        // The HTML comes from the shadow WebView's last loadDataWithBaseURL call. It is waited for
        // because it loads after the screen opens.
        return Mall.waitFor { shadowOf(details.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL }.data
    }

    @Test
    fun messagesShowEachGroupsLatestAndOpenItsListAndDetails() {
        val main = Mall.signIn()
        val home = main.supportFragmentManager.findFragmentByTag("HOME")!!.view!!
        // The icon is clicked only once it has a click listener; a click before that would open
        // nothing.
        Mall.waitFor { home.findViewById<View>(R.id.iv_msg).takeIf { it.hasOnClickListeners() } }.performClick()
        val messages = Mall.opened(main, MessageActivity::class.java)
        // Content texts stay empty until loaded, so ifEmpty turns them into null while waiting.
        Mall.waitFor { text(messages, R.id.tv_system_content).ifEmpty { null } }
        assertEquals(listOf("平台春节发货安排通知", "您的订单已发货，请注意查收", "第1课：如何挑选爆款商品"),
                listOf(R.id.tv_system_content, R.id.tv_order_content, R.id.tv_school_content).map { text(messages, it) })

        messages.findViewById<View>(R.id.rl_system).performClick()
        val announcements = Mall.opened(messages, AnnouncementListActivity::class.java)
        assertEquals(listOf("平台春节发货安排通知", "次日达站点新增浦东陆家嘴站", "会员返利规则调整公告"), rows(announcements, R.id.tv_announcement))
        // Row 1 is the second announcement, and its details appear under the latest-announcement
        // title.
        assertTrue(details(announcements, 1, "最新公告").contains("上海用户可选择浦东陆家嘴站自提"))

        messages.findViewById<View>(R.id.rl_order).performClick()
        val notices = Mall.opened(messages, OrderNotifyListActivity::class.java)
        assertEquals(listOf("您的订单已发货，请注意查收", "您的退款申请已受理", "您的订单已签收，快去评价吧"), rows(notices, R.id.tv_notify_content))

        messages.findViewById<View>(R.id.rl_school).performClick()
        val school = Mall.opened(messages, SchoolListActivity::class.java)
        assertEquals(listOf("第1课：如何挑选爆款商品", "第2课：朋友圈文案怎么写", "第3课：粉丝维护的五个技巧"), rows(school, R.id.tv_content))
        // Row 2 is the third lesson.
        val lesson = details(school, 2, "课程内容")
        assertTrue(lesson.contains("及时回复、定期福利、真诚分享。"))
    }
}
