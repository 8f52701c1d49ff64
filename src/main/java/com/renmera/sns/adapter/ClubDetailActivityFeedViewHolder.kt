/*
 * Sets up the row that hosts the club's feed pages: a height-wrapping pager of fragments for one
 * group, linked to a tab strip. The adapter, the tab wiring and the page listener are built only
 * on the first bind of a holder, while mAdapter is still null. Every bind then swaps that listener
 * onto the pager. When a page is selected, the listener resizes the pager to that page, selects
 * the matching tab and posts the page index on the event bus.
 */
package com.renmera.sns.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.common.business.base.BaseActivity
import com.renmera.circle.R
import com.renmera.commonui.view.xtablayout.XTabLayout
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.exerciseplan.view.WrapHeightViewPager
import com.renmera.sns.wrapper.PositionIndex

class ClubDetailActivityFeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var mAdapter: ClubDetailViewPagerAdapter? = null
    var pageChangeListener: ViewPager.OnPageChangeListener? = null

    fun bindData(groupId: String) {
        // The cast assumes the row was inflated from a BaseActivity, whose fragment manager the
        // pager adapter needs.
        val activity = itemView.context as BaseActivity

        if (mAdapter == null) {
            mAdapter = ClubDetailViewPagerAdapter(activity.supportFragmentManager, itemView.findViewById<WrapHeightViewPager>(R.id.viewpager), groupId)
            itemView.findViewById<WrapHeightViewPager>(R.id.viewpager).offscreenPageLimit = 2
            itemView.findViewById<WrapHeightViewPager>(R.id.viewpager).setAdapter(mAdapter)

            itemView.findViewById<XTabLayout>(R.id.xtablayout)?.setupWithViewPager(itemView.findViewById(R.id.viewpager))
            itemView.findViewById<XTabLayout>(R.id.xtablayout)?.tabMode = XTabLayout.MODE_FIXED
            itemView.findViewById<XTabLayout>(R.id.xtablayout)?.tabGravity = XTabLayout.GRAVITY_FILL

            // Must run before the !! below, since pageChangeListener is assigned only here.
            OnPageChangeListenerWrapper();


            itemView.findViewById<XTabLayout>(R.id.xtablayout)?.addOnTabSelectedListener(TabSelectListener())

        }

        // Clearing first stops repeated binds of this holder from stacking copies of the listener.
        itemView.findViewById<WrapHeightViewPager>(R.id.viewpager).clearOnPageChangeListeners()
        itemView.findViewById<WrapHeightViewPager>(R.id.viewpager).addOnPageChangeListener(pageChangeListener!!)
    }

    private fun OnPageChangeListenerWrapper() {

        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                //页面跳到第几个

                itemView.findViewById<WrapHeightViewPager>(R.id.viewpager).resetHeight(position)
                itemView.findViewById<XTabLayout>(R.id.xtablayout)?.getTabAt(position)?.select()
                EventBusManager.getInstance().post(PositionIndex(position))

            }
        }

    }
}
