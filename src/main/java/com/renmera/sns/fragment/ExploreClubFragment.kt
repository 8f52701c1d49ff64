/*
 * Hosts three tabbed club lists, each an ExploreSubFragment in a ViewPager, and builds them when
 * LazyFragment calls lazyload. initView sets up a FragmentPagerAdapter whose getItem creates each
 * sub-fragment once, gives it a "type" argument from 1 to 3, and hands all of them one shared
 * RecycledViewPool. A page-change listener records the selected index in currentPosition, and each
 * initView call goes back to that page. Visibility changes are reported to SnsTrackingUtils as
 * page enter and exit under "FindClub".
 */
package com.renmera.sns.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.renmera.circle.R
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.sns.utils.SnsTrackingUtils

/**
 *
 * @desc 发现-俱乐部 fragment
 *
 */
class ExploreClubFragment : LazyFragment() {

    /**
     * Index of the last selected tab. onPageSelected writes it and setCurrentItem at the end of
     * initView applies it again; it starts at the first tab.
     */
    var currentPosition = 0

    /**
     * Cached page fragments, so getItem returns the same instance for positions 0, 1 and 2 instead
     * of building a new one on each call.
     */
    var fragment1: ExploreSubFragment? = null
    var fragment2: ExploreSubFragment? = null
    var fragment3: ExploreSubFragment? = null


    /**
     * Hands view setup to initView while hasLoaded is false.
     */
    override fun lazyload() {
        if (!hasLoaded) {
            initView(mRootView)
        }
    }

    /**
     * Reports pageEnter when the fragment becomes visible and pageExit when it is hidden, so each
     * visible span counts as one FindClub visit.
     */
    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            SnsTrackingUtils.pageEnter("FindClub")
        } else {
            SnsTrackingUtils.pageExit("FindClub")
        }
    }

    var hasLoaded = false
    /**
     * Tab labels; their count sets the page count in getCount and the number of tabs shown through
     * setxTabDisplayNum.
     */
    var titles = listOf("精选", "教练", "兴趣")

    /**
     * One view pool is passed to every sub-fragment, so their RecyclerViews can reuse each other's
     * item views.
     */
    var pool = RecyclerView.RecycledViewPool()
    private fun initView(mRootView: View) {
        showContentView()
        // Keeps up to 50 spare views of view type 0, since three lists draw from this pool.
        pool.setMaxRecycledViews(0, 50)
        val  xtablayout = mRootView.findViewById<XTabLayout>(R.id.xtablayout)
        val viewPager = mRootView.findViewById<ViewPager>(R.id.viewPager)
        // A limit of 3 with three pages keeps every page alive once it is created, so switching
        // tabs does not destroy the sub-fragment views.
        viewPager.offscreenPageLimit = 3
        // The null check makes the adapter, listener and tab setup happen only once even if
        // initView runs again; setCurrentItem runs on every call.
        if (viewPager.adapter == null) {
            viewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {

                override fun getCount(): Int {
                    return titles.size
                }

                // Maps a position to type position + 1; for example, position 1 creates fragment2
                // with type 2.
                override fun getItem(position: Int): Fragment {
                    if (position == 0) {
                        if (fragment1 == null) {
                            fragment1 = ExploreSubFragment(pool)
                            val bundle1 = Bundle()
                            bundle1.putInt("type", 1)
                            fragment1?.arguments = bundle1
                        }
                        return fragment1!!
                    }
                    if (position == 1) {
                        if (fragment2 == null) {
                            fragment2 = ExploreSubFragment(pool)
                            val bundle1 = Bundle()
                            bundle1.putInt("type", 2)
                            fragment2?.arguments = bundle1
                        }
                        return fragment2!!
                    }
                    if (position == 2) {
                        if (fragment3 == null) {
                            fragment3 = ExploreSubFragment(pool)
                            val bundle1 = Bundle()
                            bundle1.putInt("type", 3)
                            fragment3?.arguments = bundle1
                        }
                        return fragment3!!
                    }
                    return ExploreSubFragment(pool)
                }
            }
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                }

            })
            // setupWithViewPager creates the tabs from the adapter, so the titles are applied by
            // index afterwards.
            xtablayout.setupWithViewPager(viewPager)
            xtablayout.tabGravity = XTabLayout.GRAVITY_FILL
            xtablayout.tabMode = XTabLayout.MODE_FIXED
            xtablayout.setxTabDisplayNum(titles.size)
            var i = 0
            // Sets the text of tab i to titles[i]; getTabAt is asserted non-null because the tab
            // count equals getCount.
            for (title in titles) {
                xtablayout.getTabAt(i++)!!.text = title
            }
        }
        // Returns to the page last recorded by onPageSelected.
        viewPager.setCurrentItem(currentPosition)
    }

    override fun getContentViewId(): Int {
        return R.layout.circle_fragment_explore_club
    }
}
