/*
 * Supplies a ViewPager2 with one page per list entry, using the entry at each position as that
 * page's fragment.
 */
package com.garrilix.tool2.common.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class InitMainPagerAdapter(
    activity: FragmentActivity,
    private val items:List<*>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        return if (position < items.size) {
            // Entries must be Fragment instances; any other type throws ClassCastException here.
            items[position] as Fragment
        } else {
            Fragment()
        }

    }
}
