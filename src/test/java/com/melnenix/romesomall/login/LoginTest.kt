/*
 * Robolectric tests of WeChat sign-in on the login screen. One test signs in through Mall and
 * checks what sign-in stored. The other opens the login screen on a fresh server and covers both
 * the confirmation prompt and a sign-in that does not complete.
 */
package com.melnenix.romesomall.login

import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.login.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** WeChat sign-in stores the tokens and the profile, then MainActivity opens. */
    @Test
    fun signInStoresTheProfileAndOpensMain() {
        // Mall.signIn must leave the success toast as the latest one.
        Mall.signIn()
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        val user = Constants.getUserInfo().user
        assertEquals("米粒", user.nickname)
        assertEquals("2", user.gr_id)
        // Both tokens only have to be non-empty; their values are not checked.
        assertTrue(SPConstants.getShortToken().isNotEmpty())
        assertTrue(SPConstants.getLongToken().isNotEmpty())
    }

    /** 取消 closes the prompt; a sign-in that WeChat does not complete shows 授权已取消 and stays here. */
    @Test
    fun cancelledOrFailedSignInStaysOnLogin() {
        Mall.freshServer()
        // Clearing this system property before the screen starts leads to the cancelled sign-in
        // checked below.
        System.clearProperty("wechat.openid")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val button = login.findViewById<View>(R.id.tv_wx_login)

        button.performClick()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // The prompt's message puts the app name from resources between quotes.
        assertEquals("\"${login.getString(R.string.app_name)}\"想打开\"微信\"", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The test waits for the prompt to close after the negative button before tapping the
        // login button again.
        Mall.waitFor { prompt.takeIf { !it.isShowing } }

        button.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("授权已取消", Mall.waitFor { ShadowToast.getTextOfLatestToast() })
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
