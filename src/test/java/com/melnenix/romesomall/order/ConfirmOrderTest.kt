/*
 * Tests the order confirmation screen. confirmOrder asks the backend's goBuy for the entity and
 * builds ConfirmOrderActivity from it, using either the cart extras or a buy-now product. The
 * tests pick an address through MyAddressActivity, a coupon and a delivery time from dialogs, or a
 * store for pickup, and check the prices shown and the price that PayConfirmActivity receives.
 * Results from activities built separately are handed back by hand with receiveResult.
 */
package com.melnenix.romesomall.order

import android.content.Intent
import android.content.pm.PackageInfo
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.ConfirmOrderActivity
import com.melnenix.romesomall.main.home.activity.PayConfirmActivity
import com.melnenix.romesomall.main.mine.activity.MyAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ConfirmOrderTest {

    @Test
    fun pickedAddressAndCouponRepriceTheOrderThatIsSubmitted() {
        Mall.signIn()
        val confirm = confirmOrder(cartIds = "1", nums = "1")
        assertEquals("北京市北京市朝阳区望京西路50号院3号楼1201", confirm.text(R.id.tv_address))
        // Cart item 1 shows no delivery-mode row, while item 3 in the next test does.
        assertEquals(View.GONE, confirm.findViewById<View>(R.id.rl_model).visibility)
        assertEquals("￥47.90", confirm.text(R.id.tv_total_price))

        confirm.findViewById<View>(R.id.rl_address).performClick()
        val addresses = Mall.opened(confirm, MyAddressActivity::class.java)
        // The address screen is opened with flag "1", and tapping one of its rows sets
        // MY_ADDRESS_RESULT_CODE as its result.
        assertEquals("1", addresses.intent.getStringExtra("flag"))
        val rows = addresses.findViewById<RecyclerView>(R.id.recyclerView)
        // The wait needs more than two addresses, so row 1 exists and differs from the default
        // address shown.
        Mall.waitFor { rows.adapter!!.itemCount.takeIf { it > 2 } }
        Mall.tapRow(rows, 1)
        assertEquals(MyAddressActivity.MY_ADDRESS_RESULT_CODE, shadowOf(addresses).resultCode)
        // The confirm screen receives the result of the request it made, together with the code
        // and data the address screen set.
        shadowOf(confirm).receiveResult(Intent(confirm, MyAddressActivity::class.java).putExtra("flag", "1"),
            shadowOf(addresses).resultCode, shadowOf(addresses).resultIntent)
        Mall.waitFor { confirm.text(R.id.tv_address).takeIf { it == "广东省深圳市南山区科技园南路18号" } }

        confirm.findViewById<View>(R.id.rl_use_coupon).performClick()
        val coupons = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        Mall.tapRow(coupons, 0)
        assertEquals("满￥39.00立减￥5.00", confirm.text(R.id.tv_use_coupon))
        // The coupon's 39.00 threshold is below 47.90, so it applies: 47.90 - 5.00 = 42.90.
        Mall.waitFor { confirm.text(R.id.tv_total_price).takeIf { it == "￥42.90" } }

        confirm.findViewById<EditText>(R.id.ed_remark).setText("放门口")
        confirm.findViewById<View>(R.id.tv_submit).performClick()
        val pay = Mall.opened(confirm, PayConfirmActivity::class.java)
        assertEquals("￥42.90", pay.findViewById<TextView>(R.id.tv_price).text.toString())
    }

    @Test
    fun homeDeliveryNeedsATimeAndAnAddressWhilePickupShowsTheStore() {
        Mall.signIn()
        val confirm = confirmOrder(cartIds = "3", nums = "1")
        assertEquals(View.VISIBLE, confirm.findViewById<View>(R.id.rl_model).visibility)
        confirm.findViewById<View>(R.id.tv_submit).performClick()
        // Submitting is refused until a delivery time is chosen.
        assertEquals("请选择配送时间", ShadowToast.getTextOfLatestToast())
        confirm.findViewById<View>(R.id.ll_reach_time).performClick()
        val times = Mall.waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recyclerView) }
        Mall.tapRow(times, 0)
        // The first time slot offered is tomorrow from 09:00 to 12:00.
        assertEquals("${LocalDate.now().plusDays(1)} 09:00-12:00", confirm.text(R.id.tv_reach_time))
        confirm.findViewById<View>(R.id.tv_submit).performClick()
        Mall.opened(confirm, PayConfirmActivity::class.java)

        Mall.signIn("wx-openid-3")
        // Buy-now orders pass a product string of the form "id,spec" in place of cart ids.
        val mallGoods = confirmOrder(product = "1,5斤装")
        assertEquals(View.VISIBLE, mallGoods.findViewById<View>(R.id.tv_select_address).visibility)
        mallGoods.findViewById<View>(R.id.tv_submit).performClick()
        // Both kinds of goods refuse to submit without a delivery address until the store pickup
        // is chosen.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast())
        val stationGoods = confirmOrder(product = "3,500g")
        stationGoods.findViewById<View>(R.id.tv_submit).performClick()
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast())
        // Tapping ll_shop switches to store pickup, which shows the store's address.
        stationGoods.findViewById<View>(R.id.ll_shop).performClick()
        assertEquals(View.VISIBLE, stationGoods.findViewById<View>(R.id.ll_shop_address).visibility)
        assertEquals("地址:  北京市朝阳区望京街10号", stationGoods.text(R.id.tv_shop_address))
        stationGoods.findViewById<View>(R.id.tv_navigation).performClick()
        Mall.tapRow(ShadowDialog.getLatestDialog().findViewById(com.melnenix.easypass_library_base.R.id.recyclerView), 0)
        // The first row of the navigation dialog needs the map app, and it only shows a toast
        // while that app is not installed.
        assertEquals("请先安装高德地图APP", ShadowToast.getTextOfLatestToast())
        // Once installed, the map app is asked for a route to the store.
        shadowOf(stationGoods.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        stationGoods.findViewById<View>(R.id.tv_navigation).performClick()
        Mall.tapRow(ShadowDialog.getLatestDialog().findViewById(com.melnenix.easypass_library_base.R.id.recyclerView), 0)
        val route = shadowOf(stationGoods).nextStartedActivity
        assertEquals("com.autonavi.minimap", route.`package`)
        // The route request carries the store's coordinates as dlat and dlon.
        assertEquals("amapuri://route/plan/?dlat=39.996&dlon=116.481&dev=0&t=0", route.dataString)
        stationGoods.findViewById<View>(R.id.tv_submit).performClick()
        val pay = Mall.opened(stationGoods, PayConfirmActivity::class.java)
        assertEquals(listOf("￥8.00", "￥43.00"), listOf(stationGoods.text(R.id.tv_freight), stationGoods.text(R.id.tv_total_price)))
        assertEquals("￥43.00", pay.findViewById<TextView>(R.id.tv_price).text.toString()) // pickup pays the freight it was shown
    }

    /** The confirm screen as the cart (flag "1", the cart's ids and quantities) or buy-now (one product) opens it. */
    private fun confirmOrder(cartIds: String = "", nums: String = "1", product: String = ""): ConfirmOrderActivity {
        // blockingFirst waits for the backend's answer, so the activity is built with real data.
        // The empty strings fill the arguments that these tests do not use.
        val entity = AppApi.Api().goBuy(cartIds, nums, "", product, "").blockingFirst().data
        val intent = Intent().putExtra("ConfirmOrderEntity", entity)
        if (product.isEmpty()) intent.putExtra("flag", "1").putExtra("cart_ids", cartIds).putExtra("cart_nums", nums)
        // setup() takes the activity through create, start and resume, so its views are filled
        // from the entity before it is returned.
        return Robolectric.buildActivity(ConfirmOrderActivity::class.java, intent).setup().get()
    }

    private fun ConfirmOrderActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
}
