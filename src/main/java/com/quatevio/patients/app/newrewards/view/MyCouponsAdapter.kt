/*
 * Supplies the coupon screen's pager pages: position 1 is the claimed-rewards fragment, while 0
 * and any other index give the available-coupons fragment. getItem creates a new instance on each
 * call, and the caller fixes the page count.
 */
package com.quatevio.patients.app.newrewards.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class MyCouponsAdapter(fm: FragmentManager, private val pageCount: Int) :
        FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> MyRewardsCouponsFragment.newInstance()
            1 -> MyClaimedRewardsFragment.newInstance()
            else -> {
                MyRewardsCouponsFragment.newInstance()
            }
        }
    }

    override fun getCount(): Int {
        return pageCount
    }
}
