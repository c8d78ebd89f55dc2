/*
 * Robolectric tests take the next-day delivery screen from the signed-in main screen through
 * location, station choice, goods rows and route navigation to a map app. Each test signs in
 * through Mall, sets permissions and location providers on the shadow LocationManager, and then
 * taps the home icon with tapTomorrow. Screen texts and list rows are read back with text and
 * rowText. Location state belongs to the shadowed application, so the providers are set before the
 * tap, and the fix is simulated only after it.
 */
package com.melnenix.romesomall.home

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.melnenix.easypass_library_base.common.SPConstants
import com.melnenix.romesomall.AppApi
import com.melnenix.romesomall.MainActivity
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.GoodsDetailsActivity
import com.melnenix.romesomall.main.home.activity.TomorrowArriveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TomorrowArriveTest {

    /**
     * Read through a getter on each use, so each use sees the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the system LocationManager. Enabling providers and simulating fixes on it is how
     * the tests decide what the screen's location request finds.
     */
    private val locations get() = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    /** A fix in Shanghai is stored and picks the Shanghai station; changing station; the map apps are missing. */
    @Test
    fun nearestStationItsGoodsAnotherStationAndNavigation() {
        val main = Mall.signIn()
        // The permissions are granted on the shadow application, so permission checks made by the
        // screen pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        tapTomorrow(main)
        // The fix 31.23, 121.47 is expected back as strings: the first two entries of
        // SPConstants.getLocation must read "31.23" and "121.47".
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 31.23; longitude = 121.47 })
        val screen = Mall.opened(main, TomorrowArriveActivity::class.java)
        assertEquals(listOf("31.23", "121.47"), SPConstants.getLocation().take(2))
        assertEquals("次日达", text(screen, R.id.tv_tab_title))
        // The toolbar's right text must equal the third stored location entry.
        assertEquals(SPConstants.getLocation()[2], text(screen, R.id.tv_right))
        val goods = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The nearest station's name only appears after a network answer, so the test waits for it
        // instead of reading it once.
        Mall.waitFor { text(screen, R.id.tv_selector_shop).takeIf { it == "浦东陆家嘴站" } }
        assertEquals("厨房清洁湿巾 80抽", rowText(goods, 0))
        // The user's place has since moved to Beijing (次日达 opened there); a pull keeps this station.
        AppApi.Api().tomorrowArrive("39.99", "116.48", "1", "0").blockingFirst()
        pull(screen.findViewById(R.id.view_content))
        // The pull is over once isRefreshing turns false again.
        Mall.waitFor { screen.findViewById<SwipeRefreshLayout>(R.id.view_content).isRefreshing.takeIf { !it } }
        assertEquals("浦东陆家嘴站", text(screen, R.id.tv_selector_shop))

        screen.findViewById<View>(R.id.tv_selector_shop).performClick()
        val stations = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        // The first three station names are read so the wanted station is tapped by its name, not
        // by a fixed position.
        val names = (0..2).map { rowText(stations, it, R.id.tv_title) }
        Mall.tapRow(stations, names.indexOf("朝阳望京站"))
        // Choosing a station reloads the goods, and the first row's new title marks that the new
        // list is in.
        Mall.waitFor { rowText(goods, 0).takeIf { it == "当季草莓 500g" } }
        assertEquals("朝阳望京站", text(screen, R.id.tv_selector_shop))
        assertEquals("土鸡蛋 30枚", rowText(goods, 2))

        Mall.tapRow(goods, 1)
        // Tapping row 1 starts the details screen with goods_id "4".
        val details = Mall.waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(GoodsDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("4", details.getStringExtra("goods_id"))
        // Tapping the row's add-to-cart button adds the goods to the cart and shows a toast,
        // without opening details.
        Mall.tapRow(goods, 1, R.id.btn_add_cart)
        Mall.waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "加入购物车成功" } }

        // Rows 0 and 1 of the chooser are the two map apps. Neither is installed, so each row
        // gives its own install toast.
        for ((row, toast) in listOf(0 to "请先安装高德地图APP", 1 to "请先安装百度地图APP")) {
            screen.findViewById<View>(R.id.tv_navigation).performClick()
            val chooser: Dialog = ShadowDialog.getLatestDialog()
            assertEquals("请选择导航方式", (chooser.findViewById<TextView>(R.id.tv_title)).text.toString())
            Mall.tapRow(chooser.findViewById(R.id.recyclerView), row)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        // Once installed, the map app is asked for a route to the chosen station.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.baidu.BaiduMap" })
        screen.findViewById<View>(R.id.tv_navigation).performClick()
        Mall.tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 1)
        // The route targets the station's own coordinates, 39.996,116.481, not the 39.99,116.48
        // sent earlier, in driving mode.
        val route = shadowOf(screen).nextStartedActivity
        assertEquals("com.baidu.BaiduMap", route.`package`)
        assertEquals("baidumap://map/direction?destination=39.996,116.481&mode=driving", route.dataString)
    }

    /** Checks: location off opens the location settings; no fix within the wait gives 定位失败. */
    @Test
    fun locationOffOrNoFix() {
        val main = Mall.signIn()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        // With both providers off, the screen opens the system location settings instead of
        // looking for a fix.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        tapTomorrow(main)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, Mall.waitFor { shadowOf(main).nextStartedActivity }.action)

        // The network provider is back on but no fix is ever simulated. After 31 seconds of
        // main-looper time the screen gives up with its failure toast and starts no activity.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        tapTomorrow(main)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals("定位失败,请稍后再试", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /** Check: after a failed first load the store selector opens an empty list. */
    @Test
    fun storeSelectorAfterAFailedLoad() {
        Mall.signIn()
        // Stopping the server just returned makes the screen's first load fail with the network
        // error toast.
        Mall.freshServer().stop()
        val screen = Robolectric.buildActivity(TomorrowArriveActivity::class.java).setup().get()
        Mall.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "网络异常,请稍后重试" } }
        screen.findViewById<View>(R.id.tv_selector_shop).performClick()
        // The selector still opens its dialog, with zero rows.
        assertEquals(0, ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /** A finished pull on [swipe]: the spinner shows and its listener is told (the pull's closing animation isn't drawn here). */
    private fun pull(swipe: SwipeRefreshLayout) {
        // Setting isRefreshing to true shows the spinner but does not call the listener. So the
        // private mListener is read by reflection and called directly, as a finished pull would.
        swipe.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * Waits until the home icon is shown, then clicks it. The result of the click is what this
     * function returns.
     */
    private fun tapTomorrow(main: MainActivity) =
            Mall.waitFor { main.findViewById<View>(R.id.iv_tomorrow)?.takeIf { it.isShown } }.performClick()

    private fun text(screen: TomorrowArriveActivity, id: Int) = screen.findViewById<TextView>(id).text.toString()

    /**
     * Text of the TextView [id] in row [position]; by default this is the row title.
     */
    private fun rowText(list: RecyclerView, position: Int, id: Int = R.id.tv_title) =
        Mall.row(list, position).findViewById<TextView>(id).text.toString()
}
