/*
 * Backs a RecyclerView timeline that interleaves date headers with course cards from one ListItem
 * list. getItemViewType maps each item's class to a view type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the item to the holder's bean type before binding.
 * Date headers style themselves by their day label. Course cards fill text and images from the
 * appointment and attach click listeners for the card, its action button and its share button.
 * Nothing shows until setData is called, since the list starts null.
 */
package com.renmera.fitness.main.course3.finder.view.popview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.R
import com.renmera.fitness.main.course3.finder.model.bean.MyScheduleBean
import com.renmera.fitness.main.course3.finder.model.bean.ScheduleDateTimeBean
import com.renmera.fitness.main.home3.utils.ColorUtils
import com.renmera.sdk.common.utils.DensityUtils

class ScheduleAdapter(var activity: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list itself, not a copy, so later changes to that list need a notify call
     * before they appear.
     */
    var mDataList: ArrayList<ListItem>? = null
    fun setData(list: ArrayList<ListItem>) {
        mDataList = list
        // Every call redraws the whole list, because no diff is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (mDataList == null) {
            0
        } else mDataList!!.size

    }


    private val TYPE_DATE_TIME = 1
    private val TYPE_COURSE = 2

    /**
     * Items must be ScheduleDateTimeBean or Appoint; for example, [date, appoint, appoint] yields
     * types 1, 2, 2. Any other item gets -1.
     */
    override fun getItemViewType(position: Int): Int {
        val listItem = mDataList?.get(position)
        if (listItem is ScheduleDateTimeBean) {
            return TYPE_DATE_TIME
        } else if (listItem is MyScheduleBean.Appoint) {
            return TYPE_COURSE
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_DATE_TIME) {
            return ScheduleDateTimeHolder(ScheduleDateTimeHolder.onCreateView(activity, parent))
        } else if (viewType == TYPE_COURSE) {
            return ScheduleCourseHolder(ScheduleCourseHolder.onCreateView(activity, parent))
        }
        // Unknown view types fall back to a date-header view.
        return ScheduleDateTimeHolder(ScheduleDateTimeHolder.onCreateView(activity, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = mDataList?.get(position)
        if (holder is ScheduleDateTimeHolder) {
            val viewHolder = holder
            // The position is passed so the first row can hide its top dash.
            viewHolder.onBindView(activity, listItem as ScheduleDateTimeBean, position)
        } else if (holder is ScheduleCourseHolder) {
            val viewHolder = holder
            viewHolder.onBindView(activity, listItem as MyScheduleBean.Appoint)
        }
    }

    class ScheduleDateTimeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Pixel sizes for 12dp and 10dp, computed once per holder and used as the icon's left
         * margin.
         */
        var mDp12: Int
        var mDp10: Int

        companion object {
            fun onCreateView(context: Context, parent: ViewGroup): View {
                return LayoutInflater.from(context).inflate(R.layout.item_schedule_datetime, parent, false)
            }
        }

        init {
            mDp12 = DensityUtils.dip2px(12)
            mDp10 = DensityUtils.dip2px(10)
        }

        @SuppressLint("WrongConstant", "ResourceAsColor")
        fun onBindView(activity: Activity, bean: ScheduleDateTimeBean, position: Int) {

            // Visibility is set in both branches because a recycled header may come from another
            // position; only position 0 hides the dash above it.
            val dashTop = itemView.findViewById<View>(R.id.dash_top)
            if (position == 0) {
                dashTop.visibility = View.GONE
            } else {
                dashTop.visibility = View.VISIBLE
            }

            val tvDay = itemView.findViewById<TextView>(R.id.tv_day)
            tvDay.text = bean.day
            val tvDate = itemView.findViewById<TextView>(R.id.tv_date)
            tvDate.text = bean.date

            val ivIcon = itemView.findViewById<ImageView>(R.id.iv_icon)
            // The margin is written into the existing params, so the icon's parent must be a
            // RelativeLayout.
            val layoutParams = ivIcon.layoutParams as RelativeLayout.LayoutParams
            // The "今天" (today) row gets 16sp text in color_534E63, icon_circle_3 and a 10dp
            // margin. Every other row gets 13sp text in color_ABA7B6 and a 12dp margin, with
            // icon_circle_1 for "昨天" (yesterday) and icon_circle_2 otherwise.
            if ("今天" == bean.day) {
                tvDay.textSize = 16f
                tvDay.setTextColor(activity.resources.getColor(R.color.color_534E63))
                tvDate.textSize = 16f
                tvDate.setTextColor(activity.resources.getColor(R.color.color_534E63))

                ivIcon.setImageResource(R.mipmap.icon_circle_3)
                layoutParams.leftMargin = mDp10
            } else {
                tvDay.textSize = 13f
                tvDay.setTextColor(activity.resources.getColor(R.color.color_ABA7B6))
                tvDate.textSize = 13f
                tvDate.setTextColor(activity.resources.getColor(R.color.color_ABA7B6))

                if ("昨天" == bean.day) {
                    ivIcon.setImageResource(R.mipmap.icon_circle_1)
                } else {
                    ivIcon.setImageResource(R.mipmap.icon_circle_2)
                }
                layoutParams.leftMargin = mDp12
            }
        }
    }

    class ScheduleCourseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            fun onCreateView(context: Context, parent: ViewGroup): View {
                return LayoutInflater.from(context).inflate(R.layout.item_schedule_course, parent, false)
            }
        }

        fun onBindView(activity: Activity, appoint: MyScheduleBean.Appoint) {
            // A new listener is attached on every bind, so a recycled card opens the appointment
            // it currently shows, not one from an earlier bind.
            itemView.setOnClickListener(CourseItemClickListener(appoint, activity))

            val ivTag = itemView.findViewById<ImageView>(R.id.course_tag)
            when (appoint.classTypeId) {
                1 -> {
                    ivTag.setImageResource(R.mipmap.icon_tag_group)
                }
                2 -> {
                    ivTag.setImageResource(R.mipmap.icon_tag_coach)

                }
                3 -> {
                    ivTag.setImageResource(R.mipmap.icon_tag_camp)
                }

            }


            //        教练头像
            val ivHead = itemView.findViewById<ImageView>(R.id.img_coach_head)
            // Only the first coach is shown. A null or empty coach list leaves coach null, which
            // gives the grey placeholder and an empty name.
            val coach = appoint.coachList?.firstOrNull()
            if (!TextUtils.isEmpty(coach?.coachPic)) {
                ImageFactory.start().imageview(ivHead).fromUrl(coach?.coachPic)
                        .originSize(IImage.OriginSize.SMALL).load()
            } else {
                ivHead.setImageResource(R.color.grey)
            }
//        教练姓名
            val tvCoachName = itemView.findViewById<TextView>(R.id.tv_coach_name)
            tvCoachName.text = coach?.coachName

//        课程名称
            val tvCourseName = itemView.findViewById<TextView>(R.id.tv_course_name)
            tvCourseName.text = appoint.className
//        课程状态
            val tvCourseState = itemView.findViewById<TextView>(R.id.tv_course_state)
            tvCourseState.text = appoint.appointStatusName
//        上课日期及时间
            val tvCourseTime = itemView.findViewById<TextView>(R.id.tv_course_time)
            tvCourseTime.setText(appoint.timeStr)

//        运动场所
            val tvStoreName = itemView.findViewById<TextView>(R.id.tv_store_name)
            tvStoreName.setText(appoint.storeName)

            //     课程操作按钮
            val actionBtn = itemView.findViewById<CustomTextView>(R.id.btn_course_action)
            actionBtn.setText(appoint.actionName)
            // The button is hidden when actionName is null or empty; its text, border and fill
            // colours come from actionStyleBO.
            if (appoint.actionName.isNullOrEmpty()) {
                actionBtn.visibility = View.GONE
            } else {
                actionBtn.visibility = View.VISIBLE
            }

            actionBtn.setTextColor(ColorUtils.parseColor(appoint.actionStyleBO?.styleTextColor))
            actionBtn.setNormalStrokeColor(ColorUtils.parseColor(appoint.actionStyleBO?.styleBorderColor))
            actionBtn.setSolidColor(ColorUtils.parseColor(appoint.actionStyleBO?.styleBackgroundColor))

            // Runs after the style colours so it takes precedence: a "取消预约" action shows the
            // shorter "取消" text on a transparent fill and keeps its border and text colour.
            if ("取消预约" == appoint.actionName) {
                actionBtn.text = "取消"
                actionBtn.setSolidColor(ColorUtils.parseColor("#00000000"))
            }

            // The listener gets the whole appoint, so the confirm text and the posted action use
            // the appoint's own actionName and appAction, not the shortened label.
            actionBtn.setOnClickListener(CourseActionClickListener(appoint, activity))

//       分享信息展示按钮
            val btnShareContent = itemView.findViewById<CustomTextView>(R.id.tv_course_share)
            // Shown only when isShowScheduleImgBtn is exactly true, so null counts as false; the
            // button reuses the action button's style colours.
            if (appoint.isShowScheduleImgBtn == true) {
                btnShareContent.setTextColor(ColorUtils.parseColor(appoint.actionStyleBO?.styleTextColor))
                btnShareContent.setNormalStrokeColor(ColorUtils.parseColor(appoint.actionStyleBO?.styleBorderColor))
                btnShareContent.setSolidColor(ColorUtils.parseColor(appoint.actionStyleBO?.styleBackgroundColor))

                btnShareContent.visibility = View.VISIBLE
                btnShareContent.setOnClickListener(ShareClickListener(activity, appoint))
            } else {
                btnShareContent.visibility = View.GONE
            }

        }
    }
}
