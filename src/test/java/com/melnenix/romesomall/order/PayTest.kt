/*
 * Tests the pay screen. payConfirm builds PayConfirmActivity from an entity that holds only an
 * order id and a price. In the test environment, the default XxAnyPay cannot open WeChat pay. The
 * paid-order test therefore replaces XxAnyPay's static instance through reflection with
 * PaidInWeChat, and restores it in a finally block so the next tests see the original. Order 3 is
 * refused by the backend.
 */
package com.melnenix.romesomall.order

import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.melnenix.romesomall.MainActivity
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.PayCompleteActivity
import com.melnenix.romesomall.main.home.activity.PayConfirmActivity
import com.melnenix.romesomall.main.home.entity.PayConfirmEntity
import com.xx.anypay.XxAnyPay
import com.xx.anypay.XxAnyPayResultCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayTest {

    @Test
    fun payingAnUnpaidOrderOpensWeChatPayWhichAnswersUnpaid() {
        Mall.signIn()
        val pay = payConfirm("1", "47.90")
        assertEquals("￥47.90", pay.findViewById<TextView>(R.id.tv_price).text.toString())
        pay.findViewById<View>(R.id.btn_pay).performClick()
        Mall.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "无法打开微信支付" } }
        // After the failure the pay screen stays open, so the user can try again.
        assertFalse(pay.isFinishing)
    }

    @Test
    fun aPaidOrderOpensPayCompleteWhoseBackArrowGoesHome() {
        Mall.signIn()
        // instance is a private static field, so reflection reads it with a null receiver after
        // isAccessible is set.
        val field = XxAnyPay::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val unpaid = field.get(null)
        // From here on, openWxPay reports success at once, without any app being involved.
        field.set(null, PaidInWeChat())
        try {
            val pay = payConfirm("1", "47.90")
            pay.findViewById<View>(R.id.btn_pay).performClick()
            val complete = Mall.opened(pay, PayCompleteActivity::class.java)
            assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
            // A successful payment finishes the pay screen after it starts PayCompleteActivity.
            assertTrue(pay.isFinishing)
            val toolbar = complete.findViewById<Toolbar>(R.id.toolbar)
            (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(complete).nextStartedActivity.component!!.className)
        } finally {
            field.set(null, unpaid)
        }
    }

    @Test
    fun anOrderNoLongerUnpaidIsRefused() {
        Mall.signIn()
        val pay = payConfirm("3", "59.90")
        pay.findViewById<View>(R.id.btn_pay).performClick()
        Mall.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "订单状态已变更，请刷新" } }
    }

    /** The pay screen as the order list opens it: {or_id, price = or_money}. */
    private fun payConfirm(orderId: String, price: String): PayConfirmActivity {
        val entity = PayConfirmEntity().apply { or_id = orderId; this.price = price }
        return Robolectric.buildActivity(PayConfirmActivity::class.java,
            Intent().putExtra("PayConfirmEntity", entity)).setup().get()
    }

    private class PaidInWeChat : XxAnyPay() {
        /**
         * Calls onPaySuccess synchronously and ignores payJson, so the pay flow goes on to success
         * within the same click.
         */
        override fun openWxPay(payJson: String, callBack: XxAnyPayResultCallBack) = callBack.onPaySuccess()
    }
}
