/*
 * Binds one purchased membership-card row in a RecyclerView from an FmBean.FmItem. The row holds
 * the store name with a small logo, optional card-type and class-limit labels, an optional coach
 * block with tap-to-call, status text and colors, an optional rights label and an action button.
 * onCreateView inflates the row, and onBindView sets every visibility, text, color and listener
 * from the current item, so a recycled view is refilled on each bind. The logo loads
 * asynchronously through Glide into one per-holder target that draws it as the name's leading
 * icon. Taps route through UrlRouter, and the row and action-button taps also post FMActionEvent
 * and log a tracking event.
 */
package com.renmera.personal.feature.purchase.ui.holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.router.UrlRouter
import com.common.business.utils.phone.PhoneUtils
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.ledian.track.ClickTracker
import com.renmera.personal.R
import com.renmera.personal.feature.purchase.data.bean.FmBean
import com.renmera.personal.feature.purchase.event.FMActionEvent
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.DensityUtils
import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class PurchasedFMHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Inflates with attachToRoot false so the RecyclerView can attach the view itself, while
         * the parent still supplies the layout params.
         */
        fun onCreateView(parent: ViewGroup): PurchasedFMHolder {
            var itemView =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.myaccount_holder_purchased_fm, parent, false
                )
            return PurchasedFMHolder(itemView)
        }
    }

    /**
     * One Glide target per holder, reused across binds; onResourceReady looks the name view up
     * from itemView, so the logo lands on whatever row this holder currently shows.
     */
    private val mIconTarget = object : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            var size = DensityUtils.dip2px(16)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to a 16dp
            // square before it is attached.
            resource.setBounds(0, 0, size, size)
            itemView.findViewById<TextView>(R.id.fmCourseName).setCompoundDrawables(resource, null, null, null)
        }
    }

    /**
     * A null item is accepted: every field then reads as null, so texts are emptied, every
     * optional view is hidden and the styling for merchants other than 999999 is used.
     */
    fun onBindView(item: FmBean.FmItem?) {
        itemView.run {
            var fmCourseNameTv = this.findViewById<TextView>(R.id.fmCourseName)
            fmCourseNameTv.text = item?.storeName

            // Clearing cancels a logo request still pending for the previous item, and removing
            // the drawable keeps that item's icon off this row until the new load succeeds.
            Glide.with(fmCourseNameTv).clear(mIconTarget)
            fmCourseNameTv.setCompoundDrawables(null, null, null, null)
            Glide.with(fmCourseNameTv)
                .asDrawable()
                .load(item?.logoUrl)
                .into(mIconTarget)

            var fmCourseTypeTv = this.findViewById<TextView>(R.id.fmCardType)
            // The card-type and class-limit labels each show only when their text is non-empty.
            if (!item?.useTypeName.isNullOrEmpty()) {
                fmCourseTypeTv.visibility = View.VISIBLE
                fmCourseTypeTv.text = item?.useTypeName
            } else {
                fmCourseTypeTv.visibility = View.GONE
            }

            var fmLimitedClassTv = this.findViewById<TextView>(R.id.fmLimitedClass)
            if (!TextUtils.isEmpty(item?.classMsg)) {
                fmLimitedClassTv.visibility = View.VISIBLE
                fmLimitedClassTv.text = item?.classMsg
            } else {
                fmLimitedClassTv.visibility = View.GONE
            }

            var chiefCoachImgIv = this.findViewById<RoundedImageView>(R.id.chiefCoachImg)
            var chiefCoachFlagIv = this.findViewById<ImageView>(R.id.chiefCoachFlag)
            var chiefCoachNameTv = this.findViewById<TextView>(R.id.chiefCoachName)
            // The three coach views are shown or hidden together, as haveCoach() decides; a null
            // item counts as no coach.
            if (item?.haveCoach() == true) {
                chiefCoachImgIv.visibility = View.VISIBLE
                chiefCoachFlagIv.visibility = View.VISIBLE
                chiefCoachNameTv.visibility = View.VISIBLE

                ImageUrlHelper.loadImg(
                    chiefCoachImgIv,
                    ImageUrlHelper.handleUrl(IImage.OriginSize.SMALL, item?.coachInfo?.headImage)
                )
                chiefCoachNameTv.text = item?.coachInfo?.nickname

                // Tap-to-call is wired only when a phone number exists; one listener serves the
                // avatar, badge and name and reads the number from the bound item at tap time.
                item?.coachInfo?.phone?.let {
                    val listener = View.OnClickListener { view ->
                        PhoneUtils.callPhone(this.context, item?.coachInfo?.phone)
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        ClickTracker.trackViewOnClick(view)
                    }
                    chiefCoachImgIv.setOnClickListener(listener)
                    chiefCoachFlagIv.setOnClickListener(listener)
                    chiefCoachNameTv.setOnClickListener(listener)
                }
            } else {
                chiefCoachImgIv.visibility = View.GONE
                chiefCoachFlagIv.visibility = View.GONE
                chiefCoachNameTv.visibility = View.GONE
            }

            var fmCourseDateTv =
                this.findViewById<TextView>(R.id.fmCourseDate)
            fmCourseDateTv.text = item?.statusMsg

            var fmCourseStatusTv = this.findViewById<com.renmera.commonui.view.CustomTextView>(R.id.fmCourseStatus)
            fmCourseStatusTv.text = item?.statusStr
            // Status 1 gets white text and a white 0.5dp outline; every other status, null
            // included, gets the same outline in gray.
            if (item?.status == 1) {
                fmCourseStatusTv.setTextColor(Color.parseColor("#FFFFFF"))
                fmCourseStatusTv.setStrokeColorAndWidth(
                    DensityUtils.dip2px(0.5f).toInt(),
                    Color.parseColor("#FFFFFF")
                )
            } else {
                fmCourseStatusTv.setTextColor(Color.parseColor("#ABA7B6"))
                fmCourseStatusTv.setStrokeColorAndWidth(
                    DensityUtils.dip2px(0.5f).toInt(),
                    Color.parseColor("#ABA7B6")
                )
            }

            var fmSpecialCourseTv =
                this.findViewById<TextView>(R.id.fmSpecialCourse)
            // rightName is split on commas: with more than one entry the label shows the count
            // plus a fixed suffix, so "A,B,C" gives 3. Otherwise the raw name is shown, so "A" or
            // an empty string stays as is, and a null name leaves the label empty.
            if (item?.haveRights() == true) {
                fmSpecialCourseTv.visibility = View.VISIBLE
                var rightNameArray = item?.rights?.rightName?.split(",")
                if ((rightNameArray?.size ?: 0)  > 1) {
                    fmSpecialCourseTv.text = "${rightNameArray?.size ?: 0}项特色课"
                } else {
                    fmSpecialCourseTv.text = item?.rights?.rightName
                }
                // This label routes to the rights actionUrl without posting FMActionEvent.
                fmSpecialCourseTv.setOnClickListener {
                    UrlRouter(this.context).router(item?.rights?.actionUrl)
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    ClickTracker.trackViewOnClick(it)
                }
            } else {
                fmSpecialCourseTv.visibility = View.GONE
            }

            var fmCourseActionTv =
                this.findViewById<com.renmera.commonui.view.CustomTextView>(R.id.fmCourseAction)
            // Merchant 999999 shows the action button whenever a button exists, whatever the
            // status, and uses the first background and its own name and button colors.
            if (item?.merchantId == 999999) {
                if (item?.button != null) {
                    fmCourseActionTv.visibility = View.VISIBLE
                    fmCourseActionTv.text = item.button?.buttonName
                    fmCourseActionTv.setOnClickListener {
                        // The order is event, then routing, then tracking; tracking sits in a try,
                        // so an exception while building or logging the JSON is swallowed after
                        // navigation was requested.
                        EventBusManager.getInstance().post(FMActionEvent())
                        UrlRouter(this.context).router(item.button?.actionUrl)
                        try {
                            var jsonObject = JSONObject().apply {
                                // Row and button taps share the event name
                                // monthly_pt_class_type_click and differ only in the button field,
                                // which here carries the button's name.
                                put("store_id", item?.storeId)
                                put("coach_id", item?.coachInfo?.coachId)
                                put("button", item?.button?.buttonName)
                            }
                            PurchaseTracker.logTrack("monthly_pt_class_type_click", jsonObject)
                        } catch (exception: Exception) {

                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                        ClickTracker.trackViewOnClick(it)
                    }
                } else {
                    fmCourseActionTv.visibility = View.GONE
                }
                this.setBackgroundResource(R.mipmap.myaccount_fm_bg_1)
                fmCourseNameTv.setTextColor(Color.parseColor("#FFB429"))
                fmCourseActionTv.setSolidColor(Color.parseColor("#FFB429"))
            } else {
                if (item?.button != null) {
                    // Outside the 999999 branch the button is hidden when status is 1, even if the
                    // item has one.
                    if (item?.status != 1) {
                        fmCourseActionTv.visibility = View.VISIBLE
                        fmCourseActionTv.text = item.button?.buttonName
                        fmCourseActionTv.setOnClickListener {
                            EventBusManager.getInstance().post(FMActionEvent())
                            UrlRouter(this.context).router(item.button?.actionUrl)
                            try {
                                var jsonObject = JSONObject().apply {
                                    put("store_id", item?.storeId)
                                    put("coach_id", item?.coachInfo?.coachId)
                                    put("button", item?.button?.buttonName)
                                }
                                PurchaseTracker.logTrack("monthly_pt_class_type_click", jsonObject)
                            } catch (exception: Exception) {

                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(it)
                            ClickTracker.trackViewOnClick(it)
                        }
                    } else {
                        fmCourseActionTv.visibility = View.GONE
                    }
                } else {
                    fmCourseActionTv.visibility = View.GONE
                }
                this.setBackgroundResource(R.mipmap.myaccount_fm_bg_2)
                fmCourseNameTv.setTextColor(Color.parseColor("#FFD134"))
                fmCourseActionTv.setSolidColor(Color.parseColor("#FFCA34"))
            }

            // The whole-row listener is replaced on every bind, so it always uses the current
            // item; it routes to memberDetailUrl and tracks with a fixed label in the button
            // field.
            this.setOnClickListener {
                EventBusManager.getInstance().post(FMActionEvent())
                UrlRouter(this.context).router(item?.memberDetailUrl)
                try {
                    var jsonObject = JSONObject().apply {
                        put("store_id", item?.storeId)
                        put("coach_id", item?.coachInfo?.coachId)
                        put("button", "模块点击")
                    }
                    PurchaseTracker.logTrack("monthly_pt_class_type_click", jsonObject)
                } catch (exception: Exception) {

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                ClickTracker.trackViewOnClick(it)
            }
        }
    }
}
