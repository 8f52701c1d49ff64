/*
 * Binds one list row that holds a horizontal coupon strip above a vertical course list, each in
 * its own nested RecyclerView. onLayout inflates the row and gives both nested lists their layout
 * managers, so it has to build the view before a holder wraps it. onBindViewHolder then runs
 * bindCouponLayout and bindCourseList on the same CoachCourseAllItem. Each bind builds fresh
 * adapters and overwrites the two adapter fields. A null or empty source hides its list, and for
 * courses the empty-text view shows instead.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.CoachCouponAdapter
import com.renmera.privateCoach.adapter.CoachDetailCourseAllAdapter
import com.renmera.privateCoach.adapter.model.CoachCourseAllItem

class CoachDetailCourseAllHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // 优惠券列表Adapter
    private var coachCouponAdapter: CoachCouponAdapter? = null

    // 课程列表Adapter
    private var coachCourseAdapter: CoachDetailCourseAllAdapter? = null

    fun onBindViewHolder(activity: Activity, data: CoachCourseAllItem) {
        bindCouponLayout(activity, data)
        bindCourseList(activity, data)
    }


    /**
     * 优惠券列表
     */
    fun bindCouponLayout(activity: Activity, data: CoachCourseAllItem) {
        // The coupon strip is shown only when the bean, its data list and a non-zero size are all
        // present; any missing piece hides the whole RecyclerView.
        if (data.coachCouponInfoBean != null && data.coachCouponInfoBean.data != null && data.coachCouponInfoBean.data.size != 0) {
            var coachCouponList = data.coachCouponInfoBean.data;
            if (!coachCouponList.isEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.recycler_coupon_list).visibility = View.VISIBLE
                // A new adapter is created on every bind, receiving the item's listen value; the
                // list is set before the adapter is attached, and notifyDataSetChanged makes it
                // draw that list.
                coachCouponAdapter = CoachCouponAdapter(activity, data.listen)
                coachCouponAdapter?.list = coachCouponList;
                itemView.findViewById<RecyclerView>(R.id.recycler_coupon_list)
                        .adapter = coachCouponAdapter
                coachCouponAdapter?.notifyDataSetChanged();
            } else {
                itemView.findViewById<RecyclerView>(R.id.recycler_coupon_list).visibility = View.GONE
            }
        } else {
            itemView.findViewById<RecyclerView>(R.id.recycler_coupon_list).visibility = View.GONE
        }
    }


    /**
     * 课程列表
     */
    fun bindCourseList(activity: Activity, data: CoachCourseAllItem) {
        // A null or zero-size lesson list swaps the course list for the empty-text view, and the
        // other branch does the reverse, so exactly one of the two is visible after each bind of a
        // recycled row.
        if (data.lessonSimpleBeans == null || data.lessonSimpleBeans.size == 0) {
            itemView.findViewById<RecyclerView>(R.id.recycler_course_list).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.v_empty_view).visibility = View.VISIBLE
        } else {
            itemView.findViewById<RecyclerView>(R.id.recycler_course_list).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.v_empty_view).visibility = View.GONE
            // coachId, coachName and coach all come from this item and are handed to the course
            // adapter together with the activity.
            coachCourseAdapter = CoachDetailCourseAllAdapter(activity, data.coachId, data.coachName, data.coach)
            coachCourseAdapter?.setList(data.lessonSimpleBeans)
            itemView.findViewById<RecyclerView>(R.id.recycler_course_list).adapter = coachCourseAdapter
            coachCourseAdapter?.notifyDataSetChanged();
        }
    }


    companion object {
        fun onLayout(context: Activity, parent: ViewGroup): View {
            // attachToRoot is false because the outer RecyclerView attaches the row itself.
            val view = LayoutInflater.from(context).inflate(R.layout.coach_detail_item_course, parent, false)
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            view.findViewById<RecyclerView>(R.id.recycler_coupon_list).layoutManager = layoutManager

            // The one-argument LinearLayoutManager is vertical, so courses stack while coupons
            // scroll sideways.
            val layoutManagerCourse = LinearLayoutManager(context)
            view.findViewById<RecyclerView>(R.id.recycler_course_list).layoutManager = layoutManagerCourse
            return view
        }
    }

}
