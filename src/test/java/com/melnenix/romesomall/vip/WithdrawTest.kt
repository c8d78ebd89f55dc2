/*
 * Covers the withdraw flow of the VIP area under Robolectric: the balance screen and its records,
 * the withdraw form with its input filter and amount checks, the completion screen, paging of the
 * records, and a tap with no balance loaded. The balance activity lives in the balance field, set
 * by balanceScreen or by a test itself, and withdrawScreen reads it, so withdrawScreen must come
 * after the balance screen is built. Every test signs in first, and the amounts assume the seed
 * balance of 268.50.
 */
package com.melnenix.romesomall.vip

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.vip.activity.BalanceWithdrawActivity
import com.melnenix.romesomall.main.vip.activity.WithdrawBalanceActivity
import com.melnenix.romesomall.main.vip.activity.WithdrawCompleteActivity
import com.melnenix.romesomall.main.vip.adapter.WithdrawBalanceAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WithdrawTest {

    /**
     * lateinit: reading it before a test or balanceScreen has set it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var balance: ActivityController<WithdrawBalanceActivity>

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** Signs in and opens the balance screen; answers its first record row once loaded. */
    private fun balanceScreen(): View {
        Mall.signIn()
        // setup() runs create, start, postCreate, resume and visible, so the screen starts its
        // loads as it would in the app.
        balance = Robolectric.buildActivity(WithdrawBalanceActivity::class.java).setup()
        val list = balance.get().findViewById<RecyclerView>(R.id.recyclerView)
        // Position 0 has no view holder until the adapter has data and the list has laid it out,
        // so null means not loaded yet.
        return Mall.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }
    }

    /** Taps 提现 and answers the withdraw screen it opens, with its rule shown. */
    private fun withdrawScreen(): BalanceWithdrawActivity {
        balance.get().findViewById<View>(R.id.tv_withdraw).performClick()
        // Answers the BalanceWithdrawActivity started from the balance screen by the click above.
        val withdraw = Mall.opened(balance.get(), BalanceWithdrawActivity::class.java)
        // The rule text stays empty until it is loaded, so an empty string means the form is not
        // ready.
        Mall.waitFor { text(withdraw.window.decorView, R.id.tv_rule).takeIf { it.isNotEmpty() } }
        return withdraw
    }

    /** The balance and records, a withdrawal, its completion screen, and the record listed after. */
    @Test
    fun withdrawPartOfTheBalance() {
        val record = balanceScreen()
        assertEquals("268.50", text(balance.get().window.decorView, R.id.tv_price))
        assertEquals(listOf("提现至微信零钱", "-100.00"), listOf(text(record, R.id.tv_content), text(record, R.id.tv_price)))

        val withdraw = withdrawScreen()
        val screen = withdraw.window.decorView
        assertEquals("可提现余额￥268.50", text(screen, R.id.tv_balance))
        assertTrue(text(screen, R.id.tv_rule).startsWith("1. 单笔提现金额不少于1元"))
        // The balance screen is paused while the form is in front and resumed afterwards, so its
        // onResume can reload the figures.
        balance.pause()
        withdraw.findViewById<EditText>(R.id.ed_money).setText("20.5")
        withdraw.findViewById<View>(R.id.btn_confirm).performClick()
        // A valid amount opens the completion screen, shows the toast and finishes the form, as
        // the next lines check.
        val complete = Mall.opened(withdraw, WithdrawCompleteActivity::class.java)
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast())
        assertTrue(withdraw.isFinishing)
        complete.findViewById<View>(R.id.btn_close).performClick()
        assertTrue(complete.isFinishing)

        balance.resume()
        // 268.50 - 20.50 = 248.00; the wait shows the reload after resume brings the new balance.
        Mall.waitFor { text(balance.get().window.decorView, R.id.tv_price).takeIf { it == "248.00" } }
        val first = balance.get().findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // The newest record comes first, so position 0 should now show the -20.50 withdrawal; that
        // row's price is polled until it changes.
        Mall.waitFor { text(first, R.id.tv_price).takeIf { it == "-20.50" } }
    }

    /** The amount checks: the input filter, the empty and under-1 toasts, all of it, and more than the balance refused. */
    @Test
    fun amountChecks() {
        balanceScreen()
        val withdraw = withdrawScreen()
        val money = withdraw.findViewById<EditText>(R.id.ed_money)
        val confirm = withdraw.findViewById<View>(R.id.btn_confirm)
        // A third decimal is dropped (12.345 keeps 12.34), a lone point gains a leading 0, and a
        // digit after a leading 0 is refused, leaving "0".
        for ((typed, kept) in listOf("12.345" to "12.34", "." to "0.", "05" to "0")) {
            money.setText(typed)
            assertEquals(kept, money.text.toString())
        }
        money.setText("")
        confirm.performClick()
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast())
        // 0.99 passes the input filter but is under the 1 yuan floor.
        money.setText("0.99")
        confirm.performClick()
        assertEquals("提现金额不能少于1元", ShadowToast.getTextOfLatestToast())

        withdraw.findViewById<View>(R.id.tv_withdraw_all).performClick()
        // The withdraw-all link copies the full balance, 268.50, into the field.
        assertEquals("268.50", money.text.toString())
        money.setText("300")
        confirm.performClick()
        // The wait skips the previous toast, so the refusal may arrive some time after the click;
        // it times out if no newer toast text appears.
        assertEquals("余额不足", Mall.waitFor { ShadowToast.getTextOfLatestToast().takeIf { it != "提现金额不能少于1元" } })
        // A refused amount leaves the form open.
        assertFalse(withdraw.isFinishing)
    }

    /** The records: the screen asks for page 1 twice as it opens (initData and onResume), and load-more still asks for page 2. */
    @Test
    fun theRecordsLoadTheirSecondPageAtTheEnd() {
        Mall.signIn()
        // blockingFirst finishes each withdrawal before the next, so all nine records exist before
        // the screen opens and the list needs more than one page.
        repeat(9) { AppApi.Api().withdraw("1").blockingFirst() }
        balance = Robolectric.buildActivity(WithdrawBalanceActivity::class.java).setup()
        val list = balance.get().findViewById<RecyclerView>(R.id.recyclerView)
        Mall.waitFor { list.adapter!!.itemCount.takeIf { it > 10 } }
        // Runs before the scroll, so the scroll to the end, which asks for page 2, comes after the
        // page-1 requests named above.
        Mall.settle()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val prices = { (list.adapter as WithdrawBalanceAdapter).data.map { it.price } }
        // If 11 entries never appear, the wait's failure is caught and the current data is used,
        // so the assertion below reports the actual size and last price instead of a timeout.
        val shown = runCatching { Mall.waitFor { prices().takeIf { it.size == 11 } } }.getOrElse { prices() }
        assertEquals(11 to "50.50", shown.size to shown.last())
    }

    /** A tap on 提现 while there is no balance (its load failed) opens nothing. */
    @Test
    fun withdrawWithoutABalanceDoesNothing() {
        Mall.signIn()
        // With the server stopped the balance load fails; the toast waited for below is that
        // failure.
        Mall.freshServer().stop()
        balance = Robolectric.buildActivity(WithdrawBalanceActivity::class.java).setup()
        Mall.waitFor { ShadowToast.getTextOfLatestToast() }
        Mall.settle()
        balance.get().findViewById<View>(R.id.tv_withdraw).performClick()
        // nextStartedActivity gives null when no activity was started since the last read.
        assertNull(shadowOf(balance.get()).nextStartedActivity)
    }
}
