/*
 * Binds one purchased group-course row from a GroupBean2.GroupCourse: the course name with a
 * Glide-loaded icon, a remaining-class count, and status text whose color and extra controls
 * depend on the status. onCreateView inflates the row, and onBindView fills it on each bind. Only
 * status 1 shows the date line and the action button and gets click handlers. Both handlers route
 * through UrlRouter and then log a gc_type_click tracking event.
 */
package com.renmera.personal.feature.purchase.ui.holder

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.ledian.track.ClickTracker
import com.renmera.personal.R
import com.renmera.personal.feature.purchase.data.bean.GroupBean2
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class PurchasedGroupHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun onCreateView(parent: ViewGroup): PurchasedGroupHolder {
            var itemView =
                LayoutInflater.from(parent.context).inflate(
                    R.layout.myaccount_holder_purchased_group,
                    parent,
                    false
                )
            return PurchasedGroupHolder(itemView)
        }
    }

    /**
     * This is the same per-holder target pattern as the membership-card row: the drawable is sized
     * to a 16dp square because setCompoundDrawables draws with the drawable's own bounds.
     */
    private val mIconTarget = object : SimpleTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            var size = DensityUtils.dip2px(16)
            resource.setBounds(0, 0, size, size)
            itemView.findViewById<TextView>(R.id.groupCourseName).setCompoundDrawables(resource, null, null, null)
        }
    }

    fun onBindView(item: GroupBean2.GroupCourse?) {
        itemView.run {
            var groupCourseNameTv =
                this.findViewById<TextView>(R.id.groupCourseName)
            groupCourseNameTv.text = item?.name

            // Clearing cancels a logo still loading for the previous item, and removing the
            // drawable keeps that icon off this row until the new one arrives.
            Glide.with(groupCourseNameTv).clear(mIconTarget)
            groupCourseNameTv.setCompoundDrawables(null, null, null, null)
            Glide.with(groupCourseNameTv)
                .asDrawable()
                .load(item?.icon)
                .into(mIconTarget)

            var groupCourseCountTv = this.findViewById<TextView>(R.id.groupCourseCount)
            // The label is a fixed prefix, then hasNum, then a fixed suffix; a null item or hasNum
            // shows 0, and hasNum 5 shows the prefix, 5, then the suffix.
            groupCourseCountTv.text = StringBuilder().append("剩余").append(item?.hasNum ?: 0).append("课").toString()

            var groupCourseStatusTv =
                this.findViewById<com.renmera.commonui.view.CustomTextView>(R.id.groupCourseStatus)
            groupCourseStatusTv.text = item?.statusText

            var groupCourseDateTv =
                this.findViewById<TextView>(R.id.groupCourseDate)

            var groupCourseActionTv =
                this.findViewById<com.renmera.commonui.view.CustomTextView>(R.id.groupCourseAction)

            // Status 1 gets its own text and outline color, the date line, the action button and
            // both click handlers; any other status, null included, is gray with the date and the
            // button hidden.
            if (item?.status == 1) {
                groupCourseStatusTv.setTextColor(Color.parseColor("#FF5A20"))
                groupCourseStatusTv.setStrokeColorAndWidth(
                    DensityUtils.dip2px(0.5f).toInt(),
                    Color.parseColor("#FF5A20")
                )
                groupCourseDateTv.visibility = View.VISIBLE
                groupCourseDateTv.text = item?.dateDesc
                groupCourseActionTv.visibility = View.VISIBLE
                // A row tap routes to this bind's jumpUrl; routing runs before tracking, so a
                // swallowed tracking exception cannot stop navigation.
                this.setOnClickListener {
                    UrlRouter(this.context).router(item?.jumpUrl)

                    try {
                        var jsonObject = JSONObject()
                        jsonObject.put("button", "模块点击")
                        PurchaseTracker.logTrack("gc_type_click", jsonObject)
                    } catch (exception: Exception) {

                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    ClickTracker.trackViewOnClick(it)
                }
                // The action button ignores the item and always routes to one fixed in-app route
                // with tab parameters; it logs the same event as a row tap, told apart only by the
                // button field.
                groupCourseActionTv.setOnClickListener {
                    UrlRouter(this.context).router("fitapp://app.example/platform/main?tab_name=tab_findclass&sub_tab_name=FindClass")

                    try {
                        var jsonObject = JSONObject()
                        jsonObject.put("button", "去约课")
                        PurchaseTracker.logTrack("gc_type_click", jsonObject)
                    } catch (exception: Exception) {

                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    ClickTracker.trackViewOnClick(it)
                }
            } else {
                groupCourseStatusTv.setTextColor(Color.parseColor("#ABA7B6"))
                groupCourseStatusTv.setStrokeColorAndWidth(
                    DensityUtils.dip2px(0.5f).toInt(),
                    Color.parseColor("#ABA7B6")
                )
                groupCourseDateTv.visibility = View.GONE
                groupCourseActionTv.visibility = View.GONE
            }
        }
    }
}
