/*
 * Robolectric tests of the address list and the add/edit screen. They cover adding from the Mine
 * tab with the area picker, editing and swipe-deleting a row, loading a second page, returning an
 * address in pick mode, and the save checks in order. list builds the list screen with a flag
 * extra. rows, text and addresses read what it shows, and assertShows waits for an expected list.
 * edit pauses the list while the add screen works and resumes it once that screen finishes.
 */
package com.melnenix.romesomall.mine

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.mine.activity.AddAddressActivity
import com.melnenix.romesomall.main.mine.activity.MyAddressActivity
import com.melnenix.romesomall.main.mine.entity.MyAddressEntity
import kotlinx.android.synthetic.main.activity_add_address.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddressTest {
    /**
     * The two seeded addresses as a row shows them: province, city, county and street joined with
     * no spaces.
     */
    private val beijing = "北京市北京市朝阳区望京西路50号院3号楼1201"
    private val shenzhen = "广东省深圳市南山区科技园南路18号"

    /**
     * The flag extra sets the list's mode. The tests use "1" for picking an address and "-1" for
     * the plain list.
     */
    private fun list(flag: String) = Robolectric.buildActivity(MyAddressActivity::class.java, Intent().putExtra("flag", flag)).setup()

    private fun rows(list: ActivityController<MyAddressActivity>): RecyclerView = list.get().findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * If a row has no such view, this reads "null" through toString instead of failing.
     */
    private fun text(rows: RecyclerView, position: Int, id: Int) = Mall.row(rows, position).findViewById<TextView?>(id)?.text.toString()

    /** The address of each row shown (read again if the list is reloaded meanwhile). */
    private fun addresses(rows: RecyclerView): List<String> {
        // data is captured first. If the adapter holds a different list object after the rows were
        // read, the list was reloaded midway and the read starts over.
        val data = (rows.adapter as BaseQuickAdapter<*, *>).data
        val shown = data.indices.map { text(rows, it, R.id.tv_address) }
        return if (data === (rows.adapter as BaseQuickAdapter<*, *>).data) shown else addresses(rows)
    }

    private fun assertShows(expected: List<String>, rows: RecyclerView) =
            assertEquals(expected, runCatching { Mall.waitFor { addresses(rows).takeIf { it == expected } } }.getOrElse { addresses(rows) })

    /**
     * Depth-first search for the first ListView in a view tree, which finds the area dialog's list
     * by type instead of by id.
     */
    private fun findList(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { findList(g.getChildAt(it)) }.firstOrNull() }

    /** Picks province, city and county in the area dialog, each once its level has loaded. */
    private fun pickArea(add: AddAddressActivity, vararg places: String) {
        add.tv_area.performClick()
        for (name in places) {
            // Each level loads after the pick before it, so the wait holds until the dialog's list
            // contains the wanted name.
            val list = Mall.waitFor { findList(ShadowDialog.getLatestDialog().window!!.decorView)?.takeIf { l -> (0 until l.count).any { l.adapter.getItem(it) == name } } }
            // Clicks the item at that name's position, so the picks do not depend on list order.
            list.performItemClick(null, (0 until list.count).first { list.adapter.getItem(it) == name }, 0)
        }
    }

    /** Opens the delete button of a row with a finger dragged to the left. */
    private fun swipeOpen(rows: RecyclerView, position: Int) {
        val row = Mall.row(rows, position)
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
            // Events are 50 ms apart. x starts 10 px left of the right edge, then moves a quarter
            // and then half the width further left, and the up event stays at the last point. For
            // a 400 px row: 390, 290, 190, 190.
            val event = MotionEvent.obtain(0, i * 50L, action, row.width * (1 - minOf(i, 2) / 4f) - 10, row.top + row.height / 2f, 0)
            rows.dispatchTouchEvent(event)
            event.recycle()
        }
        // The row counts as open once its delete view's left edge has moved inside the row.
        Mall.waitFor { row.findViewById<View>(R.id.ll_delete).takeIf { it.left < row.width } }
    }

    /** The address screen the list opened; the list comes back to the front once it has finished. */
    private fun edit(list: ActivityController<MyAddressActivity>, work: (AddAddressActivity) -> Unit) {
        val screen = Mall.opened(list.get(), AddAddressActivity::class.java)
        // Pausing the list before the work lets the later resume run as the user coming back
        // would.
        list.pause()
        work(screen)
        // Saving finishes the add screen. Resuming before that would reload the list before the
        // change is stored.
        Mall.waitFor { screen.isFinishing.takeIf { it } }
        list.resume()
    }

    private fun fill(add: AddAddressActivity, name: String, phone: String, address: String) {
        add.ed_name.setText(name)
        add.ed_phone.setText(phone)
        add.ed_address.setText(address)
    }

    @Test
    fun addAnAddressWithTheAreaPickerFromTheMineTab() {
        val main = Mall.signIn()
        main.findViewById<View>(R.id.navigation_my).performClick()
        Mall.waitFor { main.findViewById<View>(R.id.tv_my_address) }.performClick()
        val list = Robolectric.buildActivity(MyAddressActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        assertShows(listOf(beijing, shenzhen), rows(list))
        // Before the add, tv_del is shown on the first row.
        assertEquals(View.VISIBLE, Mall.row(rows(list), 0).findViewById<View>(R.id.tv_del).visibility)
        list.get().findViewById<View>(R.id.rl_add_address).performClick()
        edit(list) { add ->
            fill(add, "米粒妈妈", "13912345678", "粤海街道科苑路1号")
            pickArea(add, "广东省", "深圳市", "南山区")
            assertEquals("广东省 深圳市 南山区", add.tv_area.text.toString())
            add.iv_del.performClick()
            add.btn_save.performClick()
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // The new default comes first, then the others newest first.
        assertShows(listOf("广东省深圳市南山区粤海街道科苑路1号", shenzhen, beijing), rows(list))
        assertEquals("米粒妈妈", text(rows(list), 0, R.id.tv_name))
        // After the add, only the new first row shows tv_del.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), (0..2).map { Mall.row(rows(list), it).findViewById<View>(R.id.tv_del).visibility })
    }

    @Test
    fun editAndDeleteFromTheRow() {
        Mall.signIn()
        val list = list("-1")
        assertShows(listOf(beijing, shenzhen), rows(list))
        // The row's edit button opens the add screen filled with that address.
        Mall.tapRow(rows(list), 1, R.id.tv_edit)
        edit(list) { edit ->
            assertEquals(listOf("广东省 深圳市 南山区", "13800138001"), listOf(edit.tv_area.text.toString(), edit.ed_phone.text.toString()))
            edit.ed_address.setText("科技园南路20号")
            edit.btn_save.performClick()
        }
        assertShows(listOf(beijing, "广东省深圳市南山区科技园南路20号"), rows(list))
        swipeOpen(rows(list), 1)
        Mall.tapRow(rows(list), 1, R.id.ll_delete)
        assertShows(listOf(beijing), rows(list))
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theListLoadsItsSecondPageAtTheEnd() {
        Mall.signIn()
        // Nine more addresses make eleven with the two seeded ones, enough for a second page.
        repeat(9) { AppApi.Api().addAddress("北京市", "北京市", "海淀区", "中关村大街${it + 1}号", "米粒", "13800138001", "0").blockingFirst() }
        val rows = rows(list("-1"))
        // More than ten items means the first page is in.
        Mall.waitFor { rows.adapter!!.itemCount.takeIf { it > 10 } }
        // The screen asks for page 1 twice as it opens (initData and onResume): scroll to the end once both have answered.
        Mall.settle()
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        // Eleven rows means the second page was appended. The last one must be the seeded Shenzhen
        // address.
        val shown = runCatching { Mall.waitFor { addresses(rows).takeIf { it.size == 11 } } }.getOrElse { addresses(rows) }
        assertEquals(11 to shenzhen, shown.size to shown.last())
    }

    @Test
    fun pickModeReturnsTheTappedAddress() {
        Mall.signIn()
        val pick = list("1")
        assertShows(listOf(beijing, shenzhen), rows(pick))
        // In pick mode, tapping a row sets the list's result code and returns the row's address
        // entity in the result intent.
        Mall.tapRow(rows(pick), 1)
        assertEquals(MyAddressActivity.MY_ADDRESS_RESULT_CODE, shadowOf(pick.get()).resultCode)
        assertEquals("科技园南路18号", (shadowOf(pick.get()).resultIntent.getSerializableExtra("AddressEntity") as MyAddressEntity).re_address)
    }

    @Test
    fun saveChecksTheFieldsInOrder() {
        Mall.signIn()
        val add = Robolectric.buildActivity(AddAddressActivity::class.java, Intent().putExtra("type", "1")).setup().get()
        // Each pair is name and phone with the toast expected. A 10-digit phone fails the format
        // check, while 11 digits moves on to the area check.
        for ((fields, toast) in listOf(listOf("", "") to "请填写真实姓名", listOf("米粒", "") to "请填写收货电话",
                listOf("米粒", "1380013800") to "请输入正确的手机号", listOf("米粒", "13800138000") to "请选择地区")) {
            fill(add, fields[0], fields[1], "")
            add.btn_save.performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        pickArea(add, "北京市", "北京市", "海淀区")
        add.btn_save.performClick()
        // With an area picked but no detailed address, the next check fails.
        assertEquals("请输入详细收货地址", ShadowToast.getTextOfLatestToast())
        // Eleven digits pass the screen's check; the server refuses a number that is not a mobile one.
        fill(add, "米粒", "23800138000", "中关村大街1号")
        add.btn_save.performClick()
        // The server's answer is awaited as a toast that differs from the previous one, and the
        // screen stays open.
        assertEquals("请输入正确的手机号", Mall.waitFor { ShadowToast.getTextOfLatestToast().takeIf { it != "请输入详细收货地址" } })
        assertFalse(add.isFinishing)
    }
}
