/*
 * Exercises the order list, MyOrderActivity, whose pager holds one list fragment per status
 * argument, from 1 for all orders to 6 for refunds, so the tab index is the status minus 1. The
 * tests cover the rows each tab shows, what each row button starts, cancelling, deleting and
 * confirming receipt, the refusal of actions on stale orders, the second page, and the unpaid
 * countdown. states reads every row's status label, and assertStates keeps reading it until it
 * matches. The countdown tests install a TestScheduler as RxJava's computation scheduler, and
 * resetRx restores the default after every test so the handler does not reach the next one.
 */
package com.melnenix.romesomall.mine

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.PayConfirmActivity
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity
import com.melnenix.romesomall.main.mine.activity.AllCustomerApplyActivity
import com.melnenix.romesomall.main.mine.activity.CheckLogisticsActivity
import com.melnenix.romesomall.main.mine.activity.MyOrderActivity
import com.melnenix.romesomall.main.mine.activity.OrderDetailsActivity
import com.melnenix.romesomall.main.mine.activity.WaitCommentListActivity
import com.melnenix.romesomall.main.mine.adapter.MyOrderAdapter
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.android.synthetic.main.activity_my_order.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MyOrderTest {

    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * flag is the starting tab index as a string; for example, "1" opens the unpaid tab, whose
     * list has status 2.
     */
    private fun orders(flag: String): MyOrderActivity {
        Mall.signIn()
        return Robolectric.buildActivity(MyOrderActivity::class.java, Intent().putExtra("flag", flag)).setup().get()
    }

    /** The list of the tab with the given status (1 all .. 6 refunds). */
    private fun list(orders: MyOrderActivity, status: Int) = Mall.waitFor {
        // Fragments are matched by their status argument rather than by position, and the wait
        // lasts until that page's view exists.
        orders.supportFragmentManager.fragments.firstOrNull { it.arguments?.getInt("status") == status }?.view?.findViewById<RecyclerView>(R.id.recyclerView)
    }

    /** The status label of each row the list shows (read again if the list is reloaded meanwhile). */
    private fun states(list: RecyclerView): List<String> {
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        val shown = data.indices.map { Mall.row(list, it).findViewById<TextView?>(R.id.tv_order_status)?.text.toString() }
        // The lists are compared by identity, not equality: a reload swaps in a new data list, and
        // labels read across the swap could mix two loads, so reading starts over.
        return if (data === (list.adapter as BaseQuickAdapter<*, *>).data) shown else states(list)
    }

    /** Waits until the list shows [expected] (the rows' status labels). */
    private fun assertStates(expected: List<String>, list: RecyclerView) =
            assertEquals(expected, runCatching { Mall.waitFor { states(list).takeIf { it == expected } } }.getOrElse { states(list) })

    /** Cancels seed order 1 on its details screen, behind the list's back. */
    private fun cancelOnItsDetails() {
        // A second details screen for order 1 does the cancelling, and its finishing marks
        // success; the list is not told and keeps its old row.
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, Intent().putExtra("order_id", "1")).setup().get()
        Mall.waitFor { details.findViewById<TextView>(R.id.btn_1).takeIf { it.text == "取消订单" } }.performClick()
        Mall.waitFor { details.isFinishing.takeIf { it } }
    }

    @Test
    fun waitReceiveTabFromMineConfirmsReceipt() {
        val main = Mall.signIn()
        val orders = Mall.fromMine(main, R.id.rl_wait_receive, MyOrderActivity::class.java)
        // The wait-to-receive entry opens the pager on index 3, whose fragment has status 4.
        assertEquals(3, orders.viewPager.currentItem)
        val list = list(orders, 4)
        assertStates(listOf("待自提", "配送中", "待收货"), list)
        // This is the button on row 2, the plain to-receive order; after confirming, only the
        // pickup and delivering rows remain.
        Mall.tapRow(list, 2, R.id.btn_confirm_receipt)
        assertStates(listOf("待自提", "配送中"), list)
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rowButtonsOpenTheirScreens() {
        val orders = orders("0")
        val list = list(orders, 1)
        // All ten seed orders appear in list order. The extras below show row 0 is order 1
        // (unpaid), row 3 is order 3 (awaiting shipment), row 4 is order 8 (awaiting comment) and
        // row 6 is order 4 (to receive).
        assertStates(listOf("待付款", "待自提", "配送中", "待发货", "待评价", "已取消", "待收货", "退款中", "已完成", "已退款"), list)
        val app = shadowOf(orders)
        // The helper taps a row's button and returns the next started intent after checking its
        // target class; with 0 as the button, the tap opens the order's details.
        fun opened(position: Int, button: Int, screen: Class<*>): Intent {
            Mall.tapRow(list, position, button)
            return app.nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }
        }
        assertEquals("1", opened(0, 0, OrderDetailsActivity::class.java).getStringExtra("order_id"))
        val pay = opened(0, R.id.btn_pay, PayConfirmActivity::class.java).getSerializableExtra("PayConfirmEntity") as PayConfirmEntity
        val total = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_order_price).text
        // The row's price label carries a ￥ sign that the entity's price lacks, so the sign is
        // prepended before comparing.
        assertEquals(listOf("1", total), listOf(pay.or_id, "￥" + pay.price))
        val refund = opened(3, R.id.btn_apply_return_price, AllCustomerApplyActivity::class.java)
        // Refund and after-sale requests open the same screen and are told apart by title and by
        // flag 1 or 2.
        assertEquals(listOf("退款申请", "1", "3"), listOf("title", "flag", "order_id").map { refund.getStringExtra(it) })
        val after = opened(4, R.id.btn_customer, AllCustomerApplyActivity::class.java)
        assertEquals(listOf("售后申请", "2", "8"), listOf("title", "flag", "order_id").map { after.getStringExtra(it) })
        assertEquals("8", opened(4, R.id.btn_comment, WaitCommentListActivity::class.java).getStringExtra("order_id"))
        assertEquals("4", opened(6, R.id.btn_check_logistics, CheckLogisticsActivity::class.java).getStringExtra("order_id"))
    }

    @Test
    fun cancelThenDeleteAndAStaleCancelIsRefused() {
        val orders = orders("1")
        val list = list(orders, 2)
        assertStates(listOf("待付款"), list)
        // The same order, cancelled meanwhile on its details screen: the list's cancel is refused.
        cancelOnItsDetails()
        // The list still shows order 1 as unpaid, so its cancel reaches the server with a stale
        // state.
        Mall.tapRow(list, 0, R.id.btn_cancel)
        // The wait skips the earlier cancelled toast from the details screen and takes the next
        // one, which must be the refusal; the list keeps its row.
        assertEquals("订单状态已变更，请刷新", Mall.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it != "订单已取消" } })
        assertEquals(listOf("待付款"), states(list))

        val all = list(orders, 1)
        // Switching to the all-orders tab must bring it to show the cancelled order 1 first.
        orders.viewPager.currentItem = 0
        Mall.waitFor { states(all).takeIf { it.firstOrNull() == "已取消" } }
        Mall.tapRow(all, 0, R.id.btn_delete)
        // Deleting that order leaves 9 rows, with the pickup order now first.
        assertEquals("待自提", Mall.waitFor { states(all).takeIf { it.size == 9 } }[0])
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theListLoadsItsSecondPageAtTheEnd() {
        Mall.signIn()
        // One extra order is placed before the list opens, making 11. The new order shows first,
        // which pushes the seed's refunded order to position 11.
        AppApi.Api().submitOrder("", "1", "", "1,5斤装", "", "", "", "0").blockingFirst()
        val list = list(Robolectric.buildActivity(MyOrderActivity::class.java, Intent().putExtra("flag", "0")).setup().get(), 1)
        Mall.waitFor { list.adapter!!.itemCount.takeIf { it > 10 } }
        // The page asks for its first orders twice as it opens (lazily and onResume): scroll to the end once both have answered.
        Mall.settle()
        // The list is scrolled to its last position only after both first-page answers are in, so
        // the next page it asks for is not overwritten.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // On timeout, the last read is used instead, so the assertion reports what was actually
        // shown.
        val shown = runCatching { Mall.waitFor { states(list).takeIf { it.size == 11 } } }.getOrElse { states(list) }
        assertEquals(11 to "已退款", shown.size to shown.last())
    }

    @Test
    fun anUnpaidCountdownEndingReloadsTheList() {
        val clock = TestScheduler()
        // Timers on the computation scheduler now run on this TestScheduler, so countdowns move
        // only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val orders = orders("0")
        val list = list(orders, 1)
        Mall.waitFor { states(list).takeIf { it.size == 10 } }
        // The server cancels the order once its time is up; here it is cancelled on its details screen.
        cancelOnItsDetails()
        // A day is far past the payment window, so the row's countdown ends and the list must
        // reload to show the order cancelled.
        clock.advanceTimeBy(1, TimeUnit.DAYS)
        Mall.waitFor { states(list).takeIf { it.firstOrNull() == "已取消" } }
    }

    @Test
    fun anUnpaidRowCountsDownItsMinutesAndSecondsOnce() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        Mall.signIn()
        val screen = Robolectric.buildActivity(MyOrderActivity::class.java, Intent().putExtra("flag", "1")).setup()
        val list = list(screen.get(), 2)
        assertStates(listOf("待付款"), list)
        // The row is looked up again on each read because binding it again may place it in a
        // different view.
        val label = { Mall.row(list, 0).findViewById<TextView>(R.id.tv_down_time) }
        fun left(): Int {
            // triggerActions runs whatever is already due on the test clock before each read; the
            // label holds minutes and seconds after fixed 00 hours.
            val (m, s) = Mall.waitFor { clock.triggerActions(); Regex("00:(\\d{2}):(\\d{2})后订单自动取消").matchEntire(label().text)?.destructured }
            return m.toInt() * 60 + s.toInt()
        }
        // The seed's unpaid order was placed 6 minutes ago, with 30 minutes to pay.
        val before = left()
        assertEquals(View.VISIBLE, label().visibility)
        // With 30 minutes to pay and 6 gone, 24 minutes remain, or 23 once a minute ticks over.
        assertTrue(before in 23 * 60..24 * 60)
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        // A 60-second advance must take exactly 60 seconds off, for example 23:40 to 22:40.
        assertEquals(before - 60, left())
        // Back on the list (as from the order's details), it reloads and binds the row again.
        screen.pause().resume()
        // After the reload settles, the row that was bound again must still show a countdown that
        // can be read.
        Mall.settle()
        left()
        // Only the last timer ends, once.
        var endings = 0
        (list.adapter as MyOrderAdapter).setOnCountdownEndingListener(object : MyOrderAdapter.OnCountdownEndingListener {
            // The listener counts each call the adapter makes when a countdown ends.
            override fun countdownEnding() { endings++ }
        })
        // Two timers have been started for the row by now, so a single ending after a day shows
        // the first one no longer reports.
        clock.advanceTimeBy(1, TimeUnit.DAYS)
        // Idling the main looper delivers any ending posted to the main thread before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, endings)
    }
}
