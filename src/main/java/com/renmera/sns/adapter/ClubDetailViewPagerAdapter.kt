/*
 * Supplies the three pages of a club's detail ViewPager, each a ClubDetailFeedFragment that gets
 * the same groupId plus its own flow_type and position arguments. getItem creates each page's
 * fragment once, caches it in fragment1 to fragment3 and in fragmentList, and attaches a fresh
 * argument Bundle on every call. getCount and getPageTitle both read the title array, so its
 * length fixes the page count at three.
 */
package com.renmera.sns.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renmera.sns.fragment.ClubDetailFeedFragment

/**
 *
 * 俱乐部信息详情 viewpager adapter
 *
 */
class ClubDetailViewPagerAdapter(fm: FragmentManager, viewpager: ViewPager, var groupId: String) : FragmentPagerAdapter(fm) {

    /**
     * Passed to every ClubDetailFeedFragment.newInstance call; it is nullable only in its type,
     * because the constructor always sets it.
     */
    var viewpager: ViewPager? = viewpager
    var fragment1: ClubDetailFeedFragment? = null
    var fragment2: ClubDetailFeedFragment? = null
    var fragment3: ClubDetailFeedFragment? = null
    /**
     * getPageTitle indexes this array directly, so a position of 3 or more throws
     * ArrayIndexOutOfBoundsException.
     */
    private val title = arrayOf("最新", "热门", "精华")
    /**
     * Holds the created fragments; if pages are created in the order 1, 0, 2, the list grows as
     * [f2], then [f1, f2], then [f1, f2, f3], which matches page order.
     */
    var fragmentList = java.util.ArrayList<Fragment>()

    override fun getCount(): Int {
        return title.size
    }

    override fun getItem(position: Int): Fragment {
        // Each call builds a new Bundle, which replaces the cached fragment's arguments instead of
        // merging with them.
        var bundle = Bundle()
        bundle.putString("groupId", groupId)
        var f: Fragment? = null
        when (position) {
            0 -> {
                bundle.putInt("flow_type", 1)
                bundle.putInt("position", 0)
                if (fragment1 == null) {
                    fragment1 = ClubDetailFeedFragment.newInstance(viewpager)
                    fragmentList?.add(position, fragment1!!)
                }
                fragment1!!.arguments = bundle
                f = fragment1
            }
            1 -> {
                bundle.putInt("flow_type", 2)
                bundle.putInt("position", 1)
                if (fragment2 == null) {
                    fragment2 = ClubDetailFeedFragment.newInstance(viewpager)
                    // Inserting at index 1 into an empty list would throw
                    // IndexOutOfBoundsException, so page 1 is appended when it is the first page
                    // created.
                    if (fragmentList.size > 0) {
                        fragmentList.add(position, fragment2!!)
                    } else {
                        fragmentList.add(fragment2!!)
                    }
                }
                fragment2!!.arguments = bundle
                f = fragment2
            }
            2 -> {
                bundle.putInt("flow_type", 3)
                bundle.putInt("position", 2)
                if (fragment3 == null) {
                    fragment3 = ClubDetailFeedFragment.newInstance(viewpager)
                    fragmentList?.add(fragment3!!)
                }
                fragment3!!.arguments = bundle
                f = fragment3
            }
            else -> {
                // Reached only for positions above 2, where the page is read from the cache by
                // index.
                f = fragmentList.get(position)
            }
        }

        return f!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return this.title[position]
    }
}
