/*
 * Tests the fans list and a fan's detail screen on the backend's seeded fans. It taps the second
 * fan, reads the header and order rows of the details, and copies an order number. It then opens
 * the details for user "5" directly and expects a refusal and the error view.
 */
package com.melnenix.romesomall.vip

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.vip.activity.FansDetailsActivity
import com.melnenix.romesomall.main.vip.activity.MyFansActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FansTest {

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** My fans with what each brought in, and a fan's details with the orders. */
    @Test
    fun fansAndAFansOrders() {
        Mall.signIn()
        val fans = Robolectric.buildActivity(MyFansActivity::class.java).setup().get()
        val list = fans.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The fans list is read as soon as setup() returns, with no wait.
        assertEquals(listOf("小苹果", "橙子", "大白"), (0..2).map { text(Mall.row(list, it), R.id.tv_name) })
        val second = Mall.row(list, 1)
        // The description combines the rebate the fan contributed with the number of orders, which
        // agree with the header on the details screen.
        assertEquals(listOf("普通用户", "累积贡献返利:  20.00  |  已购买2单"), listOf(text(second, R.id.tv_identity), text(second, R.id.tv_describe)))

        Mall.tapRow(list, 1)
        val details = Mall.opened(fans, FansDetailsActivity::class.java)
        val orders = details.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Row 0 of the details is the fan's header and row 1 the first order. The name is waited
        // for because the details load after the screen opens.
        val head = Mall.row(orders, 0)
        Mall.waitFor { text(head, R.id.tv_name).takeIf { it == "橙子" } }
        assertEquals(listOf("普通用户", "20.00", "已购买:  2单"), listOf(R.id.tv_identity, R.id.tv_price, R.id.tv_buy_num).map { text(head, it) })
        val order = Mall.row(orders, 1)
        assertEquals(listOf("共1件商品", "￥6.00"), listOf(R.id.tv_order_num, R.id.tv_paid_money).map { text(order, it) })
        Mall.tapRow(orders, 0, R.id.tv_copy_content)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        val clip = (details.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text
        // Here the clipboard equals the row's text exactly, while the earnings screen adds a label
        // in front.
        assertEquals(text(order, R.id.tv_order_number), clip)

        // someone who is not my fan (my own inviter) is refused
        val stranger = Robolectric.buildActivity(FansDetailsActivity::class.java, Intent().putExtra("user_id", "5")).setup().get()
        Mall.waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "该用户不是您的粉丝" } }
        assertEquals(View.VISIBLE, stranger.findViewById<View>(R.id.view_error).visibility)
    }
}
