/*
 * Pages a fixed list of fragments in a ViewPager, with a title for each page. getItem and
 * getPageTitle both index by position, so titles needs at least as many entries as fragmentList.
 */
package com.melnenix.romesomall.main.home.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

class GoodsDetailsFragmentAdapter(
        fm: FragmentManager,
        var fragmentList: List<Fragment>,var titles: Array<String>) : FragmentPagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(index: Int): Fragment {
        return fragmentList[index]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * The body is empty and super is not called, so a page that scrolls out of range is never
     * detached from the FragmentManager.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

    }
}
