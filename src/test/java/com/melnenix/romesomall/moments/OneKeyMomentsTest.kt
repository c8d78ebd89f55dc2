/*
 * Drives the moments tab under Robolectric against the backend that Mall provides. momentsPage
 * signs in, switches the tab's ViewPager and waits until the chosen child page's list holds enough
 * rows. The tests then read rows, tap a share button and check the clipboard, the dialog, the
 * toasts and the pictures saved to storage. grantStorageWithoutWechat has to run before a share
 * tap, so that saving is allowed and no WeChat activity is found. The last two tests cover the
 * error view shown when the server is stopped, and how Video2Activity builds its playback url.
 */
package com.melnenix.romesomall.moments

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.melnenix.romesomall.MainActivity
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.common.Constants
import com.melnenix.romesomall.main.moments.activity.Video2Activity
import com.melnenix.romesomall.widget.ImageCodeShareDialog
import com.melnenix.romesomall.widget.SelectImageShareDialog
import com.xiao.nicevideoplayer.NiceVideoPlayer
import com.xiao.nicevideoplayer.TxVideoPlayerController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OneKeyMomentsTest {
    /**
     * Both share tests wait for this toast after saving, which signals that the share flow has
     * reached its end.
     */
    private val noWechat = "检查到您手机没有安装微信，请安装后使用该功能"

    /** Signs in, taps the moments tab and answers page [tab] (0 商品推荐, 1 营销素材) once its rows are shown. */
    private fun momentsPage(tab: Int, rows: Int): Pair<MainActivity, RecyclerView> {
        val main = Mall.signIn()
        main.findViewById<View>(R.id.navigation_moments).performClick()
        // The moments fragment is found by its tag, "MOMENTS", and is waited for because the
        // navigation tap commits it asynchronously.
        val moments = Mall.waitFor { main.supportFragmentManager.findFragmentByTag("MOMENTS")?.view }
        moments.findViewById<ViewPager>(R.id.viewPager).currentItem = tab
        // The page is the child fragment at index tab, which relies on the child manager keeping
        // the pager's order; waitFor retries until the pager has created that page.
        val page: Fragment = Mall.waitFor { main.supportFragmentManager.findFragmentByTag("MOMENTS")!!.childFragmentManager.fragments.getOrNull(tab) }
        val list: RecyclerView = page.view!!.findViewById(R.id.recyclerView)!!
        // Callers can read rows 0 to rows-1 only after the adapter holds at least rows items, so
        // this wait keeps them from racing the network load.
        Mall.waitFor { list.adapter?.itemCount?.takeIf { it >= rows } }
        return main to list
    }

    private fun text(list: RecyclerView, position: Int, id: Int) = Mall.row(list, position).findViewById<TextView>(id).text.toString()

    /**
     * Each share tap copies the row's content text here before it opens its dialog, so the tests
     * read the clipboard's text right after the tap.
     */
    private fun clipboard(main: MainActivity) = (main.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text.toString()

    /** Lets the share dialogs save (storage granted) and makes WeChat absent, as on a phone without it. */
    private fun grantStorageWithoutWechat() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // With both storage permissions granted, the dialogs can write pictures without asking for
        // permission.
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // checkActivities(true) makes startActivity fail for an intent that no installed activity
        // resolves, which is how the missing WeChat app is simulated.
        app.checkActivities(true)
    }

    /**
     * Gives 0 when listFiles returns null, which happens when the pictures directory has not been
     * created yet.
     */
    private fun savedPictures() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles()?.size ?: 0

    @Test
    fun goodsRecommendationsListPagedAndSharedThroughTheImageDialog() {
        val (main, list) = momentsPage(0, 3)
        assertEquals("今日推荐：赣南脐橙限时领券立减5元！", text(list, 0, R.id.tv_content))
        assertTrue(text(list, 0, R.id.tv_date).endsWith("已分享120次"))
        // Row 0 holds a nested grid that has three pictures.
        assertEquals(3, Mall.row(list, 0).findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals("每日坚果，营养又健康。", text(list, 2, R.id.tv_content))
        // Page 2 is empty: the list ends after the three seeded rows.
        Mall.waitFor { (Mall.row(list, 3) as TextView).text.toString().takeIf { it == "没有更多数据了" } }
        // The four items are the three seeded rows plus the footer row.
        assertEquals(4, list.adapter!!.itemCount)

        grantStorageWithoutWechat()
        // The content copied is row 1's own text, which shows that the tap is bound to the row it
        // was made on.
        Mall.tapRow(list, 1, R.id.iv_moments)
        assertEquals("五常大米秒杀，到手价49.9元。", clipboard(main))
        val dialog = ShadowDialog.getLatestDialog() as SelectImageShareDialog
        assertEquals("分享到朋友圈", dialog.findViewById<TextView>(R.id.tv_share).text.toString())
        val images: RecyclerView = dialog.findViewById(R.id.recyclerView)!!
        assertEquals(2, images.adapter!!.itemCount)
        dialog.findViewById<View>(R.id.ll_share).performClick()
        // Sharing with no picture selected is refused, and the dialog stays open.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast())

        Mall.tapRow(images, 0)
        Mall.tapRow(images, 1)
        dialog.findViewById<View>(R.id.ll_share).performClick()
        Mall.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == noWechat } }
        assertTrue(ShadowToast.showedToast("保存成功"))
        // Each selected picture is saved once, so selecting two pictures gives two files.
        assertEquals(2, savedPictures())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun marketingMaterialSharedThroughTheCodeDialog() {
        val (main, list) = momentsPage(1, 2)
        assertEquals("三分钟学会朋友圈卖货", text(list, 0, R.id.tv_content))
        assertEquals("新会员开店指南", text(list, 1, R.id.tv_content))

        grantStorageWithoutWechat()
        Mall.tapRow(list, 1, R.id.iv_wx)
        assertEquals("新会员开店指南", clipboard(main))
        val dialog = ShadowDialog.getLatestDialog() as ImageCodeShareDialog
        assertEquals("分享给好友", dialog.findViewById<TextView>(R.id.tv_share).text.toString())
        // The code dialog hides its separate save button, and sharing saves the single code image
        // itself, which is why only one picture is counted below.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_save).visibility)
        dialog.findViewById<View>(R.id.ll_share).performClick()
        Mall.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == noWechat } }
        assertTrue(ShadowToast.showedToast("保存成功"))
        assertEquals(1, savedPictures())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun unreachableBackendShowsTheErrorViewThatReloads() {
        val main = Mall.signIn()
        // The server that freshServer returns is stopped, so the first load of the moments page
        // fails.
        Mall.freshServer().stop()
        main.findViewById<View>(R.id.navigation_moments).performClick()
        // The page view is waited for because the moments fragment and its pager pages are created
        // asynchronously after the tap.
        val page = Mall.waitFor { main.supportFragmentManager.findFragmentByTag("MOMENTS")?.childFragmentManager?.fragments?.getOrNull(0)?.view }
        val error = page.findViewById<View>(R.id.view_error)
        Mall.waitFor { error.takeIf { it.visibility == View.VISIBLE } }
        assertEquals("网络异常,请稍后重试", ShadowToast.getTextOfLatestToast())

        // A new server is started before the error view is tapped, so the reload it triggers
        // succeeds and shows view_content again.
        Mall.freshServer()
        error.performClick()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        Mall.waitFor { list.adapter!!.itemCount.takeIf { it > 0 } }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.view_content).visibility)
    }

    @Test
    fun marketingVideoPlaysWithItsCover() {
        val (main, list) = momentsPage(1, 2)
        Mall.tapRow(list, 0, R.id.iv_video)
        val video = Mall.opened(main, Video2Activity::class.java)
        val player = video.findViewById<NiceVideoPlayer>(R.id.nvp_video)
        // The relative video path from the row is prefixed with Constants.BASE_URL.
        assertEquals(Constants.BASE_URL + "/video/marketing-1.mp4", player.url)
        val controller = player.getChildAt(0) as TxVideoPlayerController
        // Returns only when the controller's cover image has a drawable, that is, once the cover
        // has loaded.
        Mall.waitFor { controller.imageView().drawable }
        // A full address is played as given.
        val direct = Robolectric.buildActivity(Video2Activity::class.java, Intent().putExtra("videoUrl", "http://cdn.example/v.mp4")
            .putExtra("videoCover", "/img/video-1.png")).setup().get()
        assertEquals("http://cdn.example/v.mp4", direct.findViewById<NiceVideoPlayer>(R.id.nvp_video).url)
    }
}
