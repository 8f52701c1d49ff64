/*
 * Binds one appointment from a today's-sport list into a RecyclerView row, and sends the user to
 * other screens when parts of the row are tapped. bindData first calls initViewVisibility to hide
 * every optional sub-view. It then reveals and fills only those whose source field is non-empty,
 * and attaches click handlers that route by URL or through SportTabNavigator. classTypeId values 1
 * and 2 change the routing and which texts and images appear. logShareClicked builds the analytics
 * event for the class-photo tap, and goToLookPictureAct packs a bundle for the gallery route.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.renmera.sdk.common.utils.DateUtils2
import com.common.business.utils.onClick
import com.renmera.commonui.utils.AdapterItem
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.image.ImageLoader
import com.renmera.commonui.view.CustomImageView
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.QueryUserAppointListBean.UserAppoint as AppointItem
import com.renmera.exerciseplan.feature.sporttab.util.SportTabNavigator
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.makeramen.roundedimageview.RoundedImageView
import java.text.SimpleDateFormat
import java.util.ArrayList
import org.json.JSONObject

/**
 * Keeps the activity so click handlers created in bindData can start routes and navigators long
 * after binding.
 */
class TodaySportRecordScheduleViewHolder(var mActivity: Activity, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Wraps a nullable appointment so the adapter can hold it as an AdapterItem; a null
     * appointment binds as a fully reset, blank row.
     */
    class ScheduleItem(var queryUserAppointListItem: AppointItem?) : AdapterItem

    companion object {
        fun getViewHolder(activity: Activity, parent: ViewGroup): TodaySportRecordScheduleViewHolder {
            // Inflates with attachToRoot false because the RecyclerView attaches the row itself;
            // parent is passed only so layout params resolve.
            val view = LayoutInflater.from(activity).inflate(R.layout.exercise_item_today_sport_data2_schedule,
                    parent, false)
            return TodaySportRecordScheduleViewHolder(activity,
                    view)
        }
    }


    fun bindData(item: ScheduleItem) {
        val view = itemView
        // Resetting must come before the null check below, so a recycled row never shows a
        // previous appointment's views, even when this item is empty.
        initViewVisibility()
        val queryUserAppointListItem = item.queryUserAppointListItem ?: return
        view.findViewById<TextView>(R.id.tv_today_sport_schedule_title).text = queryUserAppointListItem.classTypeValue
        // Whole-row tap: this handler is set here and replaced with an empty one by
        // initViewVisibility, so only non-null items get a live row click.
        view.onClick {

            // Type 2 opens the bought-course detail by URL, e.g. scheduleId 57 gives
            // "...appointId=57&actionId=0". Every other type needs both a non-zero scheduleId and
            // a non-empty idxDate before opening course detail.
            if (queryUserAppointListItem.classTypeId != null && queryUserAppointListItem.classTypeId == 2) {
                if (queryUserAppointListItem.scheduleId != null && queryUserAppointListItem.scheduleId != 0) {
                    UrlRouter(mActivity).router(
                            "fitapp://app.example/privateCoach/hasBuyCourseDetail?" + "appointId=" + queryUserAppointListItem.scheduleId + "&actionId=0")
                }
            } else {

                if (queryUserAppointListItem.scheduleId != null && queryUserAppointListItem.scheduleId != 0 && !StringUtils.isEmpty(queryUserAppointListItem.idxDate)) {
                    SportTabNavigator.goToCourseDetailActivity(mActivity, queryUserAppointListItem.idxDate,
                            queryUserAppointListItem.scheduleId.toString())
                }
            }

        }

        // The action button appears only when the server sends a button object; its text may still
        // be null.
        if (queryUserAppointListItem.button != null) {
            view.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_today_sport_schedule_action).text = queryUserAppointListItem.button?.btnText
            view.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).setRadius(
                    DensityUtils.dip2px(15))

            // Color.parseColor throws on a malformed string and the catch swallows it, so the
            // layout's default color stays. A bad bgColor also skips the fontColor step, since
            // both share one try.
            try {
                if (!StringUtils.isEmpty(queryUserAppointListItem.button?.bgColor)) {
                    view.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).setBackgroundColor(
                            Color.parseColor(queryUserAppointListItem.button?.bgColor))
                }
                if (!StringUtils.isEmpty(queryUserAppointListItem.button?.fontColor)) {
                    view.findViewById<TextView>(R.id.tv_today_sport_schedule_action).setTextColor(Color.parseColor(queryUserAppointListItem.button?.fontColor))
                }
            } catch (e: Exception) {
            }
            // Without a link the button still gets an empty handler, so a recycled row does not
            // keep the link bound for an earlier appointment.
            if (!StringUtils.isEmpty(queryUserAppointListItem.button?.linkUrl)) {
                view.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).onClick {
                    // linkUrl is read again when the tap happens, not captured at bind time.
                    if (!StringUtils.isEmpty(queryUserAppointListItem.button?.linkUrl)) {
                        UrlRouter(mActivity).router(queryUserAppointListItem.button?.linkUrl)

                        LeoLog.elementClick("ScheduleActionBtn").page("TodaySport")
                                .arg(queryUserAppointListItem.button?.btnText).log()
                    }
                }
            } else {
                view.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).onClick {

                }
            }
        }

        // The class-type icon is loaded even when classTypeIcon is empty; the icon view is not
        // among those hidden by initViewVisibility.
        ImageLoader.start().customImageview(view.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_icon))
                .fromUrl(ImageUrlHelper.handleUrl(IImage.OriginSize.NORMAL,
                        queryUserAppointListItem.classTypeIcon)).load()
        // The coach portrait is shown only with a non-empty URL; initViewVisibility sets it GONE,
        // so without one it takes no space.
        if (!StringUtils.isEmpty(queryUserAppointListItem.coachPortrait)) {
            view.findViewById<RoundedImageView>(R.id.tv_today_sport_schedule_coach_image).visibility =
                    View.VISIBLE
            ImageLoader.start().imageview(
                    view.findViewById<ImageView>(R.id.tv_today_sport_schedule_coach_image)).fromUrl(
                    ImageUrlHelper.handleUrl(IImage.OriginSize.NORMAL, queryUserAppointListItem.coachPortrait))
                    .load()
        }

        if (!StringUtils.isEmpty(queryUserAppointListItem.remarks)) {
            view.findViewById<LinearLayout>(R.id.ll_today_sport_schedule_empty_area).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_today_sport_schedule_empty_text).text = queryUserAppointListItem.remarks

            // For type 1 the remarks area replaces the coach portrait. This must run after the
            // portrait block above, or the portrait would reappear.
            if (queryUserAppointListItem.classTypeId != null && queryUserAppointListItem.classTypeId == 1) {
                view.findViewById<RoundedImageView>(R.id.tv_today_sport_schedule_coach_image).visibility = View.GONE
            }
        }

        if (!StringUtils.isEmpty(queryUserAppointListItem.className)) {
            view.findViewById<TextView>(R.id.tv_today_sport_schedule_content).visibility = View.VISIBLE
            // The content line prefixes the start time when present, e.g. beginTime "09:30" and
            // className "Yoga" give "09:30 Yoga".
            if (!StringUtils.isEmpty(queryUserAppointListItem.beginTime)) {
                view.findViewById<TextView>(R.id.tv_today_sport_schedule_content).text = queryUserAppointListItem.beginTime + " " + queryUserAppointListItem.className
            } else {
                view.findViewById<TextView>(R.id.tv_today_sport_schedule_content).text = queryUserAppointListItem.className
            }
        }

        if (!StringUtils.isEmpty(queryUserAppointListItem.coachName)) {
            view.findViewById<TextView>(R.id.tv_today_sport_schedule_sub_content).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_today_sport_schedule_sub_content).text = queryUserAppointListItem.coachName
            // The line is gated on coachName, but for type 1 it shows storeName instead, which may
            // be null and leave the line blank.
            if (queryUserAppointListItem.classTypeId != null && queryUserAppointListItem.classTypeId == 1) {
                view.findViewById<TextView>(R.id.tv_today_sport_schedule_sub_content).text = queryUserAppointListItem.storeName
            }
        }


        if (!StringUtils.isEmpty(queryUserAppointListItem.scheduleImg)) {
            view.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_class_image).visibility =
                    View.VISIBLE
            ImageLoader.start()
                    .customImageview(view.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_class_image))
                    .fromUrl(
                            ImageUrlHelper.handleUrl(IImage.OriginSize.NORMAL, queryUserAppointListItem.scheduleImg))
                    .radius(DensityUtils.dip2px(12)).load()

            // The class image is tappable for sharing only when isUploadImg is true; null counts
            // as false.
            if (queryUserAppointListItem.isUploadImg == true) {
                view.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_class_image).onClick {
                    if (queryUserAppointListItem.scheduleId != null && queryUserAppointListItem.scheduleId != 0 && !queryUserAppointListItem.idxDate.isNullOrEmpty()
                    ) {
                        // idxDate is parsed with the "yyyy-MM-dd" pattern and the result is passed
                        // on as a string along with the schedule id.
                        val timeStamp = DateUtils2.getTimeStamp(queryUserAppointListItem.idxDate, "yyyy-MM-dd")
                        SportTabNavigator.gotoGroupPhotoShare(mActivity, queryUserAppointListItem.scheduleId.toString(),
                                timeStamp.toString())

                        logShareClicked(queryUserAppointListItem)
                    }
                }
            } else {
                view.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_class_image).onClick {

                }
            }
        }

        // The evaluate area is shown and clickable only with an appraise URL; otherwise it stays
        // hidden from the reset.
        if (!StringUtils.isEmpty(queryUserAppointListItem.appraiseUrl)) {
            view.findViewById<LinearLayout>(R.id.ll_today_sport_schedule_right_text2_area).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_today_sport_schedule_right_text2_area).onClick {
                UrlRouter(mActivity).router(queryUserAppointListItem.appraiseUrl)
                LeoLog.elementClick("EvaluateBtn").page("TodaySport").log()
            }
        }

    }

    /**
     * 记录点击分享时的埋点
     */
    internal fun logShareClicked(queryUserAppointListItem: AppointItem) {
        try {
            // JSONObject.put with a null value removes the key, so missing coach or store fields
            // are simply left out of the event.
            val jsonObject = JSONObject()
            jsonObject.put("coach_id", queryUserAppointListItem.coachId)
            jsonObject.put("coach_name", queryUserAppointListItem.coachName)
            jsonObject.put("course_id", queryUserAppointListItem.scheduleId)
            jsonObject.put("course_name", queryUserAppointListItem.className)

            // Start and end are seconds and are turned into milliseconds here; null becomes 0,
            // which skips all three time fields below.
            val startTime = if (queryUserAppointListItem.startTime == null) 0L else queryUserAppointListItem.startTime!!.toLong() * 1000
            val endTime = if (queryUserAppointListItem.endTime == null) 0L else queryUserAppointListItem.endTime!!.toLong() * 1000
            if (startTime > 0 && endTime > 0) {
                val startTimeStr = DateUtils2.getTime(startTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                val endTimeStr = DateUtils2.getTime(endTime, SimpleDateFormat("yyyy-MM-dd HH:mm:ss"))
                jsonObject.put("course_start_time", startTimeStr)
                jsonObject.put("course_end_time", endTimeStr)
                // Duration goes back to seconds, e.g. start 1000 and end 4600 give (4600000 −
                // 1000000) / 1000 = 3600.
                jsonObject.put("course_duration", (endTime - startTime) / 1000)
            }

            jsonObject.put("course_store", queryUserAppointListItem.storeName)

            // Any exception in building or sending is swallowed, so a failed event never
            // interrupts the share navigation that has already started.
            ThirdLog.logTrack("click_group_course_picture_sport_today", jsonObject)
        } catch (e: Exception) {
        }

    }


    /**
     * Most views are set INVISIBLE so they keep their space and the row height stays stable; the
     * coach portrait alone is set GONE. bindData never reveals the no-coach tip, the item tag or
     * right_text1, so after binding they stay hidden.
     */
    fun initViewVisibility() {
        val view = itemView
        view.findViewById<TextView>(R.id.tv_no_coach_class_tip).visibility = View.INVISIBLE
        view.findViewById<RoundedImageView>(R.id.tv_today_sport_schedule_coach_image).visibility =
                View.GONE
        view.findViewById<TextView>(R.id.tv_today_sport_schedule_content).visibility = View.INVISIBLE
        view.findViewById<CustomTextView>(R.id.tv_today_sport_schedule_item_tag).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.tv_today_sport_schedule_sub_content).visibility = View.INVISIBLE
        view.findViewById<RoundLinearLayout>(R.id.rll_today_sport_schedule_do_action).visibility = View.INVISIBLE
        view.findViewById<CustomImageView>(R.id.iv_today_sport_schedule_class_image).visibility = View.INVISIBLE
        view.findViewById<TextView>(R.id.tv_today_sport_schedule_right_text1).visibility = View.INVISIBLE
        view.findViewById<LinearLayout>(R.id.ll_today_sport_schedule_right_text2_area).visibility = View.INVISIBLE
        view.findViewById<LinearLayout>(R.id.ll_today_sport_schedule_empty_area).visibility = View.INVISIBLE
        // Replaces any row click left by an earlier bind; bindData sets a live one again only for
        // a non-null appointment.
        view.onClick {

        }
    }


    private fun goToLookPictureAct(
            activity: Activity,
            images: ArrayList<String>,
            position: Int,
            allowSavePic: Boolean
    ) {
        // The gallery screen receives the image list, the start position and whether saving is
        // allowed under these bundle keys, then opens through the "/gallery/lookPic" route.
        val bundle = Bundle()
        bundle.putBoolean("allow_save_pic", allowSavePic)
        bundle.putInt("Look_Image_List_Position", position)
        bundle.putStringArrayList("Look_Image_List", images)
        RouterHelper.goRouter(activity, "/gallery/lookPic", bundle)
    }


}
