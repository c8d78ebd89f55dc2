/*
 * A Robolectric test of the collection list opened from the Mine tab. It checks a row's name and
 * price, adds the goods to the cart, and opens details and sharing with their goods_id and flag.
 * It then swipes the first row open and deletes it. swipeOpen gives the list a drag built from raw
 * touch events and then lets the main looper run.
 */
package com.melnenix.romesomall.mine

import android.os.Looper
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.GoodsDetailsActivity
import com.melnenix.romesomall.main.mine.activity.MyCollectActivity
import com.melnenix.romesomall.main.mine.adapter.MyCollectAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.math.min

@RunWith(RobolectricTestRunner::class)
class CollectTest {

    /** Drags row [position] to the left with a finger, as the user opens its delete action. */
    private fun swipeOpen(list: RecyclerView, position: Int) {
        // The row must already be bound, because its bounds give the drag's start point and
        // height.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        val y = row.top + row.height / 2f
        for (step in 0..11) {
            val action = if (step == 0) MotionEvent.ACTION_DOWN else if (step == 11) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            // x starts 10 px left of the right edge and moves a twentieth of the width per step,
            // reaching half the width at step 10. Step 11 lifts the finger there. For a 400 px
            // row: 390, 370, and so on down to 190.
            list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, row.right - 10f - row.width * min(step, 10) / 20f, y, 0))
        }
        // One second of main-looper time lets the opening settle before the delete view is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun listsCollectionsAddsToCartOpensAndSwipeDeletes() {
        val main = Mall.signIn()
        val screen = Mall.fromMine(main, R.id.tv_collect, MyCollectActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as MyCollectAdapter
        // Both collected goods must be loaded before any row is read.
        Mall.waitFor { adapter.data.takeIf { it.size == 2 } }
        val row = Mall.waitFor { list.findViewHolderForAdapterPosition(0) }.itemView
        assertEquals("每日坚果 750g", row.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("99.00", row.findViewById<TextView>(R.id.tv_price).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.btn_share).visibility)

        // Reset so the wait sees only the cart toast.
        ShadowToast.reset()
        Mall.tapRow(list, 0, R.id.btn_add_cart)
        assertEquals("加入购物车成功", Mall.waitFor { ShadowToast.getTextOfLatestToast() })
        Mall.tapRow(list, 0)
        var opened = shadowOf(screen).nextStartedActivity
        assertEquals(GoodsDetailsActivity::class.java.name, opened.component!!.className)
        // Tapping the row opens details with flag "-1". The share button below opens the same
        // goods with flag "1".
        assertEquals("8" to "-1", opened.getStringExtra("goods_id") to opened.getStringExtra("flag"))
        Mall.tapRow(list, 0, R.id.btn_share)
        opened = shadowOf(screen).nextStartedActivity
        assertEquals("8" to "1", opened.getStringExtra("goods_id") to opened.getStringExtra("flag"))

        swipeOpen(list, 0)
        ShadowToast.reset()
        Mall.tapRow(list, 0, R.id.ll_delete)
        assertEquals("已取消收藏", Mall.waitFor { ShadowToast.getTextOfLatestToast() })
        // Deleting removes the first entry, leaving the other goods alone in the list.
        Mall.waitFor { adapter.data.takeIf { it.size == 1 } }
        assertEquals("烟台红富士苹果", adapter.data[0].pro_name)
    }
}
