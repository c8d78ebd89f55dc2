/*
 * Exercises MainActivity after sign-in. It covers the bottom tabs and the cart badge, the home
 * pager's banner, seckill times and goods, recommended goods with load-more and category pages,
 * adding to cart, and choosing a category from AllCategoryActivity. The helpers read state without
 * changing it: shown() gives the tag of the one visible top-level fragment, homePager() waits for
 * six pages, rowText() shifts positions past BaseQuickAdapter headers, and assertGoods() checks
 * the next details intent that was started.
 */
package com.melnenix.romesomall.home

import android.content.Intent
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.MainActivity
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.AllCategoryActivity
import com.melnenix.romesomall.main.home.activity.GoodsDetailsActivity
import com.melnenix.romesomall.main.home.fragment.HomeCategoryFragment
import com.melnenix.romesomall.main.home.fragment.HomeChildFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /** The five tabs, the cart badge (3 cart lines in the seed), a "tag" extra opening the cart, double back. */
    @Test
    fun tabsBadgeCartJumpAndExit() {
        val main = Mall.signIn()
        val badge = main.findViewById<TextView>(R.id.tv_red_cart)
        // The badge is filled in asynchronously, so the test waits for it to read 3.
        Mall.waitFor { badge.text.toString().takeIf { it == "3" } }
        assertEquals(View.VISIBLE, badge.visibility)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // Each nav item is paired with the tag of the fragment it should show; ending on HOME
        // leaves the home fragment visible for the steps below.
        for ((item, tag) in listOf(R.id.navigation_vip to "VIP", R.id.navigation_moments to "MOMENTS",
                R.id.navigation_cart to "CART", R.id.navigation_my to "MINE", R.id.navigation_home to "HOME")) {
            nav.selectedItemId = item
            Mall.waitFor { shown(main)?.takeIf { it == tag } }
        }
        // A new intent carrying tag CART switches the selected nav item to the cart.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, Intent().putExtra("tag", "CART"))
        assertEquals(R.id.navigation_cart, nav.selectedItemId)
        assertEquals("CART", Mall.waitFor { shown(main) })

        // The first back press only shows a toast and keeps the activity; the second one finishes
        // it.
        main.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    /** Banner, seckill tabs and goods, recommended goods with load-more, a category page, quick add to cart. */
    @Test
    fun homeShowsItsSectionsAndAddsToCart() {
        val main = Mall.signIn()
        val pager = homePager(main)
        assertEquals("首页", pager.adapter!!.getPageTitle(0))
        assertEquals("水果生鲜", pager.adapter!!.getPageTitle(1))
        // single() fails unless there is exactly one HomeChildFragment among the home pager's
        // fragments.
        val child = childFragments(main).filterIsInstance<HomeChildFragment>().single().requireView()
        val list = child.findViewById<RecyclerView>(R.id.recyclerView)
        Mall.waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.takeIf { it.isNotEmpty() } }
        // The seckill lists and the banner sit inside the goods list's views, so they are found
        // through list.findViewById.
        val titles = list.findViewById<RecyclerView>(R.id.rec_sec_kill_title)
        val killGoods = list.findViewById<RecyclerView>(R.id.rec_sec_kill_goods)
        val banner = list.findViewById<ViewGroup>(R.id.cb_banner)
        assertEquals("10:00", rowText(titles, 1, R.id.tv_kill_time))
        assertEquals("烟台红富士苹果", rowText(killGoods, 0, R.id.tv_kill_goods_name))
        // Choosing the second time slot reloads the seckill goods list below it.
        Mall.tapRow(titles, 1)
        Mall.waitFor { rowText(killGoods, 0, R.id.tv_kill_goods_name).takeIf { it == "东北五常大米 5kg" } }

        // The banner's ViewPager is found by a recursive search, and the test waits until it holds
        // more than one page view.
        val bannerPages = Mall.waitFor { findPager(banner)?.takeIf { it.childCount > 1 } }
        bannerPages.getChildAt(0).performClick()
        // The first banner opens goods 1 with flag -1.
        assertGoods(main, "1", "-1")

        // recommended goods by sales, then load-more: the 14 seed goods come in pages of 10
        assertEquals("抽纸 3层120抽×24包", rowText(list, 0, R.id.tv_name))
        // Scrolling to the end triggers load-more: 10 goods plus 4 gives 14.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Mall.waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.takeIf { it.size == 14 } }
        assertEquals("厨房清洁湿巾 80抽", rowText(list, 13, R.id.tv_name))

        // Tapping a row opens its details with flag -1, while its share button passes flag 1.
        Mall.tapRow(list, 0)
        assertGoods(main, "13", "-1")
        Mall.tapRow(list, 0, R.id.btn_share)
        assertGoods(main, "13", "1")
        Mall.tapRow(list, 0, R.id.btn_add_cart)
        Mall.waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "加入购物车成功" } }
        // Resuming the activity refreshes the badge, which goes from 3 to 4 after the add.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main)
        Mall.waitFor { main.findViewById<TextView>(R.id.tv_red_cart).text.toString().takeIf { it == "4" } }

        // the second banner names area 102: the pager moves to its category page
        bannerPages.getChildAt(1).performClick()
        // The pager moves straight to index 2 when the banner is clicked.
        assertEquals(2, pager.currentItem)
        // The pager keeps neighbouring pages alive, so userVisibleHint picks out the category
        // fragment that is actually showing.
        val category = Mall.waitFor { childFragments(main).filterIsInstance<HomeCategoryFragment>().firstOrNull { it.userVisibleHint } }
        val goods = category.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        Mall.waitFor { (goods.adapter as BaseQuickAdapter<*, *>).data.takeIf { it.size == 3 } }
        assertEquals("东北五常大米 5kg", rowText(goods, 0, R.id.tv_name))
        assertEquals("土鸡蛋 30枚", rowText(goods, 2, R.id.tv_name))
    }

    /** 所有分类 lists the areas; picking the third returns index 3 and the home pager moves there. */
    @Test
    fun allCategoriesPickMovesThePager() {
        val main = Mall.signIn()
        val pager = homePager(main)
        main.findViewById<View>(R.id.iv_all_category).performClick()
        // Robolectric does not run the started activity by itself, so it is built below from the
        // recorded intent.
        val started = Mall.waitFor { shadowOf(main).nextStartedActivityForResult }
        val all = Robolectric.buildActivity(AllCategoryActivity::class.java, started.intent).setup().get()
        val grid = all.findViewById<RecyclerView>(R.id.recyclerView)
        Mall.waitFor { grid.adapter!!.itemCount.takeIf { it == 5 } }
        assertEquals("休闲零食", rowText(grid, 2, R.id.tv_category_title))
        // Tapping a category finishes the picker with ALL_CATEGORY_RESULT_CODE.
        Mall.tapRow(grid, 2)
        assertTrue(all.isFinishing)
        assertEquals(AllCategoryActivity.ALL_CATEGORY_RESULT_CODE, shadowOf(all).resultCode)
        // Hands the picker's result back to the home activity by matching the original intent.
        shadowOf(main).receiveResult(started.intent, shadowOf(all).resultCode, shadowOf(all).resultIntent)
        assertEquals(3, pager.currentItem)
    }

    /**
     * singleOrNull returns null when no fragment is visible, or more than one is, as during a
     * switch, so waitFor keeps waiting.
     */
    private fun shown(main: MainActivity): String? =
            main.supportFragmentManager.fragments.singleOrNull { it.isVisible }?.tag

    /**
     * Returns the home pager once its adapter reports six pages.
     */
    private fun homePager(main: MainActivity): ViewPager {
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        Mall.waitFor { pager.adapter?.takeIf { it.count == 6 } }
        return pager
    }

    /**
     * The child fragments of the fragment tagged HOME; the !! fails if that tag is absent.
     */
    private fun childFragments(main: MainActivity): List<Fragment> =
            main.supportFragmentManager.findFragmentByTag("HOME")!!.childFragmentManager.fragments

    /**
     * A depth-first search through the view tree that returns the first ViewPager found, or null
     * if there is none.
     */
    private fun findPager(group: ViewGroup): ViewPager? = (0 until group.childCount).map { group.getChildAt(it) }
            .firstNotNullOfOrNull { it as? ViewPager ?: (it as? ViewGroup)?.let(::findPager) }

    private fun assertGoods(main: MainActivity, goodsId: String, flag: String) {
        // nextStartedActivity removes the intent it returns, so each call checks the next activity
        // that was started.
        val intent = Mall.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(GoodsDetailsActivity::class.java.name, intent.component!!.className)
        assertEquals(goodsId, intent.getStringExtra("goods_id"))
        assertEquals(flag, intent.getStringExtra("flag"))
    }

    private fun rowText(list: RecyclerView, position: Int, id: Int): String {
        // The position is shifted past any header views: with one header, row 0 is read at adapter
        // position 1. Lists without a BaseQuickAdapter get no shift.
        val at = position + ((list.adapter as? BaseQuickAdapter<*, *>)?.headerLayoutCount ?: 0)
        return Mall.row(list, at).findViewById<TextView>(id).text.toString()
    }
}
