/*
 * Lists one day's time slots as selectable cells. Tapping a cell makes that slot the only selected
 * one, asks the view model to load coaches for that day and slot, redraws the list and reports the
 * chosen time to analytics. setData replaces the slots. Binding derives each cell's look from its
 * own selection and status and from whether its neighbours are selected, so the whole list must be
 * redrawn after any selection change. The loading view, the empty-content view and the day values
 * given at construction are only passed through to the view model.
 */
package com.renmera.privateCoach.adapter

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.applog.tracker.Tracker
import com.renmera.commonui.view.RoundRelativeLayout
import com.renmera.log.ThirdLog
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.OneDayTimeScheduleBean
import com.renmera.privateCoach.adapter.model.OneDayTimeScheduleBean.TimeSlot
import com.renmera.privateCoach.viewmodel.CoachMonthlyChannelViewModel
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.json.JSONObject

class ClassifyCoachMonthlyChannelAdapter(
        var activity:Activity?,
        var coachMonthlyChannelViewModel: CoachMonthlyChannelViewModel?,
        var dayOfWeek:Int?,
        var dayDate:String?,
        var loadingView:View?,
        var layout_course_empty_content:View?) :RecyclerView.Adapter<ClassifyCoachMonthlyChannelAdapter.MHolder>() {


    var list = ArrayList<TimeSlot>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder  =
        MHolder(LayoutInflater.from(activity).inflate(R.layout.coach_item_monthly_channel_classify, parent, false))

    override fun onBindViewHolder(holder: MHolder, position: Int) {
        val currentBean = list[position]
        holder.tv_content1.text = currentBean.startTime
        // An empty or null statusString hides the second line entirely instead of leaving a blank
        // gap.
        if(!TextUtils.isEmpty(currentBean.statusString)){
            holder.tv_content2.text = currentBean.statusString
            holder.tv_content2.visibility = View.VISIBLE
        }else{
            holder.tv_content2.visibility = View.GONE
        }

        // A slot counts as enabled only when its status equals TYPE_STATUS_REDUCIBLE. Any other
        // status greys out both texts.
        styleContentWithStatus(holder,currentBean.local_select, currentBean.status == OneDayTimeScheduleBean.TYPE_STATUS_REDUCIBLE)

        // A selected cell shows the selection tag and hides the decoration layer. An unselected
        // cell shows the decoration with both corner views reset to visible, because a recycled
        // holder may still have them hidden from an earlier row.
        if(currentBean.local_select){
            holder.layout_select_decoration.visibility = View.GONE
            holder.v_select_tag.visibility = View.VISIBLE
        }else{
            holder.layout_select_decoration.visibility = View.VISIBLE
            holder.v_select_tag.visibility = View.GONE
            holder.v_top_right.visibility = View.VISIBLE
            holder.v_right_bottom.visibility = View.VISIBLE
            holder.layout_bg_corner.setRadius(DensityUtils.dip2px(8))

            // A selected neighbour above hides this cell's top-right corner view, and a selected
            // neighbour below hides its bottom-right one. For example, with slot 3 selected, slot
            // 2 loses v_right_bottom and slot 4 loses v_top_right.
            var preIndex = position - 1
            if(preIndex >= 0){
                if(list[preIndex].local_select) {
                    holder.v_top_right.visibility = View.GONE
                }
            }

            var afIndex = position + 1
            if(afIndex < list.size){
                if(list[afIndex].local_select){
                    holder.v_right_bottom.visibility = View.GONE
                }
            }
        }

        holder.itemView.setOnClickListener {
            Tracker.onClick(it)
            // Selection is single: every slot's local_select is rewritten so that only the tapped
            // position is true.
            for(index in list.indices){
                list[index].local_select = index == position
            }
            // Requires dayDate and dayOfWeek to be non-null. currentBean is the slot that was
            // bound to this holder at this position.
            coachMonthlyChannelViewModel?.fmCoachList(loadingView, layout_course_empty_content,dayDate!!,dayOfWeek!!,currentBean)

            // Redraws all rows, not just the tapped one, because the previous selection and the
            // neighbours' corner views change as well.
            notifyDataSetChanged()


            // Reports the chosen slot's startTime under select_hour to the third-party log, then
            // passes the click to the Sensors Data tracker.
            val jsonObject = JSONObject()
            jsonObject.put("select_hour",currentBean.startTime)
            ThirdLog.logTrack("MonthlyListTimeChoose",jsonObject)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)

        }

    }


    /**
     * Selection makes both lines bold and the first line dark. A disabled status then overrides
     * both text colours with grey, so a selected disabled slot is bold but grey. Enabled slots
     * restore the second line's colour saved from the layout.
     */
    private fun styleContentWithStatus(holder: MHolder, select: Boolean, isEnable: Boolean){

        if(select){
            holder.tv_content1.paint.isFakeBoldText = true
            holder.tv_content2.paint.isFakeBoldText = true
            holder.tv_content1.setTextColor(Color.parseColor("#000000"))
        }else{
            holder.tv_content1.paint.isFakeBoldText = false
            holder.tv_content2.paint.isFakeBoldText = false
            holder.tv_content1.setTextColor(Color.parseColor("#8A8697"))
        }
        if(!isEnable){
            holder.tv_content1.setTextColor(Color.parseColor("#CCCCCC"))
            holder.tv_content2.setTextColor(Color.parseColor("#CCCCCC"))
        }else{
            holder.tv_content2.setTextColor(holder.tv_content2_default_colors)
        }
    }


    /**
     * Puts the given TimeSlot objects into the adapter's list, keeping each one's local_select
     * flag as it is, then redraws every row.
     */
    fun setData(srcList:ArrayList<TimeSlot>){
        this.list.clear()
        this.list.addAll(srcList)
        this.notifyDataSetChanged()
    }


    override fun getItemCount(): Int = list.size

    class MHolder(itemView:View) : RecyclerView.ViewHolder(itemView){
        val v_right_bottom = itemView.findViewById<View>(R.id.v_right_bottom)
        val v_top_right = itemView.findViewById<View>(R.id.v_top_right)
        val layout_select_decoration = itemView.findViewById<FrameLayout>(R.id.layout_select_decoration)
        val layout_bg_corner = itemView.findViewById<RoundRelativeLayout>(R.id.layout_bg_corner)
        val v_select_tag = itemView.findViewById<View>(R.id.v_select_tag)
        val tv_content1 = itemView.findViewById<TextView>(R.id.tv_content1)
        val tv_content2 = itemView.findViewById<TextView>(R.id.tv_content2)
        /**
         * Captured when the holder is created, before any binding changes the colour, so
         * styleContentWithStatus can restore the layout's own colour for enabled slots.
         */
        val tv_content2_default_colors = tv_content2.textColors
    }
}
