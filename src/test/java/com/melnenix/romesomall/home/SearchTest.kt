/*
 * Drives SearchActivity. One test covers the empty-query toast, searching " g " for five goods,
 * each of the four sort columns tapped twice, load-more past the only page, and adding to cart.
 * The other covers the history list: its order, its limit of eight, searching again from it,
 * clearing it, and keeping it for a new activity instance. searchFor, history and first
 * respectively enter a word, read the history rows and wait for a given first result.
 */
package com.melnenix.romesomall.home

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.melnenix.romesomall.Mall
import com.melnenix.romesomall.R
import com.melnenix.romesomall.main.home.activity.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    /** Search "g" (5 goods), the four sort columns and their second taps, paging, add to cart. */
    @Test
    fun searchSortsPagesAndAddsToCart() {
        val main = Mall.signIn()
        // Waits until the home search box has its click listener attached before clicking it.
        Mall.waitFor { main.findViewById<View>(R.id.tv_search)?.takeIf { it.hasOnClickListeners() } }.performClick()
        val search = Mall.opened(main, SearchActivity::class.java)
        val results = search.findViewById<RecyclerView>(R.id.recyclerView)

        // Searching with an empty box only shows a toast.
        search.findViewById<View>(R.id.tv_search).performClick()
        assertEquals("请输入您要搜索的商品", ShadowToast.getTextOfLatestToast())

        search.findViewById<EditText>(R.id.ed_search).setText(" g ")
        search.findViewById<View>(R.id.tv_search).performClick()
        assertEquals(View.VISIBLE, results.visibility)
        assertEquals(View.GONE, search.findViewById<View>(R.id.ll_history_search).visibility)
        first(results, "手撕牛肉干 200g")                    // 综合 "2": newest first
        // one page only: load-more asks for page 2, gets nothing and ends
        results.scrollToPosition(5)
        // Adapter position 5, just after the five results, is the load-more footer.
        Mall.waitFor { Mall.row(results, 5).let { (it as TextView).text.toString().takeIf { t -> t == "没有更多数据了" } } }
        assertEquals(5, (results.adapter as BaseQuickAdapter<*, *>).data.size)

        // Each column is tapped twice, and the second tap is expected to change the order, so its
        // first row differs from the first tap's.
        for ((column, firstTap, secondTap) in listOf(
                Triple(R.id.ll_price, "每日坚果 750g", "当季草莓 500g"),        // 8 / 7
                Triple(R.id.ll_sale, "东北五常大米 5kg", "新鲜蓝莓 125g×4盒"),   // 6 / 5
                Triple(R.id.ll_fl, "每日坚果 750g", "当季草莓 500g"),           // 4 / 3
                Triple(R.id.ll_zh, "手撕牛肉干 200g", "当季草莓 500g"))) {        // 2 / 1
            search.findViewById<View>(column).performClick()
            first(results, firstTap)
            search.findViewById<View>(column).performClick()
            first(results, secondTap)
        }

        // Adds the first row left by the last sort.
        Mall.tapRow(results, 0, R.id.btn_add_cart)
        Mall.waitFor { ShadowToast.getTextOfLatestToast().takeIf { it == "加入购物车成功" } }
    }

    /** History: most recent first, no duplicates, at most 8, a tap searches again, clear; kept for the next visit. */
    @Test
    fun historyKeepsEightRecentWordsAndClears() {
        Mall.signIn()
        // A var, because the activity is rebuilt below to check that the history persists.
        var search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val words = (1..9).map { "词$it" }
        for (word in words) searchFor(search, word)
        // After 词1 to 词9 the limit of eight drops 词1, and searching 词5 again moves it to the front
        // instead of adding a duplicate.
        searchFor(search, "词5")
        // emptying the box shows the history again
        search.findViewById<EditText>(R.id.ed_search).setText("")
        assertEquals(View.VISIBLE, search.findViewById<View>(R.id.ll_history_search).visibility)
        val expected = listOf("词5", "词9", "词8", "词7", "词6", "词4", "词3", "词2")
        assertEquals(expected, history(search))

        // A fresh activity instance shows the same history, so the history is stored outside the
        // activity.
        search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertEquals(expected, history(search))
        // Row 3 is 词7; tapping it fills the box and searches again, which hides the history.
        Mall.tapRow(search.findViewById(R.id.rec_history), 3)
        assertEquals("词7", search.findViewById<EditText>(R.id.ed_search).text.toString())
        assertEquals(View.GONE, search.findViewById<View>(R.id.ll_history_search).visibility)
        search.findViewById<EditText>(R.id.ed_search).setText("")
        // 词7 has moved to the front, and the other words keep their order.
        assertEquals(listOf("词7", "词5", "词9", "词8", "词6", "词4", "词3", "词2"), history(search))

        search.findViewById<View>(R.id.tv_clear).performClick()
        assertEquals(emptyList<String>(), history(search))
        // The cleared history stays empty for a new activity instance too.
        assertEquals(emptyList<String>(), history(Robolectric.buildActivity(SearchActivity::class.java).setup().get()))
    }

    /**
     * Types the word and taps search, as a user would.
     */
    private fun searchFor(search: SearchActivity, word: String) {
        search.findViewById<EditText>(R.id.ed_search).setText(word)
        search.findViewById<View>(R.id.tv_search).performClick()
    }

    private fun history(search: SearchActivity): List<String> {
        val list = search.findViewById<RecyclerView>(R.id.rec_history)
        // Each history row's item view is itself the TextView holding the word.
        return (0 until list.adapter!!.itemCount).map { (Mall.row(list, it) as TextView).text.toString() }
    }

    private fun first(results: RecyclerView, name: String) {
        // Waits until the first result row shows the expected name, since the results reload
        // asynchronously.
        Mall.waitFor { Mall.row(results, 0).findViewById<TextView>(R.id.tv_name).text.toString().takeIf { it == name } }
    }
}
