/*
 * Shows a coach's detail page as one RecyclerView list of mixed rows, where each entry in dataList
 * is a row and its Kotlin class picks the row's view type. getItemViewType maps the item class to
 * a type code, and onCreateViewHolder maps that code to a holder built by that holder's own
 * onLayout. onBindViewHolder then matches on the holder class and casts the item at the same
 * position to the type that holder takes. These three mappings must agree, so a new row kind needs
 * a new item class, a new code and a branch in each method. Create and bind times go to the log.
 */
package com.renmera.privateCoach.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.ListItem
import com.renmera.privateCoach.adapter.holder.CoachDetailAppointTimeHolder
import com.renmera.privateCoach.adapter.holder.CoachDetailAppraiseViewHolder
import com.renmera.privateCoach.adapter.holder.CoachDetailCaseViewHolder
import com.renmera.privateCoach.adapter.holder.CoachDetailCourseAllHolder
import com.renmera.privateCoach.adapter.holder.CoachDetailCourseHeadHolder
import com.renmera.privateCoach.adapter.holder.CoachDetailCourseItemHolder
import com.renmera.privateCoach.adapter.holder.CoachDetailHeaderViewHolder
import com.renmera.privateCoach.adapter.holder.CoachDetailPlaceHolder
import com.renmera.privateCoach.adapter.holder.CoachDetailRecommendViewHolder
import com.renmera.privateCoach.adapter.model.AppointTimeItem
import com.renmera.privateCoach.adapter.model.CoachAdItem
import com.renmera.privateCoach.adapter.model.CoachAppraiseList
import com.renmera.privateCoach.adapter.model.CoachCourseAllItem
import com.renmera.privateCoach.adapter.model.CoachCourseHeadItem
import com.renmera.privateCoach.adapter.model.CoachCourseItem
import com.renmera.privateCoach.adapter.model.CoachInfoItem
import com.renmera.privateCoach.adapter.model.CoachPlaceItem
import com.renmera.privateCoach.adapter.model.OtherCoachItem
import com.renmera.sdk.common.utils.LogUtils
import java.util.Date

/**
 * The activity is passed to every holder's layout and bind calls; coachId and storeId are passed
 * only to the case holder's bind.
 */
class CoachDetailAdapter(var activity: Activity, val coachId: Int, val storeId: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The type codes carry no order; they only need to be distinct so RecyclerView keeps a
     * separate recycle pool for each row kind.
     */
    val TYPE_HEADER = 0
    val TYPE_CASE = 4
    val TYPE_APPRAISE = 5
    val TYPE_TYPE_COURSE = 1
    val TYPE_TYPE_COURSE_HEAD = 7
    val TYPE_TYPE_COURSE_ALL = 8
    val TYPE_PLACE = 2
    val TYPE_APPOINT_TIME = 3
    val TYPE_RECOMMEND = 6

    var dataList = arrayListOf<ListItem>()

    /**
     * Replaces all rows with a copy of the given list, so later adds or removes on the caller's
     * list do not reach the adapter; every visible row is then rebound.
     */
    fun setList(list: List<ListItem>) {
        this.dataList.clear()
        this.dataList.addAll(list)
        this.notifyDataSetChanged()
    }

    /**
     * Appends at the end but still notifies the whole data set rather than only the inserted
     * position, so every visible row is rebound.
     */
    fun addItem(item: ListItem) {
        this.dataList.add(item)
        this.notifyDataSetChanged()
    }

    /**
     * The first matching branch wins, which only matters if one item class extends another. For
     * example, a CoachPlaceItem gives type 2 (TYPE_PLACE), and an item of any unlisted class gives
     * -1.
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataList[position]
        if (item is CoachAdItem) {
            return TYPE_HEADER
        } else if (item is CoachInfoItem) {
            return TYPE_CASE
        } else if (item is CoachAppraiseList) {
            return TYPE_APPRAISE
        } else if (item is OtherCoachItem) {
            return TYPE_RECOMMEND
        } else if (item is AppointTimeItem) {
            return TYPE_APPOINT_TIME
        } else if (item is CoachPlaceItem) {
            return TYPE_PLACE
        } else if (item is CoachCourseItem) {
            return TYPE_TYPE_COURSE
        } else if (item is CoachCourseHeadItem) {
            return TYPE_TYPE_COURSE_HEAD
        } else if (item is CoachCourseAllItem) {
            return TYPE_TYPE_COURSE_ALL
        }
        return -1
    }

    /**
     * Each known type code gets its own holder, and any other code, such as the -1 from
     * getItemViewType, falls through to the header holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Logs how long creating the holder took
        val startTime = Date().time
        LogUtils.i("onBindViewHolder", viewType.toString() + " " + startTime)
        // Every branch returns from inside the try, so the finally block still logs the elapsed
        // time after whichever holder is returned.
        try {
            if (viewType == TYPE_HEADER) {
                return CoachDetailHeaderViewHolder(CoachDetailHeaderViewHolder.onLayout(activity, parent))
            } else if (viewType == TYPE_CASE) {
                return CoachDetailCaseViewHolder(CoachDetailCaseViewHolder.onLayout(activity, parent))
            } else if (viewType == TYPE_APPRAISE) {
                return CoachDetailAppraiseViewHolder(CoachDetailAppraiseViewHolder.onLayout(activity, parent))
            } else if (viewType == TYPE_RECOMMEND) {
                return CoachDetailRecommendViewHolder(CoachDetailRecommendViewHolder.onLayout(activity, parent))
            } else if (viewType == TYPE_APPOINT_TIME) {
                return CoachDetailAppointTimeHolder(CoachDetailAppointTimeHolder.onLayout(activity, parent))
            } else if (viewType == TYPE_PLACE) {
                return CoachDetailPlaceHolder(CoachDetailPlaceHolder.onLayout(activity, parent))
            } else if (viewType == TYPE_TYPE_COURSE) {
                return CoachDetailCourseItemHolder(CoachDetailCourseItemHolder.onLayout(activity, parent))
            } else if (viewType == TYPE_TYPE_COURSE_HEAD) {
                return CoachDetailCourseHeadHolder(CoachDetailCourseHeadHolder.onLayout(activity, parent))
            } else if (viewType == TYPE_TYPE_COURSE_ALL) {
                return CoachDetailCourseAllHolder(CoachDetailCourseAllHolder.onLayout(activity, parent))
            }
            return CoachDetailHeaderViewHolder(CoachDetailHeaderViewHolder.onLayout(activity, parent))
        } finally {
            // Logs elapsed milliseconds; a start of 1000 and a finish of 1012 logs the type code
            // followed by 12.
            LogUtils.i("onBindViewHolder", viewType.toString() + " " + (Date().time - startTime))
            LogUtils.i("onBindViewHolder", "    onCreateViewHolder")
        }
    }

    /**
     * Branches on the holder class rather than the view type, so each cast requires the item at
     * this position to be of the class that getItemViewType mapped to this holder's type; a
     * mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList[position]
        val startTime = Date().time
        LogUtils.i("onBindViewHolder", holder.javaClass.simpleName + " " + startTime)
        try {
            // Only the case holder gets coachId and storeId; every other holder receives just the
            // activity and its item.
            if (holder is CoachDetailHeaderViewHolder) {
                holder.onBindViewHolder(activity, item as CoachAdItem)
            } else if (holder is CoachDetailCaseViewHolder) {
                holder.onBindViewHolder(activity, item as CoachInfoItem, coachId, storeId)
            } else if (holder is CoachDetailAppraiseViewHolder) {
                holder.onBindViewHolder(activity, item as CoachAppraiseList)
            } else if (holder is CoachDetailRecommendViewHolder) {
                holder.onBindViewHolder(activity, item as OtherCoachItem)
            } else if (holder is CoachDetailPlaceHolder) {
                holder.onBindViewHolder(activity, item as CoachPlaceItem)
            } else if (holder is CoachDetailAppointTimeHolder) {
                holder.onBindViewHolder(activity, item as AppointTimeItem)
            } else if (holder is CoachDetailCourseHeadHolder) {
                holder.onBindViewHolder(activity, item as CoachCourseHeadItem)
            } else if (holder is CoachDetailCourseItemHolder) {
                holder.onBindViewHolder(activity, item as CoachCourseItem)
            } else if (holder is CoachDetailCourseAllHolder) {
                holder.onBindViewHolder(activity, item as CoachCourseAllItem)
            }
        } finally {
            LogUtils.i("onBindViewHolder", holder.javaClass.simpleName + " " + (Date().time - startTime))
            LogUtils.i("onBindViewHolder", "--------------------->")
        }
    }

    /**
     * The row count is the size of dataList, so an empty list shows no rows.
     */
    override fun getItemCount() = dataList.size

    /**
     * Only logs the detaching holder's position; no holder state is released here.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        LogUtils.i("onBindViewHolder", "!!!!! onViewDetachedFromWindow holder.position " + holder.position)
    }
}
