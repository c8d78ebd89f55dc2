/*
 * Drives the help centre, feedback, settings and about screens of the Mine area under Robolectric,
 * asserting on what a user sees: list rows, toasts, WebView HTML and started activities. Each test
 * signs in first and usually reaches its screen by tapping its entry on the Mine tab through
 * fromMine. The helper text reads a TextView's string, and html waits for the HTML last loaded
 * into a screen's WebView. The version test builds a fresh SettingActivity after each Mall.setting
 * change so that the screen works from the new served value.
 */
package com.melnenix.romesomall.mine

import android.Manifest
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.login.activity.LoginActivity
import com.melnenix.romesomall.main.mine.activity.AboutActivity
import com.melnenix.romesomall.main.mine.activity.FeedBackActivity
import com.melnenix.romesomall.main.mine.activity.HelpAnswerActivity
import com.melnenix.romesomall.main.mine.activity.HelpCenterActivity
import com.melnenix.romesomall.main.mine.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HelpFeedbackSettingsTest {

    /** Signs in and taps [id] on the Mine tab; answers the screen it opens. */
    private fun <A : Activity> fromMine(id: Int, screen: Class<A>): A = Mall.fromMine(Mall.signIn(), id, screen)

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Robolectric's WebView shadow records the last loadDataWithBaseURL call; it stays null until
     * the screen has loaded its page, hence the wait, and data is the HTML string that was passed.
     */
    private fun html(activity: Activity) = Mall.waitFor { shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL }.data

    @Test
    fun helpCentreListsTheQuestionsAndOpensAnAnswer() {
        val help = fromMine(R.id.tv_help_center, HelpCenterActivity::class.java)
        val list = help.findViewById<RecyclerView>(R.id.recyclerView)
        // Waiting on the exact count of 5 keeps the check from running against a list that is only
        // partly loaded.
        Mall.waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.size.takeIf { it == 5 } }
        // Position 5 is the row after the five questions; once scrolled into view, it must read
        // the no-more-data text.
        list.scrollToPosition(5)
        Mall.waitFor { (list.findViewHolderForAdapterPosition(5)?.itemView as? TextView)?.text?.takeIf { it == "没有更多数据了" } }
        assertEquals(listOf("如何修改收货地址？", "订单多久发货？", "如何申请退款？", "优惠券怎么使用？", "怎样成为会员？"), (0 until 5).map {
            (Mall.row(list, it) as TextView).text.toString()
        })
        // Row 2 is the third question, the refund one, so its answer page must contain the refund
        // sentence checked below.
        Mall.tapRow(list, 2)
        val answer = Mall.opened(help, HelpAnswerActivity::class.java)
        assertTrue(html(answer).contains("待发货订单可直接申请退款"))
    }

    @Test
    fun feedbackCountsRefusesEmptyAndSubmits() {
        val settings = fromMine(R.id.iv_setting, SettingActivity::class.java)
        settings.findViewById<View>(R.id.tv_feedback).performClick()
        val feedback = Mall.opened(settings, FeedBackActivity::class.java)
        val content = feedback.findViewById<EditText>(R.id.ed_content)
        // Input made only of spaces counts as 0 characters; submitting it must show the
        // please-enter toast and leave the screen open.
        content.setText("   ")
        assertEquals("0/200", text(feedback, R.id.tv_num))
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast())
        assertFalse(feedback.isFinishing)

        content.setText(" 希望多上些时令水果 ")
        // The count ignores the surrounding spaces: the text is 11 characters with them and 9
        // without, so the label reads 9/200.
        assertEquals("9/200", text(feedback, R.id.tv_num))
        feedback.findViewById<View>(R.id.btn_submit).performClick()
        // Submitting is asynchronous, so the thanks toast is waited for before checking that the
        // screen finishes.
        Mall.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "感谢您的反馈" } }
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun settingsShowTheVersionOpenAboutAndLegalClearTheCacheAndLogOut() {
        val settings = fromMine(R.id.iv_setting, SettingActivity::class.java)
        assertEquals("版本型号(1.0)", text(settings, R.id.tv_version))
        Mall.settle() // the server's version is the app's own: nothing newer
        // An empty update label means the check found no newer version; the tap on the row then
        // only reports that the app is up to date.
        assertEquals("", text(settings, R.id.tv_update))
        settings.findViewById<View>(R.id.rl_update).performClick()
        assertEquals("您的应用为最新版本", ShadowToast.getTextOfLatestToast())

        for ((row, title, words) in listOf(Triple(R.id.tv_about, "关于我们", "商城精选水果生鲜"), Triple(R.id.tv_statement, "法律声明", "本平台所载商品信息"))) {
            settings.findViewById<View>(row).performClick()
            val about = Mall.opened(settings, AboutActivity::class.java)
            assertEquals(title, text(about, R.id.toolbar_title))
            assertTrue(html(about).contains(words))
            // Only the about page carries an image, and its src must point at the local test
            // server on any port under img/about.png.
            if (row == R.id.tv_about) assertTrue(html(about).contains(Regex("src=\"http://127\\.0\\.0\\.1:\\d+/img/about\\.png\"")))
        }

        // The cache file gives the clear action something to delete; the storage permissions are
        // granted before the tap, so the test covers the path where the app holds them.
        val cached = File(settings.externalCacheDir, "goods.jpg").apply { writeText("image") }
        shadowOf(settings.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        settings.findViewById<View>(R.id.tv_clear).performClick()
        // The completion text is read from the TextView inside the toast's view, and the file must
        // be gone afterwards.
        Mall.waitFor { (ShadowToast.getLatestToast()?.view as? TextView)?.text?.takeIf { it == "清理完成" } }
        assertFalse(cached.exists())

        settings.findViewById<View>(R.id.btn_log_out).performClick()
        // Logging out must start the login screen, finish settings and leave Constants reporting
        // the user as signed out.
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertTrue(settings.isFinishing)
        assertFalse(Constants.isLogin())
    }

    @Test
    fun versionsAreComparedPartByPart() {
        Mall.signIn()
        // The app's own version is 1.0. A served "2" is newer, so the update prompt shows, while
        // "0.99" is older, so the label stays empty.
        for ((served, shown) in listOf("2" to "点击更新", "0.99" to "")) {
            Mall.setting("version", served)
            // Each served value gets a new activity, and the assertion message names the value
            // that failed.
            val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
            Mall.settle()
            assertEquals("against $served", shown, text(screen, R.id.tv_update))
        }
    }
}
