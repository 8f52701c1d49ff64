/*
 * Shows appointment time slots in a RecyclerView. Each row displays a time and a status text,
 * drawn at full or reduced opacity depending on whether the slot's status is 1. Callers replace
 * the rows through setSchedules, which copies the given entries into the adapter's own list and
 * redraws every row. Binding reads that list by position and does nothing for a row when coachId
 * is null.
 */
package com.renmera.privateCoach.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.AppointTimeUnit
import com.renmera.sdk.common.utils.DensityUtils

class AppointTimeAdapter(val mActivity: Activity?, val coachId: String?) :
    RecyclerView.Adapter<AppointTimeAdapter.TimeHolder>() {

    /**
     * Starts as an empty list and is afterwards only cleared and refilled by setSchedules.
     */
    private var schedules: ArrayList<AppointTimeUnit>? = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeHolder =
        TimeHolder(
            LayoutInflater.from(mActivity).inflate(R.layout.coach_item_appoint_time, parent, false)
        )

    override fun onBindViewHolder(holder: TimeHolder, position: Int) {
        // When coachId is null nothing is bound for this position, so the row keeps whatever the
        // holder last showed.
        coachId?.let {
            holder.bindData(mActivity, schedules?.get(position)!!, it)
        }
    }

    override fun getItemCount():Int = if (schedules == null) 0 else schedules!!.size

    class TimeHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bindData(mActivity: Activity?, appointTimeUnit: AppointTimeUnit, coachId: String?){
            (itemView.findViewById(R.id.layout_time_unit) as RoundConstraintLayout).setRadius(DensityUtils.dip2px(4))

            (itemView.findViewById(R.id.tv_time) as TextView).text = appointTimeUnit.timeDescription

            (itemView.findViewById(R.id.tv_status) as TextView).text = appointTimeUnit.statusDescription

            // Status 1 draws the row with opaque colours. Any other status uses the same colours
            // with the alpha byte set to 0x80, about half transparent.
            if(appointTimeUnit.status == 1){// 可预约

                (itemView.findViewById(R.id.layout_time_unit) as RoundConstraintLayout).background =  ColorDrawable(Color.parseColor("#FFF5F5F5"))
                (itemView.findViewById(R.id.tv_time) as TextView).setTextColor(Color.parseColor("#FF333333"))
                (itemView.findViewById(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#FF666666"))

            }else{// 不可预约

                (itemView.findViewById(R.id.layout_time_unit) as RoundConstraintLayout).background =  ColorDrawable(Color.parseColor("#80F5F5F5"))
                (itemView.findViewById(R.id.tv_time) as TextView).setTextColor(Color.parseColor("#80333333"))
                (itemView.findViewById(R.id.tv_status) as TextView).setTextColor(Color.parseColor("#80666666"))

            }

        }
    }


    /**
     * Copies the entries into the adapter's list instead of keeping the caller's list, so later
     * changes to the argument do not reach the adapter. The argument must not be null.
     */
    fun setSchedules(schedules:ArrayList<AppointTimeUnit>?){
        this.schedules?.clear()
        this.schedules?.addAll(schedules!!)
        notifyDataSetChanged()
    }

}
