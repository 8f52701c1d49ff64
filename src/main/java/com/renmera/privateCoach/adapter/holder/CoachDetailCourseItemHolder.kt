/*
 * Binds one course card in the coach detail course list and routes taps on it. onBindViewHolder
 * takes the lessonSimpleBean from the CoachCourseItem and fills name, image, activity tag, prices,
 * buy button, tag chips, unit and subtitle, with a footer background on the last item. Most views
 * are set on every bind, covering both branches of each check, so a recycled card shows the new
 * lesson's state. At the end of a bind, a new CourseItemClickListener captures the item and
 * activity; a tap opens a private chat when the lesson cannot be bought and the lesson detail page
 * otherwise, and does neither when coachId is null.
 */
package com.renmera.privateCoach.adapter.holder

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.renmera.business.utils.ActualPriceUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.fresco.ImageLoadFactory
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.DinBoldTextView
import com.renmera.commonui.view.FlowLayout
import com.renmera.im.utils.IMChatNavigator
import com.renmera.privateCoach.R
import com.renmera.privateCoach.adapter.model.CoachCourseItem
import com.renmera.privateCoach.utils.CoachNavigationUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 课程列表item
 */
class CoachDetailCourseItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun onBindViewHolder(activity: Activity, data: CoachCourseItem) {
        var lesson = data.lessonSimpleBean
        // With no lesson, the empty view shows and the click listener is cleared. Every other
        // field keeps what an earlier bind left.
        if (lesson == null) {
            itemView.findViewById<TextView>(R.id.v_empty_view).visibility = View.VISIBLE
            itemView.setOnClickListener(null)
            return
        } else {
            itemView.findViewById<TextView>(R.id.v_empty_view).visibility = View.GONE
        }

        // isLast picks the footer drawable; other rows get an opaque white background, which also
        // clears the footer from a recycled row that was last before.
        if (data.isLast) {
            itemView.setBackgroundResource(R.drawable.coach_bg_coach_detail_item_foot);
        } else {
            itemView.setBackgroundColor(0xffffffff.toInt());
        }

        //课程名字
        itemView.findViewById<TextView>(R.id.tv_course_name).setText(lesson.name)

        //课程图片
        ImageLoadFactory.getLoad().loadImage(itemView.findViewById<CustomImageView>(R.id.iv_course_image), ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, lesson.getPicture()), R.mipmap.default11, R.mipmap.default11)


        //标签：满减、满赠等
        // 满减满赠或其他标签
        if (lesson.activityLabel != null && lesson.activityLabel.size > 0 && StringUtils.isNotBlank(lesson.activityLabel[0])) {
            // Only the first activityLabel entry is used, loaded as an image URL at SUPPER_SMALL
            // size; the border and tag always change visibility together, and INVISIBLE keeps
            // their space so the card layout doesn't shift.
            itemView.findViewById<ImageView>(R.id.iv_course_border).visibility = View.VISIBLE
            itemView.findViewById<ImageView>(R.id.iv_course_tag).visibility = View.VISIBLE
            ImageFactory.start().imageview(itemView.findViewById<ImageView>(R.id.iv_course_tag))
                    .fromUrl(lesson.activityLabel[0])
                    .originSize(IImage.OriginSize.SUPPER_SMALL)
                    .load()
        } else {
            itemView.findViewById<ImageView>(R.id.iv_course_border).visibility = View.INVISIBLE
            itemView.findViewById<ImageView>(R.id.iv_course_tag).visibility = View.INVISIBLE
        }

        //惠后价
        val tvPrice = itemView.findViewById<DinBoldTextView>(R.id.tv_price)
        tvPrice.text = ActualPriceUtils.getActualPrice(lesson.getFactPrice())

        // 原单价
        val tvOldPrice = itemView.findViewById<TextView>(R.id.tv_old_price)
        // Assigning the flags leaves strike-through as the only paint flag on this TextView.
        tvOldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tvOldPrice.text = "原价 ¥ " + ActualPriceUtils.getActualPrice(lesson.getExhibitionPrice())

        //如果划线原价为0，不显示
        if (lesson.exhibitionPrice != 0L) {
            // A zero exhibitionPrice hides the struck-through price with INVISIBLE, keeping its
            // space.
            tvOldPrice.visibility = View.VISIBLE
        } else {
            tvOldPrice.visibility = View.INVISIBLE
        }


        // 是否可购买
        itemView.findViewById<CustomTextView>(R.id.tv_action_buy).visibility = if (lesson.isBuyAvailable) View.VISIBLE else View.INVISIBLE
        // isBuyAvailable decides which of the two buy views shows, while the separate isCanBuy
        // flag below decides whether the button reads consult or buy.
        itemView.findViewById<TextView>(R.id.tv_action_no_buy).visibility = if (lesson.isBuyAvailable) View.GONE else View.VISIBLE

        //如果不能购买，显示咨询
        if (!lesson.isCanBuy) {
            // Consult style is a white fill, a 1dp red stroke and #FF6040 text; the same isCanBuy
            // flag makes the click listener open chat instead of lesson detail.
            itemView.findViewById<CustomTextView>(R.id.tv_action_buy).setText("咨询")
            itemView.findViewById<CustomTextView>(R.id.tv_action_buy).setSolidColor(itemView.resources.getColor(R.color.text_color_white))
            itemView.findViewById<CustomTextView>(R.id.tv_action_buy).setStrokeColorAndWidth(DensityUtils.dip2px(1), itemView.resources.getColor(R.color.text_color_red))
            itemView.findViewById<CustomTextView>(R.id.tv_action_buy).setTextColor(Color.parseColor("#FF6040"))
        } else {
            itemView.findViewById<CustomTextView>(R.id.tv_action_buy).setText("购买")
            itemView.findViewById<CustomTextView>(R.id.tv_action_buy).setSolidColor(itemView.resources.getColor(R.color.text_color_red))
            itemView.findViewById<CustomTextView>(R.id.tv_action_buy).setTextColor(0xffffffff.toInt())
        }
        // 副标题
        itemView.findViewById<TextView>(R.id.tv_tips).text = lesson.subTitle


        //设置标签
        val goodsLabel = lesson.goodsLabel
        if (goodsLabel != null && goodsLabel.isNotEmpty()) {
            // removeAllViews drops the previous lesson's chips before new ones are added, and at
            // most three labels show, so five labels give the first three.
            val flTags = itemView.findViewById<FlowLayout>(R.id.fl_tags)
            flTags.visibility = View.VISIBLE
            flTags.removeAllViews()
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            //最多显示3个
            var length = Math.min(goodsLabel.size, 3)
            for (i in 0 until length) {
                // With a null parent the chip's own root layout params are dropped, so the shared
                // WRAP_CONTENT params passed to addView size each chip.
                val tag = LayoutInflater.from(activity)
                        .inflate(R.layout.coach_item_course_tags, null) as View
                val textView = tag.findViewById<TextView>(R.id.tv_coach_course_tag)
                textView.text = goodsLabel[i]
                textView.background = activity.resources.getDrawable(R.drawable.coach_bg_coach_course_tag)
                flTags.addView(tag, params)
            }
        } else {
            //如果没有，则隐藏
            itemView.findViewById<FlowLayout>(R.id.fl_tags)
                    .visibility = View.GONE
        }

        //如果没有单位，则显示为空
        val unit = lesson.getUnit()
        // A non-empty unit shows as a suffix, so "class" becomes "/class"; null or empty sets
        // empty text so a recycled card doesn't keep the old unit.
        if (!TextUtils.isEmpty(unit)) {
            itemView.findViewById<TextView>(R.id.tv_ke)
                    .setText(String.format("/%s", unit))
        } else {
            itemView.findViewById<TextView>(R.id.tv_ke)
                    .setText("")
        }

        itemView.findViewById<TextView>(R.id.tv_tips).text = lesson.subTitle

        // A new listener is attached on every bind so it captures the current item rather than one
        // from an earlier bind.
        itemView.setOnClickListener(CourseItemClickListener(data, activity))
    }

    /**
     * Holds the bound item and the activity that starts the chat or the lesson detail screen.
     */
    internal class CourseItemClickListener(private val data: CoachCourseItem, private val activity: Activity) : View.OnClickListener {

        override fun onClick(view: View) {
            // Both tracking calls run on every tap, including when coachId is null and nothing
            // opens.
            Tracker.onClick(view)
            if (data.coachId != null) {
                // The non-null assertion holds for bound cards because a null lesson returns
                // before this listener is set and clears any earlier one.
                if (!data.lessonSimpleBean!!.isCanBuy) {
                    //如果是不能购买的课，跳转IM
                    IMChatNavigator.startPrivateChat(activity, data.coachId)
                } else {
                    CoachNavigationUtils.goToLessonDetailActivity(activity, data.coachId, data.lessonSimpleBean!!.goodsNo)
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }


    companion object {
        /**
         * This card has no nested list, so onLayout only inflates, with attachToRoot false as the
         * outer RecyclerView attaches it.
         */
        fun onLayout(context: Context, parent: ViewGroup): View {
            val view = LayoutInflater.from(context).inflate(R.layout.coach_detail_course_list_item, parent, false)
            return view
        }
    }

}
