/*
 * Pager adapter over a fixed list of fragments, with optional per-position titles.
 */
package com.galmeto.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

class CommonPagerAdapter(val fragmentsList: List<Fragment>,
                         mFm: FragmentManager,
                         var titles: List<String>? = null)
    : FragmentStatePagerAdapter(mFm) {

    override fun getCount() = fragmentsList.size

    override fun getItem(position: Int) = fragmentsList[position]

    override fun getPageTitle(position: Int): CharSequence? {
        return if (titles == null) {
            super.getPageTitle(position)
        } else {
            // A titles list shorter than fragmentsList throws IndexOutOfBoundsException for the
            // pages past its end.
            titles!![position]
        }
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as removed, so each
     * notifyDataSetChanged rebuilds all pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
