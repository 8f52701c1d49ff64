/*
 * Renders one calendar-style card at the top of the food clock list as a single vlayout row. The
 * host sets the button status and the top response through the two setters. Each bind pushes both
 * into the CalendarStyleCardView, status first. Unlike the ad row, the card is counted and shown
 * even before any response arrives.
 */
package com.renmera.sns.view.foods.vlayout

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.renmera.circle.R
import com.renmera.sns.bean.FoodClockTopResponse
import com.renmera.sns.configs.FoodClockStatus
import com.renmera.sns.view.foods.CalendarStyleCardView

class FoodClockCalendarStyleAdapter(activity: Activity, ) :
        DelegateAdapter.Adapter<FoodClockCalendarStyleAdapter.FoodClockCalendarStyleViewHolder>() {
    var inflater: LayoutInflater? = null
    var datas: FoodClockTopResponse? = null
    /**
     * Starts as NEVER, so a bind that happens before setHolderButtonStatus shows the card in that
     * state.
     */
    var status:FoodClockStatus = FoodClockStatus.NEVER

    init {
        inflater = LayoutInflater.from(activity)
    }

    override fun getItemCount(): Int {
        return  1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodClockCalendarStyleViewHolder {
        val itemView: View = inflater!!.inflate(R.layout.circle_foodclock_vlayout_item_calendarstyle_view, parent, false)
        return FoodClockCalendarStyleViewHolder(itemView)
    }

    override fun getItemViewType(position: Int): Int {
        return FoodClockViewType.TOP_DURATION_TYPE
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
          return SingleLayoutHelper()
    }

    override fun onBindViewHolder(holder: FoodClockCalendarStyleViewHolder, position: Int) {
        holder.calendarStyleView?.setHolderButtonStatus(status)
        // With no response yet, only the status is applied, and the card keeps whatever data it
        // already showed.
        if (datas != null) {
            holder.calendarStyleView?.setData(datas!!)
        }
    }

    /**
     * Only stores the value; the card picks it up on its next bind.
     */
    fun setData(data:FoodClockTopResponse){
            datas = data
    }

    fun setHolderButtonStatus(status:FoodClockStatus){
           this.status =  status
    }

    class FoodClockCalendarStyleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
          var calendarStyleView: CalendarStyleCardView? = itemView.findViewById(R.id.calendar_style_cardview)
    }
}
