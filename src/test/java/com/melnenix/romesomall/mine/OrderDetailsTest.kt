/*
 * Tests the order details screen, OrderDetailsActivity, on seed orders 1 to 10 under Robolectric.
 * It covers what each state shows, which screen each of its two buttons starts or what change it
 * makes, copying the order number, navigating to the pickup store, and the unpaid countdown.
 * details builds the screen for an order id and waits until its order code is filled in. label
 * reads a button as its text, or "-" when it is not visible, and tap clicks it and checks the
 * class of the next started activity. The countdown test swaps RxJava's computation scheduler for
 * a TestScheduler, which resetRx undoes after each test.
 */
package com.melnenix.romesomall.mine

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.PayConfirmActivity
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity
import com.melnenix.romesomall.main.mine.activity.AllCustomerApplyActivity
import com.melnenix.romesomall.main.mine.activity.CheckLogisticsActivity
import com.melnenix.romesomall.main.mine.activity.MyOrderActivity
import com.melnenix.romesomall.main.mine.activity.OrderDetailsActivity
import com.melnenix.romesomall.main.mine.activity.WaitCommentListActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.android.synthetic.main.activity_order_details.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OrderDetailsTest {

    @After
    fun resetRx() = RxJavaPlugins.reset()

    /** The details of seed order [id], loaded. */
    private fun details(id: String): OrderDetailsActivity {
        val details = Robolectric.buildActivity(OrderDetailsActivity::class.java, Intent().putExtra("order_id", id)).setup().get()
        Mall.waitFor { details.tv_order_code.text.takeIf { it.isNotEmpty() } }
        return details
    }

    private fun label(button: TextView) = if (button.visibility == View.VISIBLE) button.text.toString() else "-"

    private fun tap(details: OrderDetailsActivity, button: TextView, screen: Class<*>): Intent {
        button.performClick()
        return shadowOf(details).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }
    }

    @Test
    fun anUnpaidOrderFromTheListShowsItselfAndIsPaidOrCancelled() {
        Mall.signIn()
        val orders = Robolectric.buildActivity(MyOrderActivity::class.java, Intent().putExtra("flag", "1")).setup().get()
        // Flag 1 opens the unpaid tab, whose fragment has status 2; its row 0 is order 1.
        val list = Mall.waitFor { orders.supportFragmentManager.fragments.firstOrNull { it.arguments?.getInt("status") == 2 }?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        Mall.tapRow(list, 0)
        val details = Mall.opened(orders, OrderDetailsActivity::class.java)
        Mall.waitFor { details.tv_order_code.text.takeIf { it.isNotEmpty() } }
        // Order 1 is a delivery order, so it shows the consignee, phone and full address, and the
        // address block is visible.
        assertEquals(listOf("待付款", "米粒", "13800138001", "北京市北京市朝阳区望京西路50号院3号楼1201"),
                listOf(details.tv_title, details.tv_name, details.tv_phone, details.tv_address).map { it.text.toString() })
        assertEquals(View.VISIBLE, details.rl_address.visibility)
        assertEquals(1, details.recyclerView.adapter!!.itemCount)
        // An unpaid order offers cancel on btn_1 and pay on btn_2.
        assertEquals(listOf("取消订单", "去付款"), listOf(label(details.btn_1), label(details.btn_2)))

        val pay = tap(details, details.btn_2, PayConfirmActivity::class.java).getSerializableExtra("PayConfirmEntity") as PayConfirmEntity
        // The entity holds the order id and a price without the ￥ sign the screen shows, so the
        // sign is prepended before comparing.
        assertEquals(listOf("1", details.tv_order_price.text.toString()), listOf(pay.or_id, "￥" + pay.price))

        details.btn_1.performClick()
        // Cancelling is asynchronous; the screen finishing marks that it is done.
        Mall.waitFor { details.isFinishing.takeIf { it } }
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachStateLabelsItsButtons() {
        Mall.signIn()
        // These are the button labels for orders 2 to 10, where entry i is order i + 2; for
        // example, entry 2 is order 4, with logistics and confirm.
        val expected = listOf("删除订单" to "-", "申请退款" to "-", "查看物流" to "确认收货", "申请售后" to "删除订单", "-" to "-",
                "删除订单" to "-", "申请售后" to "去评价", "-" to "-", "-" to "确认收货")
        for ((i, buttons) in expected.withIndex()) {
            val details = details((i + 2).toString())
            assertEquals("order ${i + 2}", buttons, label(details.btn_1) to label(details.btn_2))
        }
        // A refund shows its block; a pickup order shows the store instead of the address.
        assertEquals("退款原因:  商品质量问题", details("6").tv_return_reason.text.toString())
        // Order 9 is the pickup order.
        val pickup = details("9")
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(pickup.rl_address.visibility, pickup.ll_shop_address.visibility))
    }

    @Test
    fun theButtonsOpenTheirScreensOrChangeTheOrder() {
        Mall.signIn()
        // Orders 3, 8 and 4 are awaiting shipment, received and to be received, so their buttons
        // start the refund, after-sale, comment and logistics screens.
        val paid = details("3")
        val refund = tap(paid, paid.btn_1, AllCustomerApplyActivity::class.java)
        assertEquals(listOf("退款申请", "1", "3"), listOf("title", "flag", "order_id").map { refund.getStringExtra(it) })
        val received = details("8")
        val after = tap(received, received.btn_1, AllCustomerApplyActivity::class.java)
        assertEquals(listOf("售后申请", "2", "8"), listOf("title", "flag", "order_id").map { after.getStringExtra(it) })
        assertEquals("8", tap(received, received.btn_2, WaitCommentListActivity::class.java).getStringExtra("order_id"))
        val sent = details("4")
        assertEquals("4", tap(sent, sent.btn_1, CheckLogisticsActivity::class.java).getStringExtra("order_id"))

        // The order is confirmed on a second screen first: this one's confirmation is refused and it stays.
        val other = details("4")
        other.btn_2.performClick()
        Mall.waitFor { other.isFinishing.takeIf { it } }
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast())
        sent.btn_2.performClick()
        // The wait skips the first screen's success toast and takes the next one, which must be
        // the refusal.
        assertEquals("订单状态已变更，请刷新", Mall.waitFor { ShadowToast.getTextOfLatestToast().takeIf { it != "确认收货成功" } })
        assertFalse(sent.isFinishing)

        val refunded = details("7")
        // On the refunded order 7, btn_1 deletes the order, and the screen closes once that
        // succeeds.
        refunded.btn_1.performClick()
        Mall.waitFor { refunded.isFinishing.takeIf { it } }
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun copyTheNumberAndNavigateToThePickupStore() {
        Mall.signIn()
        val pickup = details("9")
        pickup.tv_copy.performClick()
        val clipboard = pickup.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copied text must match the end of the shown code, since the label may carry text
        // before the number.
        assertTrue(pickup.tv_order_code.text.endsWith(clipboard.text))
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        pickup.tv_navigation.performClick()
        // Navigation opens a dialog holding a list, and its first row is tapped.
        val maps = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        Mall.waitFor { maps.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        // Without that app's package installed, the tap only shows the please-install toast.
        assertEquals("请先安装高德地图APP", ShadowToast.getTextOfLatestToast())
        // Once installed, the map app is asked for a route to the store.
        shadowOf(pickup.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        // The dialog is built again, so its list is looked up again from the latest dialog.
        pickup.tv_navigation.performClick()
        Mall.waitFor { ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val route = shadowOf(pickup).nextStartedActivity
        assertEquals("com.autonavi.minimap", route.`package`)
        // The route must be a deep link into that package, starting with the route-plan path and
        // its dlat parameter.
        assertTrue(route.dataString!!.startsWith("amapuri://route/plan/?dlat="))
    }

    @Test
    fun anUnpaidOrderCountsDownItsHoursMinutesAndSecondsWhileShown() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        Mall.signIn()
        Mall.setting("unpaid_minutes", 180) // the seed's unpaid order, placed 6 minutes ago, has 2:54 left
        fun left(label: TextView): Int {
            // The hours here are a number of any width, so 2 hours 54 minutes left reads 2:54:ss.
            val (h, m, s) = Mall.waitFor { clock.triggerActions(); Regex("(\\d+):(\\d{2}):(\\d{2})后订单自动取消").matchEntire(label.text)?.destructured }
            return h.toInt() * 3600 + m.toInt() * 60 + s.toInt()
        }
        val orders = Robolectric.buildActivity(MyOrderActivity::class.java, Intent().putExtra("flag", "1")).setup().get()
        val list = Mall.waitFor { orders.supportFragmentManager.fragments.firstOrNull { it.arguments?.getInt("status") == 2 }?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // settle lets the list page finish loading before its first row is read.
        Mall.settle()
        // 180 minutes minus the 6 already passed leaves 174, which is 2:54, or 2:53 once a minute
        // ticks over.
        assertTrue(left(Mall.row(list, 0).findViewById<TextView>(R.id.tv_down_time)) in 2 * 3600 + 53 * 60..2 * 3600 + 54 * 60)

        val screen = Robolectric.buildActivity(OrderDetailsActivity::class.java, Intent().putExtra("order_id", "1")).setup()
        val details = screen.get()
        val before = left(details.tv_child_title)
        assertTrue(before in 2 * 3600 + 53 * 60..2 * 3600 + 54 * 60)
        // An advance of 61 seconds also checks that the minutes roll over, for example 2:53:30 to
        // 2:52:29.
        clock.advanceTimeBy(61, TimeUnit.SECONDS)
        assertEquals(before - 61, left(details.tv_child_title))
        // Closed, the screen's countdown stops.
        screen.pause().stop().destroy()
        // The label is captured after destroy; one more second and an idled main looper must leave
        // it unchanged.
        val shown = details.tv_child_title.text.toString()
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(shown, details.tv_child_title.text.toString())

        // Under an hour left, the hours read 00.
        Mall.setting("unpaid_minutes", 30)
        // With 30 minutes to pay, 24 remain, so the label reads 00 hours and 23 or 24 minutes on a
        // new screen opened under the new setting.
        assertTrue(left(details("1").tv_child_title) in 23 * 60..24 * 60)
    }
}
