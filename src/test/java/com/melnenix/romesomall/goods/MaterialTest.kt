/*
 * Drives a product's 素材 tab in GoodsDetailsActivity under Robolectric. It covers the official list
 * and its QR-code, moments and save-images dialogs, switching to my own material and deleting it,
 * paging past the first ten rows, and publishing new material through AddMyMaterialActivity with
 * two picked images. Each test signs in through Mall, reaches the tab's view with material() and
 * reads its rows with rows(), which waits for an exact row count. Storage and camera permissions
 * are granted before any step that saves or picks images.
 */
package com.melnenix.romesomall.goods

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.HomeFragment
import com.melnenix.romesomall.main.home.activity.AddMyMaterialActivity
import com.melnenix.romesomall.main.home.activity.GoodsDetailsActivity
import com.melnenix.romesomall.main.home.entity.GoodsMaterialEntity
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.fragment.GoodsMaterialFragment
import com.melnenix.romesomall.utils.gridSelected.PhotoPagerActivity
import com.melnenix.romesomall.widget.ImageCodeShareDialog
import com.melnenix.romesomall.widget.SelectImageShareDialog
import me.nereo.multi_image_selector.MultiImageSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A product's material library (official and mine) and publishing my own material. */
@RunWith(RobolectricTestRunner::class)
class MaterialTest {

    /**
     * Finds the GoodsMaterialFragment among the activity's fragments and returns its view. The
     * fragment may not be attached or inflated yet, so a null from ?.view is handed to waitFor to
     * wait past.
     */
    private fun GoodsDetailsActivity.material(): View =
        Mall.waitFor { supportFragmentManager.fragments.firstOrNull { it is GoodsMaterialFragment }?.view }

    /**
     * Waits until the tab's adapter holds exactly size rows and returns them. Because the count
     * must match exactly, callers can tell that a load has finished: rows(page, 0) after a delete
     * returns only once the list is empty. The cast to GoodsMaterialEntity is unchecked, so a
     * wrong element type surfaces only when a row is read.
     */
    private fun rows(page: View, size: Int): List<GoodsMaterialEntity> {
        // The adapter is looked up once, but its data property is read again on every poll, so new
        // data set on the same adapter by a reload is still seen.
        val adapter = page.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>
        @Suppress("UNCHECKED_CAST")
        return Mall.waitFor { (adapter.data as List<GoodsMaterialEntity>).takeIf { it.size == size } }
    }

    /**
     * Taps the child view with id child inside row row of the tab's list.
     */
    private fun tap(page: View, row: Int, child: Int) = Mall.tapRow(page.findViewById(R.id.recyclerView), row, child)

    /**
     * Text of the most recent toast recorded by Robolectric, or null if none was shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Grants the permissions on the shadow application, so the app's permission checks pass
     * without a system prompt.
     */
    private fun grantStorageAndCamera() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Test
    fun materialTabSharesQrCodesAndDeletesMine() {
        val main = Mall.signIn()
        grantStorageAndCamera()
        // A member's share button opens the details on the 素材 tab.
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        // The home fragment's first child fragment holds the goods list; waitFor retries while
        // that fragment or its view is still null.
        val list = Mall.waitFor { home.childFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        val goods = Mall.waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.takeIf { it.isNotEmpty() } }
        // The row is picked by product name rather than by position, so the test does not depend
        // on the order of the seed goods.
        Mall.tapRow(list, goods.indexOfFirst { (it as HomeEntity.RecommendProductBean).pro_name == "赣南脐橙" }, R.id.btn_share)
        val details = Mall.opened(main, GoodsDetailsActivity::class.java)
        // Waits for the pager to settle on index 3, the 素材 tab, before the tab's fragment is
        // looked up.
        Mall.waitFor { details.findViewById<ViewPager>(R.id.viewPager).currentItem.takeIf { it == 3 } }
        val page = details.material()

        val official = rows(page, 2)
        assertEquals("一天一个橙，维C满满。", official[0].title)
        val list2 = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The next page is asked for and is empty: the list ends without repeating rows.
        list2.scrollToPosition(list2.adapter!!.itemCount - 1)
        // The last adapter position holds the load-more footer. Its text turning into 没有更多数据了
        // shows that the request for page 2 came back empty.
        Mall.waitFor { (list2.findViewHolderForAdapterPosition(list2.adapter!!.itemCount - 1)?.itemView as? TextView)
            ?.text?.toString()?.takeIf { it == "没有更多数据了" } }
        // Still two rows after the load-more, so the first page was not appended a second time.
        assertEquals(2, official.size)
        list2.scrollToPosition(0)
        // The holder at adapter position 1 is checked: official material shows no delete control.
        val first = Mall.waitFor { list2.findViewHolderForAdapterPosition(1)?.itemView }
        assertEquals(View.GONE, first.findViewById<View>(R.id.tv_delete).visibility)

        // The QR code: the title is copied and the code image is shown.
        tap(page, 0, R.id.tv_code)
        // The dialog is dismissed, so that the later getLatestDialog calls find the next dialog
        // opened.
        Mall.waitFor { (ShadowDialog.getLatestDialog() as? ImageCodeShareDialog)?.takeIf { it.isShowing } }.dismiss()
        val clipboard = details.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Tapping the code also puts the row's title on the system clipboard as the first clip
        // item.
        assertEquals("一天一个橙，维C满满。", clipboard.primaryClip!!.getItemAt(0).text.toString())

        tap(page, 0, R.id.iv_moments)
        // The dialog is cast without waiting, so the tap must show it synchronously.
        val moments = ShadowDialog.getLatestDialog() as SelectImageShareDialog
        assertEquals("分享到朋友圈", moments.findViewById<TextView>(R.id.tv_share).text.toString())
        moments.dismiss()

        // Saving images: nothing picked is refused; picked images are saved, then WeChat opens.
        tap(page, 0, R.id.tv_save)
        val save = ShadowDialog.getLatestDialog() as SelectImageShareDialog
        val images = save.findViewById<RecyclerView>(R.id.recyclerView)
        // The first official row offers two images to pick from.
        assertEquals(2, images.adapter!!.itemCount)
        save.findViewById<View>(R.id.btn_save).performClick()
        assertEquals("请选择图片", toast())
        // Selects the image at position 1, which makes the next save go ahead.
        Mall.tapRow(images, 1)
        save.findViewById<View>(R.id.btn_save).performClick()
        Mall.waitFor { toast()?.takeIf { it == "保存成功" } }
        // Once the save succeeds, the next started activity targets the WeChat package, and the
        // picker dialog has closed.
        assertEquals("com.tencent.mm", shadowOf(details).nextStartedActivity.component!!.packageName)
        assertFalse(save.isShowing)

        // My material: deletable; deleting reloads the tab.
        page.findViewById<View>(R.id.tv_my).performClick()
        // Tapping 我的 reloads the tab with the single row of my own material.
        assertEquals("自己吃过的脐橙，真心推荐给大家～", rows(page, 1)[0].title)
        val mine = Mall.waitFor { list2.findViewHolderForAdapterPosition(1)?.itemView }
        // Unlike official rows, my material shows the delete control.
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.tv_delete).visibility)
        tap(page, 0, R.id.tv_code)
        Mall.waitFor { (ShadowDialog.getLatestDialog() as? ImageCodeShareDialog)?.takeIf { it.isShowing } }.dismiss()
        tap(page, 0, R.id.tv_delete)
        // Deleting reloads the tab; this returns only once the list has become empty.
        rows(page, 0)
    }

    /** The tab loads page 1 both as it is first shown and as it resumes: the first load-more still asks for page 2. */
    @Test
    fun officialMaterialPagesOn() {
        Mall.signIn()
        // Opens the details directly with goods_id 2 and flag 1, the flag value that the home
        // share button passes in HomeTest.
        val details = Robolectric.buildActivity(GoodsDetailsActivity::class.java,
            Intent().putExtra("goods_id", "2").putExtra("flag", "1")).setup().get()
        val page = details.material()
        // The first page holds ten rows.
        rows(page, 10)
        // Called after the first ten rows arrive and before the scroll, so that the scroll below
        // is what triggers the first load-more.
        Mall.settle()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Eleven rows in all: page 2 added one row at index 10, and page 1 was not added a second
        // time.
        assertEquals("红富士秒杀进行中，脆甜多汁。", rows(page, 11)[10].title)
    }

    /**
     * Publishing my material. Empty text and then missing photos are refused with toasts, two
     * images are picked through MultiImageSelectorActivity and one is previewed, then the upload
     * runs, and the new entry shows first under 我的 once the details resume.
     */
    @Test
    fun publishMyMaterialWithPickedImages() {
        Mall.signIn()
        // The controller is kept, so the details activity can be paused and resumed after
        // publishing.
        val controller = Robolectric.buildActivity(GoodsDetailsActivity::class.java,
            Intent().putExtra("goods_id", "1").putExtra("flag", "1")).setup()
        val details = controller.get()
        val page = details.material()
        page.findViewById<View>(R.id.tv_my).performClick()
        // Before publishing, 我的 holds one row for goods 1.
        rows(page, 1)
        details.findViewById<View>(R.id.tv_add).performClick()
        val add = Mall.opened(details, AddMyMaterialActivity::class.java)
        // The goods id is passed on to the add screen.
        assertEquals("1", add.intent.getStringExtra("goods_id"))

        val save = add.findViewById<View>(R.id.btn_save)
        save.performClick()
        // The text is checked before the photos: with both missing, only the text toast appears.
        assertEquals("请填写发圈的文本", toast())
        add.findViewById<EditText>(R.id.ed_content).setText("橙子到了，真甜")
        save.performClick()
        assertEquals("请选择照片", toast())

        // The add cell opens the picker once the permissions are granted; it answers two image files.
        grantStorageAndCamera()
        val grid = add.findViewById<RecyclerView>(R.id.recyclerView)
        // With no photos picked yet, grid position 0 is the add cell.
        Mall.waitFor { grid.findViewHolderForAdapterPosition(0)?.itemView }.performClick()
        // The picker is started for a result, so receiveResult below can answer it by matching its
        // intent.
        val picker = shadowOf(add).nextStartedActivityForResult
        assertEquals(MultiImageSelectorActivity::class.java.name, picker.intent.component!!.className)
        // The picker is allowed to return up to 9 images.
        assertEquals(9, picker.intent.getIntExtra("max_select_count", 0))
        // mkdirs makes sure the public DCIM directory exists before files are written into it.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).apply { mkdirs() }
        // Writes two 32×32 PNG files, each with one pixel set to a different value, and collects
        // their paths as the picker's answer.
        val photos = arrayListOf(0xE53935, 0x43A047).map { colour ->
            File(dir, "IMG_$colour.png").also { file ->
                ImageIO.write(BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB).apply { setRGB(0, 0, colour) }, "png", file)
            }.path
        }
        // Fakes the picker's reply: RESULT_OK, with the two paths under select_result.
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", ArrayList(photos)))
        // Three cells: the two picked photos plus the add cell.
        assertEquals(3, grid.adapter!!.itemCount)

        // A picked image opens the preview.
        Mall.waitFor { grid.findViewHolderForAdapterPosition(1)?.itemView }.performClick()
        val preview = Mall.opened(add, PhotoPagerActivity::class.java)
        // Tapping grid position 1 opens the preview at page 1 of 2, so grid positions and photo
        // indexes line up.
        assertEquals(1, preview.findViewById<ViewPager>(R.id.vp_photos).currentItem)
        assertEquals(2, preview.findViewById<ViewPager>(R.id.vp_photos).adapter!!.count)

        save.performClick()
        // While uploading, a ProgressDialog shows 正在上传.
        assertEquals("正在上传", shadowOf(ShadowDialog.getLatestDialog() as ProgressDialog).message.toString())
        Mall.waitFor { toast()?.takeIf { it == "发布成功" } }
        // The add screen finishes itself once publishing succeeds.
        Mall.waitFor { add.isFinishing.takeIf { it } }

        // Back on the details, the 素材 tab reloads and lists it first.
        controller.pause().resume()
        // Two rows now, with the newly published one first.
        val published = rows(page, 2)[0]
        assertEquals("橙子到了，真甜", published.title)
        // imgs holds the uploaded images joined by commas, one entry per picked photo.
        assertEquals(2, published.imgs.split(",").size)
    }
}
