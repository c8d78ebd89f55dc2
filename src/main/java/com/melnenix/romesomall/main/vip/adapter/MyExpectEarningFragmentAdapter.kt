/*
 * Pages a fixed list of fragments in a ViewPager, with the titles array supplying tab labels at
 * the same index. getItem returns the fragment at the given index after giving it a "type"
 * argument one higher than its position. Because destroyItem does nothing, pages that have been
 * created are not detached when they scroll away.
 */
package com.melnenix.romesomall.main.vip.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.melnenix.romesomall.main.vip.fragment.MyExpectEarningFragment

class MyExpectEarningFragmentAdapter(fm: FragmentManager, var fragmentList: List<Fragment>, var titles: Array<String>) : FragmentPagerAdapter(fm) {

    /**
     * Holds the fragment from the latest getItem call; getItem returns this field.
     */
    private var mMyExpectEarningFragment: MyExpectEarningFragment? = null

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }


    /**
     * Maps each position to a type argument one above it, so 0 gives "1" and 3 gives "4". Each
     * list entry at indexes 0 to 3 must be a MyExpectEarningFragment, or the cast throws.
     */
    override fun getItem(index: Int): Fragment {
        when (index) {
            0 -> {
                mMyExpectEarningFragment = fragmentList[index] as MyExpectEarningFragment
                val bundle = Bundle()
                bundle.putString("type", "1")
                mMyExpectEarningFragment!!.setArguments(bundle)
            }

            1 -> {
                mMyExpectEarningFragment = fragmentList[index] as MyExpectEarningFragment
                val bundle = Bundle()
                bundle.putString("type", "2")
                mMyExpectEarningFragment!!.setArguments(bundle)
            }

            2 -> {
                mMyExpectEarningFragment = fragmentList[index] as MyExpectEarningFragment
                val bundle = Bundle()
                bundle.putString("type", "3")
                mMyExpectEarningFragment!!.setArguments(bundle)
            }

            3 -> {
                mMyExpectEarningFragment = fragmentList[index] as MyExpectEarningFragment
                val bundle = Bundle()
                bundle.putString("type", "4")
                mMyExpectEarningFragment!!.setArguments(bundle)
            }
            else -> {
            }
        }
        return mMyExpectEarningFragment!!
    }

    /**
     * The page count follows the fragment list, not the titles array, so titles needs at least as
     * many entries as the list.
     */
    override fun getCount(): Int {
        return this.fragmentList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are kept instead of being destroyed
    }
}
