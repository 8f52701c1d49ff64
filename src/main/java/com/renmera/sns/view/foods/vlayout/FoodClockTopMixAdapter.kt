/*
 * Feeds a single header row into a vlayout DelegateAdapter: one item laid out by a
 * SingleLayoutHelper, inflated from one layout that holds a duration view and a calendar card.
 * Callers store the clock status, day text, calendar response and button status through the
 * setters, and onBindViewHolder copies them into the two child views. The setters do not notify
 * the adapter, so new values appear only when the row is next bound.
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
import com.renmera.sns.view.foods.FoodClockTopDurationView

class FoodClockTopMixAdapter(activity: Activity) : DelegateAdapter.Adapter<FoodClockTopMixAdapter.FoodClockTopDurationViewHolder>() {
    var inflater: LayoutInflater? = null
    //维护已发打卡，未发的布局
    var calendarstatus: FoodClockStatus? = null
    var datas: FoodClockTopResponse? = null
    var status = FoodClockTopDurationView.ClockStatus.NEVER
    var days = ""

    fun setData(status: FoodClockTopDurationView.ClockStatus,
                days: String = "") {
        this.status = status
        this.days = days
    }

    fun setCalendarData(data: FoodClockTopResponse) {
        datas = data
    }

    fun setHolderButtonStatus(status: FoodClockStatus) {
        calendarstatus = status
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodClockTopDurationViewHolder {
        // inflater is not null here, because the init block runs at construction and replaces the
        // null the field starts with.
        val view: View = inflater!!.inflate(R.layout.circle_foodclock_vlayout_item_top_mix_view, parent, false)
        return FoodClockTopDurationViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        return FoodClockViewType.TOP_DURATION_TYPE
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onCreateLayoutHelper(): LayoutHelper? {
        return SingleLayoutHelper()
    }

    /**
     * The duration view gets status, days and datas on every bind, even when datas is null. The
     * card gets the button status before the data, and each one only when it is non-null, so a
     * null value leaves whatever the card last showed.
     */
    override fun onBindViewHolder(holder: FoodClockTopDurationViewHolder, position: Int) {
        holder.top_duration_view?.run {
            setData(status, days,datas)
        }
        calendarstatus?.run {
            holder.calendar_style_cardview?.setHolderButtonStatus(this)
        }
        datas?.run {
            holder.calendar_style_cardview?.setData(this)
        }
    }

    class FoodClockTopDurationViewHolder : RecyclerView.ViewHolder {
        constructor(itemView: View) : super(itemView) {
            top_duration_view = itemView.findViewById(R.id.top_duration_view)
            calendar_style_cardview = itemView.findViewById(R.id.calendar_style_cardview)
        }

        var top_duration_view: FoodClockTopDurationView? = null
        var calendar_style_cardview: CalendarStyleCardView? = null
    }

    init {
        inflater = LayoutInflater.from(activity)
    }
}
