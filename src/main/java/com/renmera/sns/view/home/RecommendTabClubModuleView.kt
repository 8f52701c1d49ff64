/*
 * Shows a horizontal strip of clubs with a three-tab category bar above it, and keeps the strip
 * and the bar in step both ways. setData joins the recommend, coach and hobby lists into one list,
 * in that order, and records each list's size. Those sizes mark where each group starts and ends.
 * While the user scrolls the strip, the scroll listener maps the first fully visible position to a
 * tab. A tab tap scrolls the strip to the first club of that tab's group.
 */
package com.renmera.sns.view.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.renmera.circle.R
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sns.bean.ClubBean
import com.renmera.sns.bean.HorizontalClubListResponse
import com.renmera.sns.utils.SnsRouter
import com.renmera.sns.utils.SnsTrackingUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 推荐栏目需要加上俱乐部模块
 */
class RecommendTabClubModuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One list is reused across calls; it is cleared and refilled in each setData.
     */
    var arrayList: ArrayList<ClubBean> = ArrayList()
    var clublayoutManager: LinearLayoutManager? = null

    /**
     * Group sizes from the last setData; they set the tab boundaries, so they must match the order
     * in which arrayList was filled.
     */
    var recommendClubSize = 0
    var coachClubSize = 0
    var hobbyClubSize = 0
    /**
     * Holds the latest RecyclerView scroll state; it starts at -1 until the first state change
     * arrives.
     */
    var recycleViewScrollState = -1
    /**
     * Kept so the old listener can be removed before a new one is added.
     */
    private var clubScrollListener: RecyclerView.OnScrollListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.circle_recommend_club_module, this)
        // Requires the inflated rv_club to already hold a LinearLayoutManager; any other manager
        // makes this cast throw.
        clublayoutManager = findViewById<CircleClubRecycleView>(R.id.rv_club).layoutManager as LinearLayoutManager
    }

    fun setData(clubResult: HorizontalClubListResponse) {
        arrayList.clear()
        recommendClubSize = 0
        coachClubSize = 0
        hobbyClubSize = 0
        // A null group adds nothing and keeps its size at 0, so the boundaries simply collapse.
        if (clubResult.data?.recommend != null) {
            arrayList.addAll(clubResult.data?.recommend!!)
            recommendClubSize = clubResult.data?.recommend!!.size
        }
        if (clubResult.data?.coach != null) {
            arrayList.addAll(clubResult.data?.coach!!)
            coachClubSize = clubResult.data?.coach!!.size
        }
        if (clubResult.data?.hobby != null) {
            arrayList.addAll(clubResult.data?.hobby!!)
            hobbyClubSize = clubResult.data?.hobby!!.size

        }
        this.findViewById<CircleClubRecycleView>(R.id.rv_club).bindData(arrayList, false)


        // Without this removal, each call to setData would stack one more listener on the strip.
        clubScrollListener?.let { findViewById<CircleClubRecycleView>(R.id.rv_club).removeOnScrollListener(it) }
        clubScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                recycleViewScrollState = newState
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Ignores scroll callbacks that arrive while the strip is idle, such as those from
                // layout, so only real scrolling moves the tab.
                if (recycleViewScrollState == RecyclerView.SCROLL_STATE_IDLE)
                    return

                // 根据第一个完全可见的俱乐部同步分类选中状态
                var visiableItem = clublayoutManager!!.findFirstCompletelyVisibleItemPosition()
                // With recommend 3, coach 2 and hobby 4, positions 0 to 2 select tab 0, 3 to 4
                // select tab 1, and 5 to 8 select tab 2. When no item is fully visible, the
                // position is -1 and this branch selects tab 0.
                if (visiableItem <= recommendClubSize - 1) {
                    findViewById<ClubCategoryRecycleView>(R.id.navbar_rv).setSelectedPostion(0)
                } else if (visiableItem > recommendClubSize - 1 && visiableItem <= recommendClubSize + coachClubSize - 1) {
                    findViewById<ClubCategoryRecycleView>(R.id.navbar_rv).setSelectedPostion(1)
                } else if (visiableItem > recommendClubSize + coachClubSize - 1) {
                    findViewById<ClubCategoryRecycleView>(R.id.navbar_rv).setSelectedPostion(2)
                }
            }
        }
        findViewById<CircleClubRecycleView>(R.id.rv_club).addOnScrollListener(clubScrollListener!!)

        // Tab positions 0, 1 and 2 match the group order used to fill arrayList.
        findViewById<ClubCategoryRecycleView>(R.id.navbar_rv).bindData(object : ClubCategoryRecycleView.ItemClickListener {
            override fun itemClick(pos: Int) {
                when (pos) {
                    0 -> {
                        SnsTrackingUtils.elementClick("RecommendClub", "Club")
                        clublayoutManager?.scrollToPositionWithOffset(0, 0)
                    }
                    1 -> {
                        SnsTrackingUtils.elementClick("CoachClub", "Club")
                        // The coach and interest groups start at the sum of the sizes of the
                        // groups before them, inset by 9dp.
                        clublayoutManager?.scrollToPositionWithOffset(recommendClubSize, DensityUtils.dip2px(9))
                    }
                    2 -> {
                        SnsTrackingUtils.elementClick("InterestClub", "Club")
                        clublayoutManager?.scrollToPositionWithOffset(recommendClubSize + coachClubSize, DensityUtils.dip2px(9))
                    }
                }
            }
        })
        // Opens the full club list; this listener is replaced each time setData runs.
        findViewById<TextView>(R.id.tv_more).setOnClickListener { v ->
            Tracker.onClick(v)
            SnsTrackingUtils.elementClick("MoreClub", "Club")
            SnsRouter.goToClubListActivity(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

}
