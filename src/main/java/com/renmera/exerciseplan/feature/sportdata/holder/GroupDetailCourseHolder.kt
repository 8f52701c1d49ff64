/*
 * Shows a group-course row as two three-column grids, one for unlocked course types and one for
 * locked ones. init builds two GroupCourseAdapter instances, and each one's fixed type decides how
 * all of its items render. onBindView shows or hides each grid and its title independently, and
 * feeds each non-empty list through setData. Unlocked items show a name and a class count. Locked
 * items show only a name; a tap routes to a course tab filtered by the item's type id and reports
 * the click to two trackers.
 */
package com.renmera.exerciseplan.feature.sportdata.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.UrlRouter
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.model.bean.TypeListBean
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.exerciseplan.util.UnitUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class GroupDetailCourseHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    private var mCourseUnlockRecyclerView: RecyclerView
    private var mCourseUnlockAdapter: GroupCourseAdapter? = null
    private var mCourseLockRecyclerView: RecyclerView
    private var mCourseLockAdapter: GroupCourseAdapter? = null

    companion object {
        fun onCreateView(parent: ViewGroup): GroupDetailCourseHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.exercise_holder_group_detail_course, parent, false)
            return GroupDetailCourseHolder(view)
        }
    }

    init {
        mCourseUnlockRecyclerView = itemView.findViewById(R.id.recycler_group_course_unlock)
        // Each adapter's type is fixed here, so one grid renders only unlocked items and the other
        // only locked ones.
        mCourseUnlockAdapter =
            GroupCourseAdapter(
                itemView.context,
                GroupCourseAdapter.TYPE_UNLOCK
            )
        mCourseLockRecyclerView = itemView.findViewById(R.id.recycler_group_course_lock)
        mCourseLockAdapter =
            GroupCourseAdapter(
                itemView.context,
                GroupCourseAdapter.TYPE_LOCK
            )

        mCourseUnlockRecyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        mCourseUnlockRecyclerView.adapter = mCourseUnlockAdapter
        mCourseLockRecyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
        mCourseLockRecyclerView.adapter = mCourseLockAdapter
        // With nested scrolling off, the inner grids do not take part in nested scrolling, and the
        // outer list scrolls them as part of the row.
        mCourseUnlockRecyclerView.isNestedScrollingEnabled = false
        mCourseLockRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * 绑定数据
     */
    fun onBindView(bean: TypeListBean?) {
        // This reads as (size ?: 0) == 0, so a null bean, null data or an empty list hides this
        // grid and its title. Unlike the coach row, itemView itself is never hidden here, even
        // when both lists are empty.
        if (bean?.data?.unLockList?.size ?: 0 == 0) {
            mCourseUnlockRecyclerView.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.iv_group_course_unlock).visibility = View.GONE
        } else {
            mCourseUnlockRecyclerView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.iv_group_course_unlock).visibility = View.VISIBLE
            // This branch is reached only with a non-null, non-empty unLockList, so the !! does
            // not throw here.
            mCourseUnlockAdapter?.setData(bean?.data?.unLockList!!)
        }

        // Checked independently of the unlock list, so either grid can appear on its own.
        if (bean?.data?.lockedList?.size ?: 0 == 0) {
            mCourseLockRecyclerView.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.iv_group_course_lock).visibility = View.GONE
        } else {
            mCourseLockRecyclerView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.iv_group_course_lock).visibility = View.VISIBLE
            mCourseLockAdapter?.setData(bean?.data?.lockedList!!)
        }
    }

    /**
     * 课程适配器
     */
    class GroupCourseAdapter(val context: Context, val type: Int) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        companion object {
            const val TYPE_UNLOCK = 0
            const val TYPE_LOCK = 1
        }

        var dataList = arrayListOf<TypeListBean.CourseItem>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(context)
                .inflate(R.layout.exercise_item_group_course, parent, false)
            return GroupCoachViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = dataList[position]

            val unlockLay = holder.itemView.findViewById<View>(R.id.unlock_lay)
            val lockLay = holder.itemView.findViewById<View>(R.id.lock_lay)

            // Each branch shows its own layout and hides the other; both are part of the same item
            // layout.
            when (type) {
                TYPE_UNLOCK -> {
                    unlockLay.visibility = View.VISIBLE
                    lockLay.visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.course_name).text =
                        data.frontClassTypeName
                    val gcCountTv = holder.itemView.findViewById<TextView>(R.id.course_count)
                    val unitTv = holder.itemView.findViewById<TextView>(R.id.course_unit)
                    UnitUtils.convertUnit(
                        data.gcCount?.toString() ?: "0",
                        " 节",
                        gcCountTv,
                        unitTv
                    )
                }
                TYPE_LOCK -> {
                    unlockLay.visibility = View.GONE
                    lockLay.visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.course_name_lock).text =
                        data.frontClassTypeName

                    // Only locked items get a click listener. The lambda captures this position's
                    // data, so rebinding a recycled holder replaces it with the new item's id.
                    holder.itemView.setOnClickListener { view ->
                        val url = "fitnessapp://app.fitness.example/platform/main?tab_name=tab_findclass&sub_tab_name=GroupCourse&menuId=${data.frontClassTypeId}"
                        LogUtils.i("testuser-tab", "GroupDetailCourseHolder.url:$url")
                        UrlRouter(context).router(url)
                        // Routing runs first, and then the click is reported to the two analytics
                        // trackers.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        LeDianTracker.trackViewOnClick(view)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * Clears and refills dataList, then redraws every cell. The guards in onBindView mean this
         * holder never calls it with an empty list.
         */
        fun setData(data: List<TypeListBean.CourseItem>) {
            dataList.clear()
            dataList.addAll(data)
            notifyDataSetChanged()
        }

        class GroupCoachViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    }

}
