/*
 * Renders one of today's appointments as a rounded card in a RecyclerView list and wires its taps
 * to navigation. getViewHolder inflates the card, and init sets its corner radii once per holder.
 * bindData calls initViewVisibility first to hide every optional view and clear the card tap, then
 * shows and fills each view only when its source field is non-empty. Click handlers route to
 * course details, the button's link, group photo sharing or an evaluation URL. logShareClicked
 * records a tracking event when the group photo is tapped.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.sdk.common.utils.DateUtils2
import com.common.business.utils.ViewUtils
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.ListItem
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageFactory
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundConstraintLayout
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.QueryUserAppointListBean
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.makeramen.roundedimageview.RoundedImageView
import org.json.JSONObject
import java.text.SimpleDateFormat

/**
 * mActivity is the context that every click handler uses for routing and navigation, so it must
 * outlive the bound card.
 */
class TodaySportDataScheduleViewHolder(var mActivity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Builds the group-photo tracking payload from the appointment and sends it under one event
     * name. Any exception thrown while building or sending is caught, and the event is then
     * dropped without notice.
     */
    internal fun logShareClicked(appoint: QueryUserAppointListBean.UserAppoint?) {
        try {
            val obj = JSONObject()
            obj.put("coach_id", appoint?.coachId)
            obj.put("coach_name", appoint?.coachName)
            obj.put("course_id", appoint?.scheduleId)
            obj.put("course_name", appoint?.className)
            // Start and end times are multiplied by 1000, which treats the stored values as
            // seconds and turns them into milliseconds for formatting.
            var start = 0L
            if (appoint?.startTime != null) {
                start = appoint.startTime!!.toLong() * 1000
            }
            var end = 0L
            if (appoint?.endTime != null) {
                end = appoint.endTime!!.toLong() * 1000
            }
            // The time fields are added only when both ends are known and positive. For example,
            // start 100 and end 3700 become 100000 and 3700000 ms, and the duration is (3700000 -
            // 100000) / 1000 = 3600 seconds.
            if (start > 0 && end > 0) {
                obj.put("course_start_time", DateUtils2.getTime(start, SimpleDateFormat("yyyy-MM-dd HH:mm:ss")))
                obj.put("course_end_time", DateUtils2.getTime(end, SimpleDateFormat("yyyy-MM-dd HH:mm:ss")))
                obj.put("course_duration", (end - start) / 1000)
            }
            obj.put("course_store", appoint?.storeName)
            ThirdLog.logTrack("click_group_course_picture_sport_today", obj)
        } catch (e: Exception) {
        }

    }


    companion object {

        /**
         * Inflates with attachToRoot false so the parent's layout params apply, while the
         * RecyclerView does the attaching itself.
         */
        fun getViewHolder(
            activity: Activity,
            parent: ViewGroup
        ): TodaySportDataScheduleViewHolder {
            return TodaySportDataScheduleViewHolder(
                activity,
                LayoutInflater.from(activity)
                    .inflate(R.layout.exercise_item_today_sport_data2_schedule, parent, false)
            )
        }
    }

    /**
     * Fills the card from item's appointment. It has to cope with a holder that still shows the
     * previous item, so it resets the card before filling it.
     */
    fun bindData(item: ScheduleItem) {
        val itemView = this.itemView

        // Without this reset, a recycled holder would keep the last item's visible views and click
        // handlers.
        initViewVisibility()
        // A null appointment leaves the reset card with everything optional hidden and a no-op
        // tap.
        if (item.queryUserAppointListItem == null) {
            return
        }
        val c = item.queryUserAppointListItem!!

        (itemView.findViewById(R.id.tv_today_sport_schedule_title) as TextView).text = c.classTypeValue
        // For classTypeId 2, the card opens the purchased private-coach course page and passes
        // scheduleId as appointId. Every other type opens group course details, which also needs
        // idxDate. A null or zero scheduleId makes the tap do nothing.
        ViewUtils.onClick(itemView) {
            if (c.classTypeId == 2) {
                if (c.scheduleId == null || c.scheduleId == 0) {
                    return@onClick
                }

                UrlRouter(mActivity).router("appscheme://app.fitness.example/privateCoach/hasBuyCourseDetail?appointId=" + c.scheduleId + "&actionId=0")
            } else {
                if (c.scheduleId == null || c.scheduleId == 0||StringUtils.isEmpty(c.idxDate)) {
                    return@onClick
                }
                SportTabNavigator.goToCourseDetailActivity(mActivity, c.idxDate, c.scheduleId.toString())
            }
        }
        // The action button appears only when the appointment carries a button object.
        if (c.button != null) {
            itemView.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).visibility = View.VISIBLE
            (itemView.findViewById<TextView>(R.id.tv_today_sport_schedule_action)).text = c.button?.btnText
            itemView.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).setRadius(DensityUtils.dip2px(15))
            // Color.parseColor throws on a string it can't parse, and the catch then keeps the
            // layout's colours. A bad bgColor also skips fontColor, because both share this try.
            try {
                if (!StringUtils.isEmpty(c.button?.bgColor)) {
                    itemView.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).setBackgroundColor(Color.parseColor(c.button?.bgColor))
                }
                if (!StringUtils.isEmpty(c.button?.fontColor)) {
                    itemView.findViewById<TextView>(R.id.tv_today_sport_schedule_action).setTextColor(Color.parseColor(c.button?.fontColor))
                }
            } catch (e: Exception) {
            }

            // The button's click handler is replaced in both branches, so a recycled card never
            // keeps a link from an earlier item.
            if (!StringUtils.isEmpty(c.button?.linkUrl)) {
                val rll = itemView.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action)
                ViewUtils.onClick(rll) {
                if (!StringUtils.isEmpty(c.button?.linkUrl)) {
                UrlRouter(mActivity).router(c.button?.linkUrl)
                LeoLog.elementClick("ScheduleActionBtn").page("TodaySport").arg(c.button?.btnText).log()
                }
                }
            } else {
                ViewUtils.onClick(itemView.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action)) { }
            }
        }

        ImageFactory.start().customImageview(itemView.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_icon)).
                fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, c.classTypeIcon)).load()


        if (!StringUtils.isEmpty(c.coachPortrait)) {
            itemView.findViewById<RoundedImageView>(R.id.tv_today_sport_schedule_coach_image).visibility = View.VISIBLE
            ImageFactory.start().imageview(itemView.findViewById<RoundedImageView>(R.id.tv_today_sport_schedule_coach_image)).
                    fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, c.coachPortrait)).load()
        }

        // Remarks go into the empty area. For classTypeId 1 they also hide the coach portrait,
        // even though the block above made it visible, so these two blocks must keep this order.
        if (!StringUtils.isEmpty(c.remarks)) {
            itemView.findViewById<LinearLayout>(R.id.ll_today_sport_schedule_empty_area).visibility = View.VISIBLE
            (itemView.findViewById(R.id.tv_today_sport_schedule_empty_text) as TextView).text = c.remarks
            if (c.classTypeId == 1) {
                itemView.findViewById<RoundedImageView>(R.id.tv_today_sport_schedule_coach_image).visibility = View.GONE
            }
        }

        // The content line joins the begin time and the class name with a space, for example
        // "09:00 Yoga". Without a begin time it shows the name alone.
        if (!StringUtils.isEmpty(c.className)) {
            (itemView.findViewById(R.id.tv_today_sport_schedule_content) as TextView).visibility = View.VISIBLE
            if (!StringUtils.isEmpty(c.beginTime)) {
                (itemView.findViewById(R.id.tv_today_sport_schedule_content) as TextView).text = c.beginTime + " " + c.className
            } else {
                (itemView.findViewById(R.id.tv_today_sport_schedule_content) as TextView).text = c.className
            }
        }

        // The sub line appears only when coachName is non-empty. For classTypeId 1 it then shows
        // storeName instead of the coach's name.
        if (!StringUtils.isEmpty(c.coachName)) {
            (itemView.findViewById(R.id.tv_today_sport_schedule_sub_content) as TextView).visibility = View.VISIBLE
            (itemView.findViewById(R.id.tv_today_sport_schedule_sub_content) as TextView).text = c.coachName
            if (c.classTypeId == 1) {
                (itemView.findViewById(R.id.tv_today_sport_schedule_sub_content) as TextView).text = c.storeName
            }
        }

        if (!StringUtils.isEmpty(c.scheduleImg)) {
            (itemView.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_class_image)).visibility = View.VISIBLE
            ImageFactory.start().customImageview(itemView.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_class_image)).
                    fromUrl(ImageUrlUtils.handleUrl(IImage.OriginSize.NORMAL, c.scheduleImg)).radius(DensityUtils.dip2px(12)).load()

            // isUploadImg is compared with true, so a null value counts as false and the image
            // gets a no-op tap.
            if (c.isUploadImg == true) {
                val iv = itemView.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_class_image)
                ViewUtils.onClick(iv) {
                    if (c.scheduleId == null || c.scheduleId == 0||c.idxDate.isNullOrEmpty()) {
                        return@onClick
                    }

                    // idxDate is parsed as yyyy-MM-dd into a timestamp, which is passed to photo
                    // sharing as a string, and the tap is then logged.
                    SportTabNavigator.gotoGroupPhotoShare(mActivity, c.scheduleId.toString(), (DateUtils2.getTimeStamp(c.idxDate, "yyyy-MM-dd")).toString())
                    logShareClicked(c)
                }
            } else {
                val iv = itemView.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_class_image)
                ViewUtils.onClick(iv) { }
            }
        }

        // The evaluation area is shown and made clickable only when appraiseUrl is non-empty. Its
        // tap routes to that URL and logs the click.
        if (!StringUtils.isEmpty(c.appraiseUrl)) {
            itemView.findViewById<LinearLayout>(R.id.ll_today_sport_schedule_right_text2_area).visibility = View.VISIBLE
            val ll = itemView.findViewById<LinearLayout>(R.id.ll_today_sport_schedule_right_text2_area)
            ViewUtils.onClick(ll) {
                UrlRouter(mActivity).router(c.appraiseUrl)
                LeoLog.elementClick("EvaluateBtn").page("TodaySport").log()
            }
        }
    }


    /**
     * Opens the picture viewer through the router path "/gallery/lookPic". The bundle carries the
     * image list, the starting position and whether saving is allowed.
     */
    private fun goToLookPictureAct(activity: Activity, listInner: ArrayList<String>, index: Int, canSave: Boolean) {
        var bundle = Bundle()
        bundle.putBoolean("allow_save_pic", canSave)
        bundle.putInt("Look_Image_List_Position", index)
        bundle.putStringArrayList("Look_Image_List", listInner)
        RouterHelper.goRouter(activity, "/gallery/lookPic", bundle)
    }

    /**
     * 看官方合照，本方法 classId 未做非零值判断
     */
    @Deprecated("content different")
    private fun toPhotosGallery(c: QueryUserAppointListBean.UserAppoint?) {
        // A null appointment opens nothing.
        if (c == null) return

        // The list holds at most the appointment's single coach id and is empty when coachId is
        // null.
        val coachIdList = ArrayList<Int>()
        c.coachId?.let { coachIdList.add(it) }
        val params = Bundle()
        params.putInt("galleryType", 1)
        // classId is put only when it is non-null, so the gallery gets no classId key at all in
        // that case.
        c.classId?.let { params.putInt("classId", it) }
        params.putString("className", c.className)
        params.putIntegerArrayList("coachIdList", coachIdList)
        params.putBoolean("isHideBottom", true)
        ARouter.getInstance().build("/gallery/main")
            .with(params)
            .navigation()
    }

    /**
     * Sets every optional view back to hidden before a bind. INVISIBLE keeps each view's space in
     * the layout, while the coach portrait is GONE and frees its space. The card's tap is also
     * replaced with a no-op.
     */
    fun initViewVisibility() {

        itemView.findViewById<TextView>(R.id.tv_no_coach_class_tip).visibility = View.INVISIBLE

        itemView.findViewById<RoundedImageView>(R.id.tv_today_sport_schedule_coach_image).visibility = View.GONE

        itemView.findViewById<TextView>(R.id.tv_today_sport_schedule_content).visibility = View.INVISIBLE
        itemView.findViewById<CustomTextView>(R.id.tv_today_sport_schedule_item_tag).visibility = View.INVISIBLE
        itemView.findViewById<TextView>(R.id.tv_today_sport_schedule_sub_content).visibility = View.INVISIBLE
        itemView.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).visibility = View.INVISIBLE
        itemView.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_class_image).visibility = View.INVISIBLE
        itemView.findViewById<TextView>(R.id.tv_today_sport_schedule_right_text1).visibility = View.INVISIBLE
        itemView.findViewById<LinearLayout>(R.id.ll_today_sport_schedule_right_text2_area).visibility = View.INVISIBLE
        itemView.findViewById<LinearLayout>(R.id.ll_today_sport_schedule_empty_area).visibility = View.INVISIBLE

        ViewUtils.onClick(itemView) {

        }
    }

    /**
     * The corner radii are set once, when the holder is created, and are not reset on recycling.
     * bindData sets the button's 15dp radius again when the button is shown.
     */
    init {
        itemView.findViewById<RoundConstraintLayout>(R.id.rcl_content).setRadius(DensityUtils.dip2px(12))
        itemView.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).setRadius(DensityUtils.dip2px(15))
    }


    /**
     * Wraps the possibly null appointment as a list entry, and bindData renders a null one as the
     * reset card.
     */
    class ScheduleItem(var queryUserAppointListItem: QueryUserAppointListBean.UserAppoint?) : ListItem


}
