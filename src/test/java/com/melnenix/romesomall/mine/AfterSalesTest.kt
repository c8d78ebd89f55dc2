/*
 * Robolectric tests of the refund and after-sales application screen. apply signs in, opens the
 * screen for an order with a title and flag, and waits for the order's goods. chooseReason,
 * pickImage and submitted then drive the form. One test submits a refund; the other walks through
 * the checks in order.
 */
package com.melnenix.romesomall.mine

import android.content.Intent
import android.support.v7.widget.RecyclerView
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.activity.AllCustomerApplyActivity
import com.melnenix.romesomall.main.mine.adapter.AllCustomerApplyGoodsAdapter
import com.melnenix.romesomall.widget.SelectTimeDialog
import kotlinx.android.synthetic.main.activity_all_customer_apply.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AfterSalesTest {

    private fun apply(title: String, flag: String, orderId: String): AllCustomerApplyActivity {
        Mall.signIn()
        val screen = Robolectric.buildActivity(AllCustomerApplyActivity::class.java, Intent().putExtra("title", title)
                .putExtra("flag", flag).putExtra("order_id", orderId)).setup().get()
        // The goods are loaded from the server, so the form is used only once its adapter has
        // rows.
        Mall.waitFor { (screen.recyclerView.adapter as AllCustomerApplyGoodsAdapter).data.takeIf { it.isNotEmpty() } }
        return screen
    }

    /** Opens the reasons (order/refund_reason) and taps the one at [position]. */
    private fun chooseReason(screen: AllCustomerApplyActivity, position: Int) {
        screen.tv_return_explain.performClick()
        // Waits until the latest dialog is a SelectTimeDialog that is showing, so an older dialog
        // is not tapped.
        val dialog = Mall.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it is SelectTimeDialog && it.isShowing } }
        Mall.tapRow(dialog.findViewById(R.id.recyclerView), position)
    }

    private fun submitted(screen: AllCustomerApplyActivity): String {
        // Resetting first means the wait below sees only the toast from this submit.
        ShadowToast.reset()
        screen.btn_submit.performClick()
        return Mall.waitFor { ShadowToast.getTextOfLatestToast() }
    }

    @Test
    fun appliesForARefundOfAnOrderNotYetSent() {
        val screen = apply("退款申请", "1", "3")
        assertEquals("退款申请", screen.toolbar_title.text.toString())
        val goods = (screen.recyclerView.adapter as AllCustomerApplyGoodsAdapter).data
        assertEquals(listOf("东北五常大米 5kg", "压榨花生油 5L"), goods.map { it.pro_name })
        // With flag "1", the amount comes filled in for the two goods and cannot be focused for
        // editing.
        assertEquals("164.00", screen.ed_money.text.toString())
        assertFalse(screen.ed_money.isFocusable)
        chooseReason(screen, 1)
        assertEquals("商品质量问题", screen.tv_return_explain.text.toString())
        screen.ed_instructions.setText("包装破损")
        pickImage(screen, screen.rec_img)
        assertEquals("申请已提交", submitted(screen))
        Mall.waitFor { screen.isFinishing.takeIf { it } }
    }

    @Test
    fun afterSalesChecksReasonMoneyProofAndTheOrderTotal() {
        val screen = apply("售后申请", "2", "8")
        // With flag "2", the amount starts empty and is typed by the user.
        assertEquals("", screen.ed_money.text.toString())
        assertEquals("请选择退款原因", submitted(screen))
        chooseReason(screen, 0)
        assertEquals("请输入退款金额", submitted(screen))
        screen.ed_money.setText("200")
        assertEquals("请上传凭证", submitted(screen))
        pickImage(screen, screen.rec_img)
        // The reason, amount and proof checks pass first, and only then is the amount compared:
        // 200 is above the order total of 117.00.
        assertEquals("退款金额不能超过订单金额117.00", submitted(screen))
        assertFalse(screen.isFinishing)
    }
}
