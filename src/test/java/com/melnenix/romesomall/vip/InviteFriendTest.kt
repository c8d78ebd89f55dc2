/*
 * Opens the invite screen from Mine, waits for the poster pager, moves to the second poster and
 * saves it with storage granted. Saving starts WeChat and shows a toast. The test then checks that
 * exactly one picture was written and that its bytes match the poster the backend serves at that
 * path.
 */
package com.melnenix.romesomall.vip

import android.app.Application
import android.os.Environment
import android.support.v4.view.ViewPager
import android.view.View
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.vip.activity.InviteFriendActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class InviteFriendTest {

    /** Mine's invite button shows my posters; saving keeps the one shown and opens WeChat. */
    @Test
    fun saveTheShownPoster() {
        val invite = Mall.fromMine(Mall.signIn(), R.id.iv_invite_friend, InviteFriendActivity::class.java)
        val pager = invite.findViewById<ViewPager>(R.id.id_viewpager)
        // The pager's adapter fills after the posters load, so the wait requires exactly three.
        Mall.waitFor { pager.adapter!!.count.takeIf { it == 3 } }

        // The second poster is chosen so that the check below proves it is the shown poster that
        // gets saved, not the first.
        pager.currentItem = 1
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        invite.findViewById<View>(R.id.btn_save).performClick()
        // Saving starts an activity, which is waited for because it follows the save.
        val wechat = Mall.waitFor { shadowOf(invite).nextStartedActivity }
        assertEquals("com.tencent.mm", wechat.component!!.packageName)
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // single() fails unless exactly one file was saved.
        val saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!.single()
        // The saved bytes are compared with the bytes fetched from the backend at the poster's
        // path.
        assertArrayEquals(URL(Constants.BASE_URL + "/img/invite/poster-fresh-RM1001.png").readBytes(), saved.readBytes())
    }
}
