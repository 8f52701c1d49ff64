/*
 * Shows a home-page card for the user's most recent class appointment and loads that appointment
 * from a remote RPC service. AppointRemoteSource posts the request and turns its callback into a
 * suspending call that yields a HomeCourseDynamicsBean. That is the type
 * UiBuilderHome.onBindViewHolder casts its data to. Binding either fills the card and wires
 * exposure and click tracking, or collapses the card to zero height when there is no data. Calls
 * registered through pend are kept in callSet and cancelled when the view is recycled.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.bumptech.glide.Glide
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.R
import com.renmera.fitness.main.home5.bean.HomeBeans
import com.renmera.fitness.main.home5.bean.response.HomeCourseDynamicsBean
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetDataSource
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetUi
import com.renmera.sdk.common.utils.DensityUtils
import com.makeramen.roundedimageview.RoundedImageView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic
import okhttp3.Call
import okhttp3.Request
import org.json.JSONObject

class HomeCourseDynaimc(itemView: View) {

    class UiBuilderHome(itemView: View) : HomeWidgetUi(itemView) {

        companion object {


            /**
             * Passes the parent so the view gets its layout params, but does not attach it, so the
             * caller adds the view itself.
             */
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                return LayoutInflater.from(context)
                    .inflate(R.layout.act_homepage_native_viewholder_course_dynamic, parent, false)
            }
        }

        /**
         * Holds network calls tied to this view; it is a set, so adding the same call twice keeps
         * one entry.
         */
        public var callSet = HashSet<Call>();
        val headImage = itemView.findViewById<RoundedImageView>(R.id.homepage_native_viewholder_course_dynamic_img)
        val rootView = itemView.findViewById<View>(R.id.layout_course_container)
        val scheduleText = itemView.findViewById<CustomTextView>(R.id.homepage_native_viewholder_course_dynamic_dottext)
        val imageTitle = itemView.findViewById<ImageView>(R.id.homepage_native_viewholder_course_dynamic_img_txt)
        val title = itemView.findViewById<TextView>(R.id.homepage_native_viewholder_course_dynamic_course_name)
        val titleDesc = itemView.findViewById<TextView>(R.id.homepage_native_viewholder_course_dynamic_course_desc_name)
        val location = itemView.findViewById<TextView>(R.id.homepage_native_viewholder_course_dynamic_location_text)
        val btn = itemView.findViewById<CustomTextView>(R.id.homepage_native_viewholder_course_dynamic_btn)
        val dynamicStateTxt = itemView.findViewById<CustomTextView>(R.id.homepage_native_viewholder_course_dynamic_statetxt)


        fun pend(call: Call?) {
            if (call != null) {
                callSet.add(call)
            }
        }


        /**
         * Data must be null or a HomeCourseDynamicsBean. The card is filled only when its inner
         * data is non-null; otherwise it is collapsed.
         */
        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {


            if (data != null && (data as HomeCourseDynamicsBean).data != null) {
                //刷新高度
                var layoutParams = itemView.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.layoutParams = layoutParams

                with(data.data) {
                    // The !! cannot fail here because the inner data was checked non-null above.
                    Glide.with(activity)
                        .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, this!!.iconUrl))
                        .into(imageTitle)
                    if (this.scheduleStatusName == null || this.scheduleStatusName.isEmpty()) {
                        scheduleText.visibility = View.GONE
                    } else {
                        scheduleText.visibility = View.VISIBLE
                        scheduleText.text = this.scheduleStatusName
                    }
                    title.text = this.className
                    var coachName = ""
                    var coachImgUrl = ""
                    // Each pass overwrites both values, so the card shows only the last coach in
                    // the list.
                    if (this.coachList != null) {
                        for (item in this.coachList!!) {
                            coachName = item.coachName.toString()
                            coachImgUrl = item.coachPic.toString()
                        }
                    }

                    Glide.with(activity)
                        .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SUPPER_SMALL, coachImgUrl))
                        .into(headImage)

                    val sensorMap = JSONObject()
                    // A missing start time, or "0", marks an entry without a schedule: it is
                    // tagged expscreen and shows only timeStr. Otherwise, with day Mon and timeStr
                    // 19:00, the text reads "Mon 19:00 | " followed by the coach name.
                    if (TextUtils.isEmpty(startTime) || "0" == startTime) {
                        sensorMap.put("resource_state_type", "expscreen")
                        titleDesc.text = timeStr.toString()
                    } else {
                        sensorMap.put("resource_state_type", "schedule")
                        titleDesc.text = day + " " + timeStr + " | " + coachName
                    }
                    // The same map feeds both exposure and click tracking, so both events carry
                    // the state type and the schedule id.
                    sensorMap.put("schedule_Id", this.scheduleId)
                    ThirdLog.viewExposureTrack(rootView, "home_gotoclass_exposure", sensorMap)
                    itemView.setOnClickListener {
                        ThirdLog.logTrack("home_gotoclass_click", sensorMap)
                        // Routes to the page URL from the bean, using the view's own context.
                        UrlRouter(itemView.context).router(appHeadPageUrl)
                    }
                    //更多信息
                    location.text = this.storeName
                    val trainingLabelList = this.trainingLabelList
                    if (trainingLabelList != null && !trainingLabelList.isEmpty()) {
                        dynamicStateTxt.visibility = View.VISIBLE
                        // Only the first training label is shown.
                        dynamicStateTxt.text = trainingLabelList!![0].name
                    } else {
                        dynamicStateTxt.visibility = View.GONE
                    }
                }

            } else {
                //刷新高度
                var layoutParams = itemView.layoutParams
                // Collapses the card to 0 px height while it stays in the list.
                layoutParams.height = DensityUtils.dip2px(0)
                itemView.layoutParams = layoutParams
            }
        }

        override fun onViewRecycled() {
            super.onViewRecycled()
            // Cancels each registered call that has already started executing.
            if (callSet.size > 0) {
                for (call in callSet) {
                    if (call.isExecuted) {
                        call.cancel()
                    }
                }
            }
        }
    }

    object AppointRemoteSource : HomeWidgetDataSource {
        // 用户最新预约
        fun queryUserLatestAppoint(callBack: ApiCallback<HomeCourseDynamicsBean>): Call {

            val api = RpcApiInfo("com.lanvivia.appoint.api.UserAppointApi",
                    "queryUserLatestAppointV1",
                    "v2");
            val apiRequest: MutableMap<String, Any> = java.util.HashMap<String, Any>()
            val requestData: MutableMap<String, Any> = java.util.HashMap<String, Any>()
            // The userId entry is added only for logged-in users, and requestData is sent as an
            // empty map.
            if (UserInfoManager.isLogin()) {
                apiRequest["userId"] = ""
            }

            apiRequest["requestData"] = requestData
            return ApiFactory.getInstance().post(api, apiRequest, callBack)
        }

        override suspend fun getRemoteData(mActivity: ComponentActivity?, mConfig: HomeBeans.GroupConfig?, forceRefresh: Boolean): HomeCourseDynamicsBean {
            // Suspends until one of the callbacks fires. Errors and failures resume with a newly
            // constructed bean instead of throwing, so this function returns a bean whenever the
            // request gets a callback.
            return suspendCoroutine { continuation ->
                queryUserLatestAppoint(object : ApiCallback<HomeCourseDynamicsBean>() {
                    override fun onSuccess(response: HomeCourseDynamicsBean) {
                        continuation.resume(response)
                    }

                    override fun onError(netModel: ApiResponse?) {
                        continuation.resume(HomeCourseDynamicsBean())
                    }

                    override fun onFailure(call: ApiRequest?, callback: ApiCallback<*>?, okHttpResponse: Request?) {
                        continuation.resume(HomeCourseDynamicsBean())
                    }
                })
            }
        }
    }
}
