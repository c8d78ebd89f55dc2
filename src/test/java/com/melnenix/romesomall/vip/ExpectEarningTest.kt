/*
 * Tests the expected earnings screen. allTimeTab signs in, builds the activity, stores it in
 * earning and taps the 累计 tab, so it has to run before tab, which reads that field. tab finds a
 * page by its fragment's "type" argument and waits until the total is filled in. orders reduces
 * the list to the last two digits of each order number, and reloaded waits for that list to change
 * after a filter or a date range is applied. The tests cover the tab date ranges, copying an order
 * number, picking a range on MonthTimeActivity, the status filters and the order number search.
 */
package com.melnenix.romesomall.vip

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.vip.activity.MonthTimeActivity
import com.melnenix.romesomall.main.vip.activity.MyExpectEarningActivity
import com.melnenix.romesomall.main.vip.entity.MyExpectEarningEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class ExpectEarningTest {

    private lateinit var earning: MyExpectEarningActivity

    /** Signs in, opens the screen and its 累计 (all time) tab; answers that tab's page. */
    private fun allTimeTab(): View {
        Mall.signIn()
        earning = Robolectric.buildActivity(MyExpectEarningActivity::class.java).setup().get()
        val tabs = ArrayList<View>()
        // The tab is found by its label, since the sliding tab layout has no ids for its tabs.
        earning.findViewById<View>(R.id.slidingTabLayout).findViewsWithText(tabs, "累计", View.FIND_VIEWS_WITH_TEXT)
        tabs[0].performClick()
        // The all-time page is the one whose fragment carries type "4"; types "1", "2" and "3" are
        // checked below as today, this week and this month.
        return tab("4")
    }

    /** The loaded page of the tab whose fragment got [type]. */
    private fun tab(type: String): View {
        val page = Mall.waitFor { earning.supportFragmentManager.fragments.firstOrNull { it.arguments?.getString("type") == type }?.view }
        // An empty total means the page has not loaded yet.
        Mall.waitFor { page.findViewById<TextView>(R.id.tv_price)?.text?.takeIf { it.isNotEmpty() } }
        return page
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * takeLast(2) keeps a short suffix, so "000012" becomes "12".
     */
    private fun orders(page: View) = (page.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data
        .map { (it as MyExpectEarningEntity.ListBean).or_number.takeLast(2) }

    /** Waits for the list to change from [before], then answers it. */
    private fun reloaded(page: View, before: Any): List<String> = Mall.waitFor { orders(page).takeIf { it != before } }

    /** The all-time earnings of the fans' paid orders, then a date range picked on MonthTimeActivity. */
    @Test
    fun allTimeEarningsAndADateRange() {
        val page = allTimeTab()
        assertEquals("73.50", text(page, R.id.tv_price))
        assertEquals(listOf("14", "11", "17", "12", "15", "13", "16"), orders(page))
        val today = LocalDate.now()
        // Every range ends today.
        assertTrue(text(page, R.id.tv_time).endsWith(" ~ $today"))
        // the other tabs: today, this week and this month
        assertEquals(listOf(today, today.with(DayOfWeek.MONDAY), today.withDayOfMonth(1)).map { "$it ~ $today" },
            listOf("1", "2", "3").map { text(tab(it), R.id.tv_time) })
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The view at adapter position 1 is the one matched against copying item 0 below, so the
        // orders sit one position after their data index.
        val first = Mall.waitFor { list.findViewHolderForAdapterPosition(1)?.itemView }
        assertEquals(listOf("橙子", "共1件商品", "￥6.00"), listOf(R.id.tv_name, R.id.tv_order_num, R.id.tv_paid_money).map { text(first, it) })
        Mall.tapRow(list, 0, R.id.tv_copy_content)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        val clip = (earning.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // The clipboard holds the bare order number, while the row shows it after a label and two
        // spaces.
        assertEquals(text(first, R.id.tv_order_number), "订单号:  $clip")

        // the range from the day 200 hours ago to the day 100 hours ago holds order 15 (120 hours ago) alone
        page.findViewById<View>(R.id.tv_select_time).performClick()
        // The picker is started for a result, so its request intent is captured and
        // MonthTimeActivity is built from it by hand.
        val request = shadowOf(earning).nextStartedActivityForResult.intent
        val month = Robolectric.buildActivity(MonthTimeActivity::class.java, request).setup().get()
        month.findViewById<View>(R.id.btn_ok).performClick()
        // OK with no days picked is refused with a toast.
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast())
        // Hours are counted back from now and then cut to a date. At 10:00, 200 hours back is 8
        // days earlier and 100 hours back is 4 days earlier, and the order placed 120 hours ago
        // falls 5 days earlier, inside that range.
        val from = LocalDateTime.now().minusHours(200).toLocalDate()
        val to = LocalDateTime.now().minusHours(100).toLocalDate()
        pickDay(month, from)
        pickDay(month, to)
        month.findViewById<View>(R.id.btn_ok).performClick()
        // With both ends picked, OK sets the result and finishes the picker.
        assertTrue(month.isFinishing)
        // The snapshot is taken before the result is delivered, so reloaded can tell the new list
        // from the old one.
        val before = orders(page)
        shadowOf(earning).receiveResult(request, shadowOf(month).resultCode, shadowOf(month).resultIntent)
        assertEquals(listOf("15"), reloaded(page, before))
        assertEquals("$from ~ $to", text(page, R.id.tv_time))
        val line = Mall.row(list, 1).findViewById<ViewGroup>(R.id.ll_container).getChildAt(1) // 2 x 52.90
        // 2 × 52.90 = 105.80.
        assertEquals(listOf("X2", "实付金额￥105.80"), listOf(R.id.tv_num, R.id.tv_price).map { text(line, it) })
    }

    /** Taps [day] on the month picker's calendar (the last twelve months, this month last). */
    private fun pickDay(month: MonthTimeActivity, day: LocalDate) {
        val months = month.findViewById<RecyclerView>(R.id.rv_month)
        // The picker lists twelve months with the current one at position 11. A day in the
        // previous month therefore gives 11 - 1 = 10, which can happen when 200 hours ago crosses
        // the start of the month.
        val position = 11 - ChronoUnit.MONTHS.between(day.withDayOfMonth(1), LocalDate.now().withDayOfMonth(1)).toInt()
        // Scrolling first makes the month's holder bound, so findViewHolderForAdapterPosition can
        // return it.
        months.scrollToPosition(position)
        val days = Mall.waitFor { months.findViewHolderForAdapterPosition(position)?.itemView }
            .findViewById<RecyclerView>(R.id.plan_time_recycler_content)
        // The day cell is matched by its number text and waited for until the inner grid has laid
        // out its children.
        val cell = Mall.waitFor { (0 until days.childCount).map { days.getChildAt(it) }.firstOrNull { text(it, R.id.select_txt_day) == "${day.dayOfMonth}" } }
        cell.performClick()
        // Idling the main looper runs the work posted by the click, so the second pick sees the
        // first one.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The filters: the earning states, an order number search and its empty-field check. */
    @Test
    fun statusFiltersAndOrderNumberSearch() {
        val page = allTimeTab()
        var before: Any = orders(page)
        // The three status filters split the seven orders as 1 + 2 + 4. tv_all brings back all
        // seven in their first order.
        for ((tab, shown) in listOf(R.id.tv_return to listOf("13"), R.id.tv_payed to listOf("11", "16"),
            R.id.tv_before_pay to listOf("14", "17", "12", "15"), R.id.tv_all to listOf("14", "11", "17", "12", "15", "13", "16"))) {
            page.findViewById<View>(tab).performClick()
            // before moves on after each step, so the next wait compares against the list now
            // shown. Consecutive lists in this order always differ.
            before = reloaded(page, before)
            assertEquals(shown, before)
        }
        val code = page.findViewById<EditText>(R.id.ed_order_code)
        // One press of Enter (key down and up) is one search.
        val toasts = ShadowToast.shownToastCount()
        // A down event and an up event together make one press, and the count check below proves
        // it gives only one toast.
        for (action in intArrayOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) code.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_ENTER))
        assertEquals("请输入单号", ShadowToast.getTextOfLatestToast())
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        code.setText("000012")
        // A single key-down is enough to start the search.
        code.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        assertEquals(listOf("12"), reloaded(page, before))
        // The total follows the search, showing only order 12's earning.
        assertEquals("8.00", text(page, R.id.tv_price))
    }
}
