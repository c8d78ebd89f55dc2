/*
 * Opens the logistics screen for seed order 4 and checks its step list: four steps, newest first.
 * Each row splits the step's time into a date view and a time view. view_1 is hidden on the first
 * row and view_2 on the last. Afterwards it calls setData directly with an entity whose logistics
 * text is empty or plain text, and it expects the adapter to be left with no steps.
 */
package com.melnenix.romesomall.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.activity.CheckLogisticsActivity
import com.melnenix.romesomall.main.mine.adapter.CheckLogisticsAdapter
import com.melnenix.romesomall.main.mine.entity.CheckLogisticsEntity
import kotlinx.android.synthetic.main.activity_check_logistics.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogisticsTest {

    @Test
    fun showsTheParcelsStepsNewestFirst() {
        Mall.signIn()
        val screen = Robolectric.buildActivity(CheckLogisticsActivity::class.java, Intent().putExtra("order_id", "4")).setup().get()
        val adapter = screen.recyclerView.adapter as CheckLogisticsAdapter
        // The steps arrive asynchronously after setup, so every later check waits until the
        // adapter holds data.
        Mall.waitFor { adapter.data.takeIf { it.isNotEmpty() } }
        assertEquals("查看物流", screen.toolbar_title.text.toString())
        assertEquals(4, adapter.data.size)
        val first = Mall.waitFor { screen.recyclerView.findViewHolderForAdapterPosition(0) }.itemView
        assertEquals("快件运输中，正在派送", first.findViewById<TextView>(R.id.tv_content).text.toString())
        val shown = first.findViewById<TextView>(R.id.tv_date).text.toString() + " " + first.findViewById<TextView>(R.id.tv_time).text
        // The date and time views, joined by one space, must rebuild the step's time string
        // exactly, in the form yyyy-MM-dd HH:mm:ss.
        assertEquals(adapter.data[0].time, shown)
        assertTrue(shown.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")))
        assertEquals(View.INVISIBLE, first.findViewById<View>(R.id.view_1).visibility)
        val last = Mall.waitFor { screen.recyclerView.findViewHolderForAdapterPosition(3) }.itemView
        assertEquals("订单已提交", last.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.INVISIBLE, last.findViewById<View>(R.id.view_2).visibility)

        // An order not yet shipped may come with empty or plain-text logistics: no steps.
        for (logistics in listOf("", "暂无物流信息")) {
            // This runs after the four loaded steps, so an empty result shows that setData
            // replaces the list rather than appending to it.
            screen.setData(CheckLogisticsEntity().apply { this.logistics = logistics })
            assertEquals(0, adapter.data.size)
        }
    }
}
