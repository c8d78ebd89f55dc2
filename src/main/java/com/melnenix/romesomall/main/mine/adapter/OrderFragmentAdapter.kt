/*
 * Supplies the pages of a pager, each taken from fragmentList with its title from titles at the
 * same index. Before a page is handed out, getItem gives it a "status" argument one higher than
 * its position, so the fragment knows which order list it shows. The page count comes from
 * fragmentList alone.
 */
package com.melnenix.romesomall.main.mine.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

import com.melnenix.romesomall.main.mine.fragment.MyOrderFragment

/**
 *     desc   : 我的订单列表适配器
 */
class OrderFragmentAdapter(fm: FragmentManager, var fragmentList: List<Fragment>,var titles:Array<String>) : FragmentStatePagerAdapter(fm) {

    /**
     * Holds the fragment picked by the latest getItem call; it only carries the return value out
     * of the when block.
     */
    private lateinit var mMyOrderFragment: MyOrderFragment
    /**
     * titles needs at least as many entries as fragmentList, since the pager asks for a title for
     * every counted page.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * Status is position + 1: position 2 gets status 3. Entries 0 to 5 must be MyOrderFragment or
     * the cast throws. Any other position skips every branch and returns the fragment from an
     * earlier call, or throws UninitializedPropertyAccessException if there was none.
     */
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                mMyOrderFragment = fragmentList[position] as MyOrderFragment
                val bundle = Bundle()
                bundle.putInt("status", 1)
                mMyOrderFragment.arguments = bundle
            }
            1 -> {
                mMyOrderFragment = fragmentList[position] as MyOrderFragment
                val bundle = Bundle()
                bundle.putInt("status", 2)
                mMyOrderFragment.arguments = bundle
            }
            2 -> {
                mMyOrderFragment = fragmentList[position] as MyOrderFragment
                val bundle = Bundle()
                bundle.putInt("status", 3)
                mMyOrderFragment.arguments = bundle
            }
            3 -> {
                mMyOrderFragment=fragmentList[position] as MyOrderFragment
                val bundle =Bundle()
                bundle.putInt("status",4)
                mMyOrderFragment.arguments=bundle
            }
            4 -> {
                mMyOrderFragment=fragmentList[position] as MyOrderFragment
                val bundle=Bundle()
                bundle.putInt("status",5)
                mMyOrderFragment.arguments=bundle
            }
            5 -> {
                mMyOrderFragment=fragmentList[position] as MyOrderFragment
                val bundle=Bundle()
                bundle.putInt("status",6)
                mMyOrderFragment.arguments=bundle
            }
        }
        return mMyOrderFragment
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    // Pages are kept alive; nothing is destroyed here
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }
}
