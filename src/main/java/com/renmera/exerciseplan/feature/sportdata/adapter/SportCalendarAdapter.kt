/*
 * Builds one calendar cell per day for a RecyclerView, drawing the day number and a column of
 * coloured activity tiles in code rather than from a per-day layout. setData fills the shared item
 * list and triggers a full rebind. onCreateViewHolder passes the adapter's show-all and clickable
 * flags into each new SportCalendarViewHolder. onBindView clears the cell's LinearLayout and
 * rebuilds its children from one CalendarDay. Days with more than four details are cut to three
 * tiles plus a "..." tile unless show-all was set. Tapping a day that has tiles can open a
 * SportDayDialog for that date.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.renmera.commonui.utils.AdapterItem
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.sportdata.dialog.SportDayDialog
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportCalendarBean
import com.renmera.exerciseplan.util.YearMonthFormatter
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SportCalendarAdapter(private val mContext: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Read only in onCreateViewHolder and copied into the holder, so changing it later affects
     * only holders created after the change.
     */
    private var mShowAll = false;

    private val mDataList = ArrayList<AdapterItem>();

    private var mCanClick = true;

    /**
     * Empties the list without notifying the RecyclerView, so the caller has to notify it before
     * the next layout pass.
     */
    fun clear() {
        mDataList.clear()
    }

    fun showAll(showAll: Boolean) {
        this.mShowAll = showAll;
    }

    /**
     * 是否能点击
     */
    fun canClick(clickable: Boolean) {
        this.mCanClick = clickable;
    }

    /**
     * A null list leaves the adapter empty. Any list replaces the old rows, and the whole view is
     * then rebound.
     */
    fun setData(data: List<SportCalendarBean.CalendarDay>?) {
        mDataList.clear()
        data?.let { mDataList.addAll(it) }
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        // Each holder keeps the flag values it is given here for as long as the RecyclerView
        // reuses it.
        return SportCalendarViewHolder(mShowAll, mCanClick, LayoutInflater.from(parent.context).inflate(R.layout.exercise_item_sport_calendar, parent, false))
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val item = mDataList[position]
        (holder as SportCalendarViewHolder).onBindView(position, item)
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * The item view must be a LinearLayout, because onBindView casts it to one and adds every
     * child to it in order.
     */
    class SportCalendarViewHolder(private val showAll: Boolean = false, private val canClick: Boolean = true, itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        /**
         * Pixel sizes are converted once when the holder is created, then reused on every bind.
         */
        private val mDp50 = DensityUtils.dip2px(50)
        private val mDp18 = DensityUtils.dip2px(18)
        private val mDp16 = DensityUtils.dip2px(16)
        private val mDp6 = DensityUtils.dip2px(6)
        private val mDp46 = DensityUtils.dip2px(46)
        private val mDp14 = DensityUtils.dip2px(14)
        private val mDp2 = DensityUtils.dip2px(2)
        private val mDp62 = DensityUtils.dip2px(62)

        fun onBindView(position: Int, bean: AdapterItem) {
            val context = itemView.context
            val itemView = this.itemView as LinearLayout
            // Holders are recycled, so the children built for the previous day must be removed
            // before the next day's children are added.
            itemView.removeAllViews()
            if (bean is SportCalendarBean.CalendarDay) {
                //日期行
                val flContainer = FrameLayout(context)
                // The date row is a 50×18dp frame with 16dp above it and 6dp below it.
                val lp = LinearLayout.LayoutParams(mDp50, mDp18)
                lp.topMargin = mDp16
                lp.bottomMargin = mDp6;
                itemView.addView(flContainer, lp)
                val tvDay = TextView(context)
                tvDay.gravity = Gravity.CENTER
                tvDay.text = YearMonthFormatter.getDayStr(bean.dateTime ?: 0, false)
                tvDay.includeFontPadding = false
                tvDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                // Only fill == true picks the lighter colour. False or null both use the darker
                // colour.
                if (bean.fill == true) {
                    tvDay.setTextColor(context.resources.getColor(R.color.exercise_D0CFD6));
                } else {
                    tvDay.setTextColor(context.resources.getColor(R.color.exercise_2A2A2D));
                }
                // For today's date, the colour chosen above is overridden with white, and an 18dp
                // orange circle is placed behind the number.
                if (YearMonthFormatter.isToday(bean.dateTime ?: 0L))
                    run {
                        tvDay.setTextColor(context.resources.getColor(android.R.color.white))
                        // The circle is added to the frame before the text, and a FrameLayout
                        // draws children in the order they were added, so the number stays on top.
                        val bgToday = View(context)
                        bgToday.setBackgroundResource(R.drawable.exercise_round_bg_ff5a20_solid)
                        val bgTodayLp = FrameLayout.LayoutParams(mDp18, mDp18);
                        bgTodayLp.gravity = Gravity.CENTER;
                        flContainer.addView(bgToday, bgTodayLp)
                    }

                flContainer.addView(tvDay, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

                //运动数据内容列表
                if ((bean.details?.size ?: 0) == 0) {
                    val marker = View(context)
                    // The blank view reserves the column's height. Its 2dp top margin plus 62dp
                    // height gives 64dp, which equals four tiles at 2dp margin plus 14dp each.
                    val markerLp = LinearLayout.LayoutParams(mDp46, mDp62)
                    markerLp.topMargin = mDp2
                    markerLp.leftMargin = mDp2
                    markerLp.rightMargin = mDp2
                    itemView.addView(marker, markerLp)
                    // Days with no details are not clickable, even when clicking is enabled.
                    itemView.setOnClickListener(null)
                } else {
                    bean.details?.let {
                        var view: TextView? = null
                        for (index in 0..it.size - 1) {
                            val detail = bean.details!![index]
                            view = null
                            // Without show-all, only indices 0 to 3 become tiles. Reaching index 4
                            // goes to the overflow branch instead.
                            if (index < 4 || showAll) {
                                val tvDetail = CustomTextView(context)
                                tvDetail.gravity = Gravity.CENTER
                                tvDetail.maxLines = 1
                                tvDetail.ellipsize = TextUtils.TruncateAt.END
                                tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                                tvDetail.setTextColor(context.resources.getColor(R.color.exercise_text_color_white))
                                val tvDetailLp = LinearLayout.LayoutParams(mDp46, mDp14)
                                tvDetailLp.topMargin = mDp2
                                tvDetailLp.leftMargin = mDp2
                                tvDetailLp.rightMargin = mDp2
                                detail.motionText?.let { text ->
                                    tvDetail.text = text
                                }
                                // The background is chosen by motionType. A null type, or a number
                                // not listed here, leaves the tile with no background.
                                detail.motionType?.let { motionType ->
                                    when (motionType) {
                                        1 -> {
                                            // Only future == false gives the solid drawable. True
                                            // or null both give the alternative drawable for this
                                            // type.
                                            if (detail.future == false) {
                                                tvDetail.setBackgroundResource(R.drawable.exercise_round_bg_2dp_ff5a20_solid)
                                            } else {
                                                tvDetail.setBackgroundResource(R.drawable.exercise_round_bg_2dp_4dff5a20_solid)
                                            }
                                        }
                                        2 -> {
                                            if (detail.future == false) {
                                                tvDetail.setBackgroundResource(R.drawable.exercise_round_bg_2dp_ff206d_solid)
                                            } else {
                                                tvDetail.setBackgroundResource(R.drawable.exercise_round_bg_2dp_4dff206d_solid)
                                            }
                                        }
                                        3 -> {
                                            if (detail.future == false) {
                                                tvDetail.setBackgroundResource(R.drawable.exercise_round_bg_2dp_1751fa_solid)
                                            } else {
                                                tvDetail.setBackgroundResource(R.drawable.exercise_round_bg_2dp_4d1751fa_solid)
                                            }
                                        }
                                        // Types 4, 13, 10 and 14 each use a single drawable,
                                        // whatever the value of future.
                                        4 -> {
                                            tvDetail.setBackgroundResource(R.drawable.exercise_round_bg_2dp_25c59b_solid)
                                        }
                                        13 -> {
                                            tvDetail.setBackgroundResource(R.drawable.exercise_round_bg_2dp_ffa93b_solid)
                                        }
                                        10 -> {
                                            tvDetail.setBackgroundResource(R.drawable.exercise_round_bg_2dp_8a8697_solid)
                                        }
                                        14 -> {
                                            tvDetail.setBackgroundResource(R.drawable.exercise_round_bg_2dp_30adff_solid)
                                        }
                                    }
                                }


                                itemView.addView(tvDetail, tvDetailLp)
                                // The listener is set on the whole cell once per tile added. Each
                                // call replaces the previous listener, so the result is one
                                // listener per cell.
                                if (canClick) {
                                    itemView.setOnClickListener { v ->
                                        if ((bean.dateTime ?: 0) > 0) {
                                            val dialog = SportDayDialog(context as Activity, bean.dateTime!!)
                                            dialog.show()
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                                        LeDianTracker.trackViewOnClick(v)
                                    }
                                } else {
                                    itemView.setOnClickListener(null)
                                }
                            } else {
                                // Example: with 6 details and no show-all, indices 0 to 3 add four
                                // tiles. At index 4, the last child (the tile for index 3) becomes
                                // a dark "..." tile, so the cell shows three details and then
                                // "...".
                                val vChild = itemView.getChildAt(itemView.childCount - 1)
                                if (vChild is TextView)
                                    run {
                                        view = vChild
                                    }
                                view?.let {
                                    it.text = "..."
                                }
                                view?.setBackgroundResource(R.drawable.exercise_round_bg_2dp_2a2a2d_solid)
                                // This returns from onBindView itself, not just the loop, so no
                                // later details are drawn.
                                return
                            }
                        }
                    }
                }

            }
        }
    }
}
