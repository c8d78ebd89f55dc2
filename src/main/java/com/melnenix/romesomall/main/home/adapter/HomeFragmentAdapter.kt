/*
 * Supplies a ViewPager with fragments built in advance and takes each tab title from the AreaBean
 * at the same index. Page 0 is returned as is, and every later page is cast to
 * HomeCategoryFragment and given a category_id argument taken from that area's area_id.
 * fragmentList and titles must line up by index, and titles must be at least as long as
 * fragmentList, because getCount uses only fragmentList.size.
 */
package com.melnenix.romesomall.main.home.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.melnenix.romesomall.main.home.entity.HomeEntity
import com.melnenix.romesomall.main.home.fragment.HomeCategoryFragment

class HomeFragmentAdapter(fm: FragmentManager,
                          var fragmentList: List<Fragment>,
                          var titles: ArrayList<HomeEntity.AreaBean>)
    : FragmentPagerAdapter(fm) {

    /**
     * Holds only the page that getItem built most recently; nothing else in this class reads it.
     */
    private var mHomeCategoryFragment: HomeCategoryFragment? = null

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position].area_name
    }

    override fun getItem(index: Int): Fragment {
        if (index == 0) {
            return fragmentList[index]
        } else {
            // Any slot after the first must hold a HomeCategoryFragment, or this cast throws
            // ClassCastException.
            mHomeCategoryFragment = fragmentList[index] as HomeCategoryFragment
            val bundle = Bundle()
            bundle.putString("category_id", titles[index].area_id)
            mHomeCategoryFragment!!.arguments = bundle
            return mHomeCategoryFragment!!
        }
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    // Pages are kept alive; nothing is destroyed here.
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }
}
