/*
 * Drives the cart tab of the signed-in main screen against the seeded backend. It covers checking
 * single lines and whole stores, changing quantities, the total and discount labels, checkout into
 * ConfirmOrderActivity, and deleting in normal and edit mode. Rows are read through Mall.row,
 * which scrolls a row into view before its views are used.
 */
package com.melnenix.romesomall.cart

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.MainActivity
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.cart.CartFragment
import com.melnenix.romesomall.main.home.activity.ConfirmOrderActivity
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CartTest {

    @Test
    fun checkedLinesOfOneStoreGoToConfirmOrder() {
        val main = Mall.signIn()
        val cart = openCart(main)
        assertEquals(listOf("自营商城: 赣南脐橙, 氨基酸洁面乳 120ml", "朝阳望京站: 当季草莓 500g"), shown(cart))
        goods(cart, 0, 0).findViewById<View>(R.id.iv_goods_check).performClick()
        // Checking store 1's line unchecks store 0's, so the total covers that one line at
        // quantity 1: ￥35.00.
        goods(cart, 1, 0).findViewById<View>(R.id.iv_goods_check).performClick() // another store: clears the first check
        assertEquals("￥35.00", text(cart, R.id.tv_total_price))
        goods(cart, 1, 0).findViewById<View>(R.id.tv_add).performClick()
        // One more of that line doubles it, 2 × 35.00 = 70.00; the label changes asynchronously,
        // so it is polled.
        Mall.waitFor { "￥70.00".takeIf { it == text(cart, R.id.tv_total_price) } }
        assertEquals("已优惠￥20.00", text(cart, R.id.tv_discount_price))
        cart.view!!.findViewById<View>(R.id.btn_buy).performClick()

        // The order screen receives the cart line id "3", its quantity "2", flag "1" and an order
        // entity totalling 70.00.
        val intent = Mall.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(ConfirmOrderActivity::class.java.name, intent.component!!.className)
        assertEquals("1", intent.getStringExtra("flag"))
        assertEquals("3", intent.getStringExtra("cart_ids"))
        assertEquals("2", intent.getStringExtra("cart_nums"))
        val entity = intent.getSerializableExtra("ConfirmOrderEntity") as ConfirmOrderEntity
        assertEquals("70.00", entity.or_moneys)

        // A whole store with decimal prices: the totals stay two-decimal amounts.
        Mall.tapRow(list(cart), 0, R.id.iv_shop_check)
        // The whole first store totals ￥177.90; one more of its second line gives ￥246.90, so that
        // line costs 246.90 − 177.90 = 69.00.
        assertEquals("￥177.90", text(cart, R.id.tv_total_price))
        goods(cart, 0, 1).findViewById<View>(R.id.tv_add).performClick()
        Mall.waitFor { "￥246.90".takeIf { it == text(cart, R.id.tv_total_price) } }
        assertEquals("已优惠￥70.00", text(cart, R.id.tv_discount_price))
    }

    @Test
    fun checksQuantityLimitsAndDeletes() {
        val main = Mall.signIn()
        val cart = openCart(main)
        // With nothing checked, the buy button only toasts 请选择商品.
        cart.view!!.findViewById<View>(R.id.btn_buy).performClick()
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast())
        goods(cart, 0, 0).findViewById<View>(R.id.tv_add).performClick()
        // At quantity 1 the line in store 1 cannot go lower.
        goods(cart, 1, 0).findViewById<View>(R.id.tv_sub).performClick()
        assertEquals("不能少于1", ShadowToast.getTextOfLatestToast())

        goods(cart, 1, 0).findViewById<View>(R.id.tv_delete).performClick()
        Mall.waitFor { "删除成功".takeIf { it == ShadowToast.getTextOfLatestToast() } }
        // The delete is answered asynchronously; the list is down to one store once the reload has
        // arrived.
        Mall.waitFor { stores(cart).takeIf { it == 1 } }
        assertEquals(listOf("自营商城: 赣南脐橙, 氨基酸洁面乳 120ml"), shown(cart))
        // The first line reads 2 because of the add made earlier in this test.
        assertEquals("2", (goods(cart, 0, 0).findViewById<TextView>(R.id.tv_nb)).text.toString())

        // tv_compile switches to edit mode: btn_buy becomes the delete button and the total row
        // turns INVISIBLE, which keeps its space.
        cart.view!!.findViewById<View>(R.id.tv_compile).performClick()
        assertEquals("删除", text(cart, R.id.btn_buy))
        assertEquals(View.INVISIBLE, cart.view!!.findViewById<View>(R.id.rl_total).visibility)
        Mall.tapRow(list(cart), 0, R.id.iv_shop_check)
        // Clears the toast left by the earlier delete, so the wait below needs a new 删除成功.
        ShadowToast.reset()
        cart.view!!.findViewById<View>(R.id.btn_buy).performClick()
        Mall.waitFor { "删除成功".takeIf { it == ShadowToast.getTextOfLatestToast() } }
        Mall.waitFor { stores(cart).takeIf { it == 0 } }
    }

    private fun openCart(main: MainActivity): CartFragment {
        main.findViewById<View>(R.id.navigation_cart).performClick()
        // The fragment list can hold several fragments; only a visible CartFragment counts.
        val cart = Mall.waitFor { main.supportFragmentManager.fragments.firstOrNull { it is CartFragment && it.isVisible } as CartFragment? }
        // More than one store means the seed's cart has loaded.
        Mall.waitFor { stores(cart).takeIf { it > 1 } }
        Mall.settle() // the cart loads as it is made, resumed and shown: taps go to the last list
        return cart
    }

    private fun list(cart: CartFragment) = cart.view!!.findViewById<RecyclerView>(R.id.recyclerView)

    private fun text(cart: CartFragment, id: Int) = cart.view!!.findViewById<TextView>(id).text.toString()

    private fun store(cart: CartFragment, position: Int): View = Mall.row(list(cart), position)

    private fun goods(cart: CartFragment, position: Int, line: Int): View =
        store(cart, position).findViewById<LinearLayout>(R.id.ll_container).getChildAt(line)

    /**
     * One adapter entry per store row.
     */
    private fun stores(cart: CartFragment) = (list(cart).adapter as BaseQuickAdapter<*, *>).data.size

    /** Each store row as the screen shows it: "store: goods, goods". */
    private fun shown(cart: CartFragment): List<String> = (0 until stores(cart)).map { i ->
        val row = store(cart, i)
        // Goods lines are the children of the store row's ll_container, in display order.
        val lines = row.findViewById<LinearLayout>(R.id.ll_container)
        row.findViewById<TextView>(R.id.tv_shop_name).text.toString() + ": " +
            (0 until lines.childCount).joinToString { lines.getChildAt(it).findViewById<TextView>(R.id.tv_goods_name).text }
    }
}
