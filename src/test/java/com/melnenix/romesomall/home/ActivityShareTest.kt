/*
 * Checks how ActivityShareActivity saves the seckill poster. Opened from home, saving writes one
 * file into the public pictures directory, then opening WeChat fails and a not-installed toast is
 * shown. Opened directly with an image URL that cannot be fetched, the save reports 保存失败. Both
 * tests grant the storage permissions before the click that saves.
 */
package com.melnenix.romesomall.home

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.ActivityShareActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ActivityShareTest {

    /**
     * A getter, so each use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The seckill poster opens from home, is saved to the pictures, then WeChat (not installed here) is asked for. */
    @Test
    fun posterIsSavedThenWeChatIsMissing() {
        val main = Mall.signIn()
        // Waits until the home share button is on screen before clicking it.
        Mall.waitFor { main.findViewById<View>(R.id.tv_share)?.takeIf { it.isShown } }.performClick()
        val share = Mall.opened(main, ActivityShareActivity::class.java)
        // The poster is passed as a relative image path in the imageUrl extra.
        assertEquals("/img/seckill-share.png", share.intent.getStringExtra("imageUrl"))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With checkActivities(true), startActivity throws ActivityNotFoundException when no
        // installed activity matches, which is what leads to the not-installed toast.
        shadowOf(app).checkActivities(true)
        share.findViewById<View>(R.id.tv_moments).performClick()
        Mall.waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "检查到您手机没有安装微信，请安装后使用该功能" } }
        // showedToast searches every toast shown so far, which confirms that the save succeeded
        // before WeChat was tried.
        assertTrue(ShadowToast.showedToast("保存成功"))
        // Exactly one file was written into the pictures directory.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()!!.size)
    }

    /** Error: a poster that can't be fetched gives 保存失败. */
    @Test
    fun posterThatCannotBeFetched() {
        Mall.signIn()
        val share = Robolectric.buildActivity(ActivityShareActivity::class.java,
                Intent(app, ActivityShareActivity::class.java).putExtra("imageUrl", "/missing.png")).setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The tv_wx button also saves the poster first, so the failed fetch shows up here.
        share.findViewById<View>(R.id.tv_wx).performClick()
        Mall.waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "保存失败" } }
    }
}
