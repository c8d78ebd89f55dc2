/*
 * Pages a fixed list of fragments with tab titles. When the pager asks for a page, getItem puts a
 * Bundle with key "stat" on the listed fragment and returns it. Index 0 gets "1", index 1 gets "2"
 * and index 2 gets "3".
 */
package com.melnenix.romesomall.main.mine.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.melnenix.romesomall.main.mine.fragment.MyCouponFragment

class MyCouponFragmentAdapter(fm: FragmentManager, var fragmentList: List<Fragment>, var titles: Array<String>) : FragmentPagerAdapter(fm) {

    private var mMyCouponFragment: MyCouponFragment? = null

    /**
     * titles needs at least as many entries as fragmentList, since getCount uses the list size.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(index: Int): Fragment {

        // Indexes 0 to 2 must hold MyCouponFragment instances, or the cast throws. Later indexes
        // are returned without arguments.
        when (index) {

            0 -> {

                this.mMyCouponFragment = fragmentList[index] as MyCouponFragment
                val bundle = Bundle()
                bundle.putString("stat", "1")
                this.mMyCouponFragment!!.arguments = bundle
            }

            1 -> {

                this.mMyCouponFragment = fragmentList[index] as MyCouponFragment
                val bundle = Bundle()
                bundle.putString("stat", "2")
                this.mMyCouponFragment!!.arguments = bundle
            }

            2 -> {

                this.mMyCouponFragment = fragmentList[index] as MyCouponFragment
                val bundle = Bundle()
                bundle.putString("stat", "3")
                this.mMyCouponFragment!!.arguments = bundle
            }
        }

        return this.fragmentList[index]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
