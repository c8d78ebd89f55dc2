/*
 * Checks the goods details screen against the seeded backend. It covers opening the screen from a
 * home row, its tabs and prices, the seckill states, the spec dialog with its stock and quantity
 * limits, buying, adding to the cart, claiming a product coupon and collecting. Each test signs in
 * first, which restarts the backend from its seed, so values such as the cart badge always start
 * the same. Screens are read only after loaded has seen the pager adapter and a filled goods name,
 * because both arrive asynchronously; dialog views are read through the latest dialog's decor
 * view.
 */
package com.melnenix.romesomall.goods

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.MainActivity
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.HomeFragment
import com.melnenix.romesomall.main.home.activity.ConfirmOrderActivity
import com.melnenix.romesomall.main.home.activity.GoodsDetailsActivity
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.fragment.GoodsCommentListFragment
import com.melnenix.romesomall.main.home.fragment.GoodsDescribeFragment
import com.melnenix.romesomall.main.home.fragment.GoodsPhotoTextFragment
import com.melnenix.romesomall.widget.GoodsSpecDialog
import cn.iwgang.countdownview.CountdownView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalTime

/** Goods details, the spec dialog, the product coupon and collecting, on the seed's goods. */
@RunWith(RobolectricTestRunner::class)
class GoodsDetailsTest {

    /** Goods details as a list row opens them, once their data has arrived. */
    private fun details(goodsId: String, flag: String = "-1"): GoodsDetailsActivity {
        val intent = Intent().putExtra("goods_id", goodsId).putExtra("flag", flag)
        val details = Robolectric.buildActivity(GoodsDetailsActivity::class.java, intent).setup().get()
        // Returns only after loaded has seen the data, so callers can read prices and tabs
        // straight away.
        return loaded(details)
    }

    private fun loaded(details: GoodsDetailsActivity): GoodsDetailsActivity {
        // The pager adapter appears asynchronously; waiting for it first lets the pager create the
        // 简介 fragment that describe() looks up.
        Mall.waitFor { details.findViewById<ViewPager>(R.id.viewPager).adapter }
        // An empty goods name means the details are not bound yet; takeIf turns that into null so
        // waitFor keeps idling.
        Mall.waitFor { details.describe().takeIf { it.findViewById<TextView>(R.id.tv_goods_name).text.isNotEmpty() } }
        return details
    }

    private fun GoodsDetailsActivity.describe(): View = page(GoodsDescribeFragment::class.java)

    /**
     * Takes the view of the first fragment of the given class; it is null until that pager page
     * exists, hence the wait.
     */
    private fun GoodsDetailsActivity.page(type: Class<*>): View =
        Mall.waitFor { supportFragmentManager.fragments.firstOrNull { type.isInstance(it) }?.view }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * createdFromResId names the resource the drawable came from, so icons are compared by mipmap
     * id.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId

    private fun tabs(details: GoodsDetailsActivity): List<String> {
        // Tab titles come from the first child of slidingTabLayout, each of whose children is cast
        // to TextView.
        val strip = (details.findViewById<ViewGroup>(R.id.slidingTabLayout)).getChildAt(0) as ViewGroup
        return (0 until strip.childCount).map { (strip.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * The latest toast may be left over from an earlier step, so exact checks follow clicks that
     * toast at once or wait on the expected text.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun homeRowOpensDetailsWithTabsPhotosAndComments() {
        val main = Mall.signIn()
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }
        // The home list lives in a child fragment of HomeFragment and appears only after that
        // fragment has its view.
        val list = Mall.waitFor { home.childFragmentManager.fragments.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        val rows = Mall.waitFor { (list.adapter as BaseQuickAdapter<*, *>).data.takeIf { it.isNotEmpty() } }
        // The row is found by product name rather than by index, and tapRow adds the adapter's
        // header rows to the index.
        Mall.tapRow(list, rows.indexOfFirst { (it as HomeEntity.RecommendProductBean).pro_name == "赣南脐橙" })
        val details = loaded(Mall.opened(main, GoodsDetailsActivity::class.java))

        // This user sees four tabs including 素材; the user of the seckill test sees three.
        assertEquals(listOf("简介", "详情", "评价", "素材"), tabs(details))
        val describe = details.describe()
        assertEquals("39.90", describe.text(R.id.tv_price))
        assertEquals(View.GONE, describe.findViewById<View>(R.id.rl_killing).visibility)
        assertEquals("5斤装", describe.text(R.id.tv_speced))
        assertEquals("商品评价(4)", describe.text(R.id.tv_comment_num))
        // The badge starts at 3 from the seed, the value the over-stock test expects to stay.
        assertEquals("3", details.findViewById<TextView>(R.id.tv_cart_num).text.toString())
        assertEquals("返利￥4.00", details.findViewById<TextView>(R.id.tv_rebate).text.toString())
        // Three rows in the 简介 tab's list and two in the 详情 tab's list.
        assertEquals(3, describe.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertEquals(2, details.page(GoodsPhotoTextFragment::class.java).findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // 商品评价 switches to the comments tab; the spec label keeps the spec.
        describe.findViewById<View>(R.id.tv_comment_num).performClick()
        // Page index 2 is 评价, counting 简介 0, 详情 1, 评价 2 and 素材 3.
        Mall.waitFor { details.findViewById<ViewPager>(R.id.viewPager).currentItem.takeIf { it == 2 } }
        assertEquals("5斤装", describe.text(R.id.tv_speced))
        val comments = details.page(GoodsCommentListFragment::class.java)
        val commentList = comments.findViewById<RecyclerView>(R.id.recyclerView)
        val adapter = commentList.adapter as BaseQuickAdapter<*, *>
        // The count label fills in only when the comments arrive.
        Mall.waitFor { comments.text(R.id.tv_all).takeIf { it == "全部(4)" } }
        val withPhotos = comments.findViewById<TextView>(R.id.tv_photo)
        assertEquals("有图(2)", withPhotos.text.toString())
        assertEquals(4, adapter.data.size)
        // The view holder is null until that row is laid out, so it is polled.
        val newest = Mall.waitFor { commentList.findViewHolderForAdapterPosition(1)?.itemView }
        assertEquals("很甜，汁水多，下次还买！", newest.text(R.id.tv_content))
        assertEquals(5f, newest.findViewById<RatingBar>(R.id.rb_grade).rating)
        // The next page is asked for and is empty: the list ends without repeating rows.
        commentList.scrollToPosition(adapter.itemCount - 1)
        // The last row is the footer text; it reads 没有更多数据了 once the empty next page has come
        // back.
        Mall.waitFor { (commentList.findViewHolderForAdapterPosition(adapter.itemCount - 1)?.itemView as? TextView)
            ?.text?.toString()?.takeIf { it == "没有更多数据了" } }
        // Still four rows: the empty page appended nothing and repeated nothing.
        assertEquals(4, adapter.data.size)

        withPhotos.performClick()
        // The 有图 filter reloads the list down to the two rows its label counts.
        Mall.waitFor { adapter.data.size.takeIf { it == 2 } }

        // 分享 (赚) shows the 素材 tab; the cart opens the cart tab of the main screen.
        details.findViewById<View>(R.id.ll_get_price).performClick()
        // Checked without waiting, so the switch to page 3, 素材, happens inside the click.
        assertEquals(3, details.findViewById<ViewPager>(R.id.viewPager).currentItem)
        details.findViewById<View>(R.id.rl_cart).performClick()
        // nextStartedActivity answers the intent the click started; its tag extra CART picks the
        // cart tab.
        val cart = shadowOf(details).nextStartedActivity
        assertEquals(MainActivity::class.java.name, cart.component!!.className)
        assertEquals("CART", cart.getStringExtra("tag"))
    }

    @Test
    fun priceFollowsTheSeckillAndPlainUsersSeeNoMaterial() {
        // A second seed user, who per the checks below sees three tabs and neither tv_add nor the
        // rebate.
        Mall.signIn("wx-openid-2")
        // The seed's seckills: (end hour, product, seckill price), one after another through the day.
        val seckills = listOf(Triple(10, "2", "19.90"), Triple(14, "5", "49.90"), Triple(20, "8", "69.00"), Triple(24, "13", "39.90"))
        // Picks the first seckill whose end hour is still ahead. Example: at 11:30 the hour 11 is
        // below 14, giving index 1, product "5" at 49.90; at 23:10 it gives index 3. The hour is
        // at most 23, so the last entry always matches and the index is never -1.
        val now = seckills.indexOfFirst { LocalTime.now().hour < it.first }
        val running = details(seckills[now].second)
        assertEquals(listOf("简介", "详情", "评价"), tabs(running))
        assertEquals(View.GONE, running.findViewById<View>(R.id.tv_add).visibility)
        assertEquals(View.GONE, running.findViewById<View>(R.id.tv_rebate).visibility)
        val describe = running.describe()
        // The details price is the running seckill's price, shown with the seckill label.
        assertEquals(seckills[now].third, describe.text(R.id.tv_price))
        assertEquals("秒杀价￥", describe.text(R.id.tv_price_flag2))
        assertEquals(View.VISIBLE, describe.findViewById<View>(R.id.rl_killing).visibility)
        // A positive remaining time means the countdown to the seckill's end is running.
        assertTrue(describe.findViewById<CountdownView>(R.id.cdv_end).remainTime > 0)
        // The evening seckill at index 3 has no successor, so from 20:00 on the upcoming-seckill
        // checks are skipped.
        if (now + 1 < seckills.size) {
            val later = details(seckills[now + 1].second).describe()
            assertEquals(seckills[now + 1].third, later.text(R.id.tv_price))
            // An upcoming seckill already shows its price, with the start countdown in place of
            // the running bar.
            assertEquals(View.VISIBLE, later.findViewById<View>(R.id.rl_kill_start).visibility)
            assertEquals(View.GONE, later.findViewById<View>(R.id.rl_killing).visibility)
            assertTrue(later.findViewById<CountdownView>(R.id.cdv_start).remainTime > 0)
        }
    }

    @Test
    fun specDialogPricesBuysAndAddsToCart() {
        Mall.signIn()
        val details = details("1")
        details.findViewById<View>(R.id.ll_buy).performClick()
        // The buy button's dialog is the latest dialog; its views are found through its window's
        // decor view.
        val dialog = ShadowDialog.getLatestDialog() as GoodsSpecDialog
        val sheet = dialog.window!!.decorView
        assertEquals("￥39.90", sheet.text(R.id.tv_goods_price))
        // The sheet opens on 5斤装, the spec the 简介 tab showed, priced 39.90 with 200 in stock.
        assertEquals("库存:  200", sheet.text(R.id.tv_stock))

        // Picking 10斤装 prices it and shows it as the chosen spec.
        sheet.findViewById<ViewGroup>(R.id.tfl_spec).getChildAt(1).performClick()
        // The second chip of tfl_spec is 10斤装; its stock of 80 shows up asynchronously, so the
        // wait keys on that text.
        Mall.waitFor { sheet.text(R.id.tv_stock).takeIf { it == "库存:  80" } }
        assertEquals("72.00", sheet.text(R.id.tv_goods_price))
        assertEquals("10斤装", details.describe().text(R.id.tv_speced))

        // The quantity stays between 1 and the stock.
        val number = sheet.findViewById<TextView>(R.id.tv_nb)
        // At quantity 1, minus is refused with a toast.
        sheet.findViewById<View>(R.id.tv_sub).performClick()
        assertEquals("不能少于1", toast())
        // From 1, 79 taps reach 80, the stock; the 80th tap is refused and the number stays 80.
        repeat(80) { sheet.findViewById<View>(R.id.tv_add).performClick() }
        assertEquals("已超过库存", toast())
        assertEquals("80", number.text.toString())
        // 80 − 78 leaves 2, the quantity carried to checkout.
        repeat(78) { sheet.findViewById<View>(R.id.tv_sub).performClick() }

        sheet.findViewById<View>(R.id.btn_confirm).performClick()
        val order = Mall.opened(details, ConfirmOrderActivity::class.java)
        val entity = order.intent.getSerializableExtra("ConfirmOrderEntity") as ConfirmOrderEntity
        assertEquals("10斤装", entity.orprod_data[0].sp_name)
        assertEquals("2", entity.orprod_data[0].pro_num)
        // 2 × 72.00 = 144.00 for the chosen spec.
        assertEquals("144.00", entity.or_moneys)

        // Add to cart uses the same dialog: the line is added and the badge goes up.
        details.findViewById<View>(R.id.tv_add_cart).performClick()
        // The same sheet object is confirmed again, now adding to the cart instead of buying.
        sheet.findViewById<View>(R.id.btn_confirm).performClick()
        // The badge goes from 3 to 4 once the add is answered.
        Mall.waitFor { details.findViewById<TextView>(R.id.tv_cart_num).text.toString().takeIf { it == "4" } }
        assertFalse(dialog.isShowing)
        // A newly opened details screen also reads 4, so the count does not live only in the first
        // screen.
        assertEquals("4", details("1").findViewById<TextView>(R.id.tv_cart_num).text.toString())
    }

    @Test
    fun addingMoreThanTheStockToTheCartIsRefused() {
        Mall.signIn()
        val details = details("1")
        details.findViewById<View>(R.id.tv_add_cart).performClick()
        val sheet = (ShadowDialog.getLatestDialog() as GoodsSpecDialog).window!!.decorView
        // 5斤装 is already in the cart once; its whole stock on top of that is too much.
        repeat(199) { sheet.findViewById<View>(R.id.tv_add).performClick() }
        // From 1, 199 taps reach 200, within the dialog's stock limit, so the refusal comes only
        // on confirm.
        sheet.findViewById<View>(R.id.btn_confirm).performClick()
        Mall.waitFor { toast()?.takeIf { it == "库存不足" } }
        // The refused add leaves the badge at 3.
        assertEquals("3", details.findViewById<TextView>(R.id.tv_cart_num).text.toString())
    }

    @Test
    fun couponIsClaimedFromTheDetailsOrTheDialog() {
        Mall.signIn()
        // Product 7, whose spec label reads 30枚, has a product coupon to claim.
        val eggs = details("7")
        eggs.findViewById<View>(R.id.ll_buy).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val sheet = dialog.window!!.decorView
        // Unclaimed at first: the claimed marker in the dialog is hidden.
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.tv_geted_coupon).visibility)
        sheet.findViewById<View>(R.id.iv_x).performClick()
        val describe = eggs.describe()
        describe.findViewById<View>(R.id.rl_coupon).performClick()
        Mall.waitFor { toast()?.takeIf { it == "领取成功" } }
        assertEquals(View.VISIBLE, describe.findViewById<View>(R.id.tv_geted_coupon).visibility)
        // A claimed coupon row no longer takes clicks, so it cannot be claimed a second time from
        // here.
        assertFalse(describe.findViewById<View>(R.id.rl_coupon).isClickable)
        assertEquals("30枚", describe.text(R.id.tv_speced))
        // The dialog built before shows it as claimed too.
        eggs.findViewById<View>(R.id.ll_buy).performClick()
        // These checks read the earlier sheet object, not a newly built dialog.
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.tv_geted_coupon).visibility)
        assertFalse(sheet.findViewById<View>(R.id.rl_get_coupon).isClickable)

        // From the dialog: both the dialog and the details row show it as claimed, and so do new details.
        val strawberries = details("3")
        strawberries.findViewById<View>(R.id.tv_add_cart).performClick()
        val other = ShadowDialog.getLatestDialog().window!!.decorView
        other.findViewById<View>(R.id.rl_get_coupon).performClick()
        // The dialog marks the claim once the answer arrives, so its marker is polled.
        Mall.waitFor { other.findViewById<View>(R.id.tv_geted_coupon).visibility.takeIf { it == View.VISIBLE } }
        assertEquals(View.VISIBLE, strawberries.describe().findViewById<View>(R.id.tv_geted_coupon).visibility)
        assertEquals("500g", strawberries.describe().text(R.id.tv_speced))
        assertEquals(View.VISIBLE, details("3").describe().findViewById<View>(R.id.tv_geted_coupon).visibility)
    }

    @Test
    fun collectAndUncollect() {
        Mall.signIn()
        val details = details("1")
        val collect = details.findViewById<ImageView>(R.id.iv_collect)
        // Uncollected shows the _n icon.
        assertEquals(R.mipmap.global_btn_collect_n, collect.resId())
        collect.performClick()
        Mall.waitFor { toast()?.takeIf { it == "收藏成功" } }
        // The icon switches only after 收藏成功 is toasted, hence the wait before this check.
        assertEquals(R.mipmap.global_btn_collect_s, collect.resId())

        // New details show it collected; the 简介 tab's button uncollects it.
        val again = details("1")
        assertEquals(R.mipmap.global_btn_collect_s, again.findViewById<ImageView>(R.id.iv_collect).resId())
        val inTab = again.describe().findViewById<ImageView>(R.id.iv_collect)
        assertEquals(R.mipmap.global_btn_collect_s, inTab.resId())
        inTab.performClick()
        Mall.waitFor { toast()?.takeIf { it == "已取消收藏" } }
        assertEquals(R.mipmap.global_btn_collect_n, inTab.resId())
        // After uncollecting in the tab, a fresh screen's top icon is back to _n.
        assertEquals(R.mipmap.global_btn_collect_n, details("1").findViewById<ImageView>(R.id.iv_collect).resId())
    }
}
