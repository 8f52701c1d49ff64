/*
 * Shows a list of PlanItem courses for a share view, using one inflated layout per row. setData
 * stores the caller's list, and getItemCount treats a missing list as empty. Every row uses
 * ScheduleCourseHolder, which looks up its views on each bind and fills in the rounded cover
 * image, title, title icon and subtitle. The holder also keeps a fixed table from string codes to
 * course-line labels, which getLine reads.
 */
package com.renmera.exerciseplan.feature.sportdata.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.PlanItem
import com.renmera.sdk.common.utils.DensityUtils
import com.makeramen.roundedimageview.RoundedImageView

class TodaySportShareItemAdapter(var activity: Activity, var pageLocation: String, var clickCallback: (() -> Unit)?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the list passed to setData, not a copy, so changes the caller makes to that list show
     * up on the next rebind.
     */
    var mDataList: List<PlanItem>? = null

    fun setData(list: List<PlanItem>) {
        mDataList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Returns 0 until setData has been called.
        return if (mDataList == null) 0 else mDataList!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row is built the same way, because getItemViewType is not overridden and all
        // positions share one view type.
        return ScheduleCourseHolder(ScheduleCourseHolder.onCreateView(activity, parent), pageLocation, clickCallback)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val planItem: PlanItem? = mDataList?.get(position)
        val scheduleCourseHolder: ScheduleCourseHolder = holder as ScheduleCourseHolder
        scheduleCourseHolder.onBindView(activity, planItem)
    }

    class ScheduleCourseHolder(itemView: View, private val pageLocation: String, val clickCallback: (() -> Unit)?) : RecyclerView.ViewHolder(itemView) {
        companion object {
            fun onCreateView(context: Context, parent: ViewGroup): View {
                return LayoutInflater.from(context).inflate(R.layout.exerciseplan_today_sport_item_share_layout, parent, false)
            }
        }

        private var layoutCourseContainer: ConstraintLayout? = null
        private var mainImg: RoundedImageView? = null
        private var mainTitle: TextView? = null
        private var titleImg: ImageView? = null
        private var subTitle: TextView? = null

        var lineMap: Map<String, String> =
            mapOf("1" to "团课", "2" to "私教", "3" to "训练营", "4" to "椭圆机", "5" to "跑步机", "6" to "自由训练", "7" to "免费领取体验课")

        fun onBindView(activity: Activity, planItem: PlanItem?) {
            // The views are looked up again on every bind. A null item returns right after this
            // lookup, so a recycled row keeps the text and images it was last bound with.
            layoutCourseContainer = itemView.findViewById(R.id.layout_course_container)
            if (planItem == null) {
                return
            }
            mainImg = itemView.findViewById<RoundedImageView>(R.id.exercise_fragment_today_sport_record_dynamic_img)
            // The cover image is loaded with 8dp rounded corners and falls back to the default11
            // placeholder. The title icon below uses the same placeholder with a radius of 0.
            ImageLoadFactory.getLoad().loadRoundImage(mainImg, planItem.mainImgUrl, DensityUtils.dip2px(8), R.mipmap.default11)

            mainTitle = itemView.findViewById<TextView>(R.id.exercise_fragment_today_sport_record_dynamic_course_name)
            mainTitle?.let {
                it.text = planItem.mainTitle
            }

            titleImg = itemView.findViewById<ImageView>(R.id.exercise_fragment_today_sport_record_dynamic_img_txt)
            ImageLoadFactory.getLoad().loadRoundImage(titleImg, planItem.mainTitleIconUrl, 0, R.mipmap.default11)

            subTitle = itemView.findViewById<TextView>(R.id.exercise_fragment_today_sport_record_dynamic_course_desc_name)
            subTitle?.let {
                it.text = planItem.subTitle
            }


        }

        /**
         * Returns the label for a code from "1" to "7" and an empty string for any other code.
         * Because every value in the map is non-null, this method never returns null.
         */
        fun getLine(type: String): String? {
            if (lineMap.containsKey(type)) {
                return lineMap[type]
            }
            return ""
        }
    }
}
