/*
 * Serves a fixed list of page fragments and their tab titles to a ViewPager, with each title and
 * page sharing the same index. destroyItem is left empty and skips the superclass call, so pages
 * scrolled off screen are not detached.
 */
package com.melnenix.romesomall.main.moments.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

/**
 * 一键朋友圈FragmentAdapter
 */
class OneKeyMomentsFragmentAdapter(fm: FragmentManager, var fragmentList : List<Fragment>, var titles : Array<String>) : FragmentPagerAdapter(fm){
    override fun getPageTitle(position: Int): CharSequence? {
        // titles needs at least as many entries as fragmentList, since getCount is based on
        // fragmentList.
        return titles[position]
    }

    override fun getItem(index: Int): Fragment {
        return fragmentList[index]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    // 不销毁页面，保留已创建的Fragment
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

}
