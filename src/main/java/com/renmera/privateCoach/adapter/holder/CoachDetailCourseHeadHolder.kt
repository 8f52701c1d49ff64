/*
 * Binds a header row whose only dynamic content is a horizontal coupon strip. onLayout inflates
 * the header layout and sets a horizontal layout manager on its coupon RecyclerView before any
 * bind. onBindViewHolder then either hides that list when the item has no coupon data or builds a
 * new CoachCouponAdapter from the item's listen value and coupon list. It follows the same steps
 * as bindCouponLayout in CoachDetailCourseAllHolder.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.CoachCouponAdapter
import com.renmera.privateCoach.adapter.model.CoachCourseHeadItem

class CoachDetailCourseHeadHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    // 优惠券列表Adapter
    private var coachCouponAdapter: CoachCouponAdapter? = null


    /**
     * 优惠券列表
     */
    fun onBindViewHolder(activity: Activity, data: CoachCourseHeadItem) {
        // Null bean, null data or zero size all take the outer else and hide the strip.
        if (data.coachCouponInfoBean != null && data.coachCouponInfoBean.data != null && data.coachCouponInfoBean.data.size != 0) {
            var coachCouponList = data.coachCouponInfoBean.data;
            if (!coachCouponList.isEmpty()) {
                itemView.findViewById<RecyclerView>(R.id.recycler_coupon_list).visibility = View.VISIBLE
                // The adapter field is replaced on every bind, so a recycled header never keeps
                // the previous item's coupons.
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


    companion object {
        fun onLayout(context: Activity, parent: ViewGroup): View {
            val view = LayoutInflater.from(context).inflate(R.layout.coach_detail_title_and_coupon, parent, false)
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            view.findViewById<RecyclerView>(R.id.recycler_coupon_list).layoutManager = layoutManager
            return view
        }
    }

}
