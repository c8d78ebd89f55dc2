/*
 * Robolectric tests of goods comments. In the first test, one goods from an order's
 * wait-to-comment list is rated, described, given a picked image, previewed and submitted, after
 * which the list holds one goods. A second test checks the refusals. pickImage is also used by the
 * after-sales tests. It grants camera and storage permissions, writes an image file into the app's
 * external pictures folder, taps the grid's last cell, and answers the picker it started with that
 * file's path.
 */
package com.melnenix.romesomall.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.activity.CommentGoodsActivity
import com.melnenix.romesomall.main.mine.activity.WaitCommentListActivity
import com.melnenix.romesomall.main.mine.adapter.WaitCommentListAdapter
import com.melnenix.romesomall.utils.gridSelected.PhotoPagerActivity
import kotlinx.android.synthetic.main.activity_comment_goods.*
import me.nereo.multi_image_selector.MultiImageSelectorActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Base64

/**
 * Taps the add cell of an image grid and answers the picker it opens with a real image file,
 * as Android delivers the picker's result (shared with the after-sales tests).
 */
internal fun pickImage(activity: Activity, grid: RecyclerView): String {
    shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // The file is written on each call, replacing any earlier file of the same name.
    val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked.png")
    file.writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="))
    // The grid's last cell is the add cell; the wait covers the grid's first binding.
    Mall.waitFor { grid.findViewHolderForAdapterPosition(grid.adapter!!.itemCount - 1) }.itemView.performClick()
    val picker = shadowOf(activity).nextStartedActivityForResult
    assertEquals(MultiImageSelectorActivity::class.java.name, picker.intent.component!!.className)
    // The picker is started for up to nine images.
    assertEquals(9, picker.intent.getIntExtra("max_select_count", 0))
    // receiveResult hands the result to the activity as if the picker had returned, with the path
    // list under select_result.
    shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("select_result", arrayListOf(file.path)))
    return file.path
}

@RunWith(RobolectricTestRunner::class)
class CommentGoodsTest {

    @Test
    fun commentsOneGoodsOfAReceivedOrder() {
        Mall.signIn()
        val listScreen = Robolectric.buildActivity(WaitCommentListActivity::class.java, Intent().putExtra("order_id", "8")).setup()
        val rows = listScreen.get().findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = rows.adapter as WaitCommentListAdapter
        // Order 8 has two goods waiting for a comment.
        Mall.waitFor { adapter.data.takeIf { it.size == 2 } }
        Mall.tapRow(rows, 0, R.id.btn_comment)
        val comment = Mall.opened(listScreen.get(), CommentGoodsActivity::class.java)
        assertEquals("赣南脐橙", comment.tv_goods_name.text.toString())
        comment.ratingBar.rating = 4f
        comment.ed_content.setText("很甜，个头均匀")
        val picked = pickImage(comment, comment.rec_img)
        // There are two cells: the picked image, then the add cell after it.
        assertEquals(2, comment.rec_img.adapter!!.itemCount)
        // Tapping the image itself opens the preview, not the picker.
        Mall.waitFor { comment.rec_img.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        val preview = shadowOf(comment).nextStartedActivityForResult.intent
        assertEquals(PhotoPagerActivity::class.java.name, preview.component!!.className)
        // Built from the started intent, the pager shows one page for the one picked path.
        val pager = Robolectric.buildActivity(PhotoPagerActivity::class.java, preview).setup().get()
        assertEquals(arrayListOf(picked), preview.getSerializableExtra("photos"))
        assertEquals(1, pager.findViewById<ViewPager>(R.id.vp_photos).adapter!!.count)
        ShadowToast.reset()
        // The toolbar's right text submits. The screen finishes, and the success toast is checked
        // after that.
        comment.tv_right.performClick()
        Mall.waitFor { comment.isFinishing.takeIf { it } }
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast())
        // After the list screen is paused and resumed, it must end up with one goods left.
        listScreen.pause().resume()
        Mall.waitFor { adapter.data.takeIf { it.size == 1 } }
        assertEquals("手撕牛肉干 200g", adapter.data[0].pro_name)
    }

    @Test
    fun nothingEnteredAndAnOrderNotToCommentAreRefused() {
        Mall.signIn()
        val comment = Robolectric.buildActivity(CommentGoodsActivity::class.java, Intent().putExtra("goods_id", "5")
                .putExtra("order_id", "5").putExtra("goods_name", "东北五常大米 5kg").putExtra("goods_img", "/img/goods-5.png")).setup().get()
        // Blank content is refused on the screen itself, so the toast is already there without
        // waiting.
        comment.ed_content.setText("   ")
        comment.tv_right.performClick()
        assertEquals("评价商品内容不能为空", ShadowToast.getTextOfLatestToast())
        comment.ed_content.setText("再来一次")
        ShadowToast.reset()
        comment.tv_right.performClick()
        // With content given, the server's refusal for order 5 arrives as a toast and the screen
        // stays open.
        assertEquals("该订单不能评价", Mall.waitFor { ShadowToast.getTextOfLatestToast() })
        assertFalse(comment.isFinishing)
    }
}
