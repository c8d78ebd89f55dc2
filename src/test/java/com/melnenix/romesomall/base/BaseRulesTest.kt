/*
 * Exercises the shared rules through real screens against the local backend. It covers how an
 * envelope's status chooses between showing data and toasting the server's message, how the stored
 * short token is checked and renewed, and how the loading, content and error views switch on
 * failure and retry. Each test signs in first, which also restarts the backend from its seed.
 */
package com.melnenix.romesomall.base

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.MessageActivity
import com.melnenix.romesomall.main.home.activity.MessageDetailsActivity
import com.melnenix.romesomall.main.mine.activity.HelpCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The rules of the base libraries that every screen rests on: the envelope, the tokens, the loading / content / error views. */
@RunWith(RobolectricTestRunner::class)
class BaseRulesTest {

    /**
     * Reads only the view's own visibility flag, not whether its parents are shown.
     */
    private fun shows(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Polls the main looper until the latest toast equals msg; a different toast keeps it waiting
     * until the timeout.
     */
    private fun toasted(msg: String) = Mall.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == msg } }

    /**
     * Each call builds and sets up a new MessageActivity, so each one makes its own first load.
     */
    private fun messages() = Robolectric.buildActivity(MessageActivity::class.java).setup().get()

    @Test
    fun statusOneHandsTheDataToTheScreenStatusZeroToastsTheServersMessage() {
        Mall.signIn()
        val shown = Robolectric.buildActivity(MessageDetailsActivity::class.java, Intent().putExtra("id", "3").putExtra("title", "最新公告")).setup().get()
        // lastLoadDataWithBaseURL is null until the WebView gets its HTML, so the wait ends when
        // the details have arrived.
        assertTrue(Mall.waitFor { shadowOf(shown.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL }.data.contains("会员返利规则调整公告"))
        assertTrue(shows(shown, R.id.view_content))
        // A message removed since the list was loaded: the server refuses with status 0.
        val gone = Robolectric.buildActivity(MessageDetailsActivity::class.java, Intent().putExtra("id", "999").putExtra("title", "最新公告")).setup().get()
        // The refusal toasts the server's message, and the error view replaces content as for a
        // failed first load.
        toasted("消息不存在")
        assertTrue(shows(gone, R.id.view_error) && !shows(gone, R.id.view_content))
    }

    @Test
    fun theStoredShortTokenIdentifiesTheUserAndAnUnknownOneIsALoginError() {
        Mall.signIn()
        assertTrue(SPConstants.getShortToken().isNotEmpty())
        val mine = messages()
        // The field is empty until the list arrives; ifEmpty turns that into null so waitFor keeps
        // polling.
        assertEquals("您的订单已发货，请注意查收", Mall.waitFor { mine.findViewById<TextView>(R.id.tv_order_content).text.toString().ifEmpty { null } })

        // A token the backend never handed out.
        SPConstants.putShortToken("S-not-issued")
        val refused = messages()
        toasted("请重新登录")
        assertTrue(shows(refused, R.id.view_error))
    }

    @Test
    fun anExpiredShortTokenIsRenewedWithTheLongTokenAndTheCallRetried() {
        Mall.signIn()
        val signedIn = SPConstants.getShortToken()
        val longToken = SPConstants.getLongToken()
        // 25 * 3600 = 90000, that is 25 hours in seconds; the finally block clears the property so
        // later tests in the same JVM do not inherit it.
        System.setProperty("mall.clock_offset", (25 * 3600).toString())
        try {
            val later = messages()
            // Waits for either outcome, so a failure shows up as a failed assertion rather than a
            // timeout.
            Mall.waitFor { later.takeIf { shows(it, R.id.view_content) || shows(it, R.id.view_error) } }
            assertTrue(shows(later, R.id.view_content))
            assertEquals("平台春节发货安排通知", later.findViewById<TextView>(R.id.tv_system_content).text.toString())
            // A new short token has been stored while the long token stays the same.
            assertNotEquals(signedIn, SPConstants.getShortToken())
            assertEquals(longToken, SPConstants.getLongToken())
        } finally {
            System.clearProperty("mall.clock_offset")
        }
    }

    @Test
    fun aFailedFirstLoadShowsTheErrorViewAndATapOnItRetries() {
        Mall.signIn()
        // Restarting and then stopping leaves nothing listening on the app's port, so the first
        // load fails on the connection and toasts the network message.
        Mall.freshServer().stop()
        val help = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        toasted("网络异常,请稍后重试")
        assertTrue(shows(help, R.id.view_error) && !shows(help, R.id.view_content))

        // Mall reuses the port it recorded, so the app's unchanged base URL reaches the new
        // server.
        Mall.freshServer()
        help.findViewById<View>(R.id.view_error).performClick()
        // Checked before any idling: LcecViews shows the loading view inside the click, before the
        // reload runs.
        assertTrue(shows(help, R.id.view_loading))
        Mall.waitFor { help.takeIf { shows(it, R.id.view_content) } }
        assertTrue(!shows(help, R.id.view_error))
        // The five rows are the seed's help entries, loaded by the retried request.
        assertEquals(5, (help.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data.size)
    }
}
