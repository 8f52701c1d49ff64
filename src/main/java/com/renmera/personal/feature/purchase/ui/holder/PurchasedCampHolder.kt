/*
 * Binds one purchased training-camp entry into a list row showing its name, icon, remaining
 * lessons and status text. onCreateView inflates the layout and returns a ready holder, and
 * onBindView then fills the views and installs two click listeners. A tap on the whole row and a
 * tap on the action button both route to the camp's jumpUrl. Both also log the same
 * training_camp_type_click event, differing only in the button label sent. The listeners are
 * replaced on each bind, so a recycled row always acts on its current camp.
 */
package com.renmera.personal.feature.purchase.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.ledian.aop.LeDianTracker
import com.renmera.myaccount.R
import com.renmera.personal.feature.purchase.data.bean.CampBean.CampItem
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class PurchasedCampHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun onCreateView(parent: ViewGroup): PurchasedCampHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.myaccount_holder_purchased_camp, parent, false)
            return PurchasedCampHolder(itemView)
        }

    }

    fun onBindView(camp: CampItem?) {

        val campCourseName = itemView.findViewById<TextView>(R.id.campCourseName)
        campCourseName.text = camp?.name

        val campCourseIcon = itemView.findViewById<ImageView>(R.id.campCourseIcon)
        Glide.with(campCourseIcon).load(camp?.icon).into(campCourseIcon)

        val campCourseCount = itemView.findViewById<TextView>(R.id.campCourseCount)
        // A missing hasNum shows as 0, giving 剩余0课.
        campCourseCount.text = "剩余" + (camp?.hasNum ?: 0) + "课"

        val campCourseStatus = itemView.findViewById<CustomTextView>(R.id.campCourseStatus)
        campCourseStatus.text = camp?.statusText

        // Navigation runs first, so an exception while building the tracking payload cannot
        // prevent it.
        itemView.setOnClickListener { v ->
            val router = UrlRouter(itemView.context)
            router.router(camp?.jumpUrl)

            try {
                val jsonObject = JSONObject()
                jsonObject.put("class_id", camp?.campId)
                jsonObject.put("class_name", camp?.name)

                // Only the first store id and the first coach id are sent. A null or empty list
                // leaves that key out of the payload.
                val storeIdList = camp?.storeIdList
                if (storeIdList != null && storeIdList.size > 0) {
                    jsonObject.put("store_id", storeIdList[0])
                }

                val coachIdList = camp?.coachIdList
                if (coachIdList != null && coachIdList.size > 0) {
                    jsonObject.put("coach_id", coachIdList[0])
                }

                // This label marks a tap on the row body. The action button sends 去查看 instead,
                // under the same event name.
                jsonObject.put("button", "模块点击")
                PurchaseTracker.logTrack("training_camp_type_click", jsonObject)
            } catch (e: Exception) {

            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            LeDianTracker.trackViewOnClick(v)
        }

        val campCourseAction = itemView.findViewById<CustomTextView>(R.id.campCourseAction)
        // Uses the same route and payload as the row listener, except for the button value.
        // Because the button has its own listener, it handles its own taps and the row listener
        // does not fire for them.
        campCourseAction.setOnClickListener { v ->
            val router = UrlRouter(itemView.context)
            router.router(camp?.jumpUrl)

            try {
                val jsonObject = JSONObject()
                jsonObject.put("class_id", camp?.campId)
                jsonObject.put("class_name", camp?.name)

                val storeIdList = camp?.storeIdList
                if (storeIdList != null && storeIdList.size > 0) {
                    jsonObject.put("store_id", storeIdList[0])
                }

                val coachIdList = camp?.coachIdList
                if (coachIdList != null && coachIdList.size > 0) {
                    jsonObject.put("coach_id", coachIdList[0])
                }

                jsonObject.put("button", "去查看")
                PurchaseTracker.logTrack("training_camp_type_click", jsonObject)
            } catch (e: Exception) {

            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            LeDianTracker.trackViewOnClick(v)
        }

    }

}
