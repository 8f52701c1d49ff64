/*
 * Provides the search row of the coach channel list. SearchDataSource makes no request and returns
 * Unit. On each bind, UiBuilder starts a scene-ad request, and the first entry of the result
 * supplies the brand logo image and its click link. The search button opens CoachSearchActivityV6
 * with the store id, but only when the bound data is a StoreInfoBean. The attach and detach
 * overrides only delegate to the base class.
 */
package com.renmera.privateCoach.channel.nativewidget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import com.bumptech.glide.Glide
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.router.UrlRouter
import com.common.business.api.BusinessApi
import com.renmera.ledian.track.LeDianTracker
import com.renmera.log.ThirdLog
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.R
import com.renmera.privateCoach.activity.CoachSearchActivityV6
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean
import com.renmera.privateCoach.channel.model.bean.StoreInfoBean
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import okhttp3.Request
import org.json.JSONObject

class SearchContract {

    object SearchDataSource : ChannelListApi {

        override suspend fun getRemoteData(activity: ComponentActivity?, bean: CoachChannelConfigBean.GroupsBean?, params: Map<Any, Any?>?, useCache: Boolean): Unit {

            return Unit
        }
    }

    class UiBuilder(itemView: View) : AbsViewHolder(itemView) {

        companion object SearchLayoutFactory {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                return LayoutInflater.from(context).inflate(R.layout.coach_list_item_search, parent, false)
            }
        }

        /**
         * Fetches the brand logo from the scene-ad service and binds it into logoTV, along with a
         * click handler.
         */
        private fun setLogo(logoTV: ImageView) {
            BusinessApi.getSceneAd("sixLanviviaPtMarketingZone", "ptSloganSix", object : ApiCallback<SceneAdvertisementResult>() {
                override fun onSuccess(response: SceneAdvertisementResult?) {
                    // The response arrives asynchronously, so the code checks that the view still
                    // has a context before touching logoTV. It also checks that the context, when
                    // it is an Activity, is not finishing. A context that is not an Activity
                    // passes the check.
                    if (itemView.context != null) {
                        val activity = itemView.context as? Activity
                        if (activity == null || !activity.isFinishing) {
                            if (response != null && response.data != null) {
                                // A null or empty list leaves the logo unchanged and installs no
                                // click listener; only entry 0 is used.
                                if (response.data.list != null && response.data.list.size != 0) {
                                    LogUtils.e("coach-dynamic-SearchContract", "设置私教品牌")
                                    Glide.with(logoTV).load(response.data.list[0].pictureUrl).into(logoTV)
                                    logoTV.setOnClickListener {
                                        val linkUrl = response.data.list[0].linkUrl
                                        // A null linkUrl skips routing, but the click is still
                                        // tracked below.
                                        if (linkUrl != null) {
                                            UrlRouter(itemView.context).router(linkUrl)
                                        }

                                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                                        LeDianTracker.trackViewOnClick(it)
                                    }
                                }
                            }
                        }
                    }
                }

                // Errors and failures go only to the base callback and leave the logo untouched.
                override fun onError(netModel: ApiResponse) {
                    super.onError(netModel)
                }

                override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                    super.onFailure(apiRequest, callback, request)
                }
            })
        }

        /**
         * Runs on every bind, so setLogo sends a new request each time the row is bound or
         * rebound.
         */
        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {

            val logoIV: ImageView = itemView.findViewById(R.id.coach_brand_logo)
            setLogo(logoIV)

            itemView.findViewById<View>(R.id.search_coach).setOnClickListener {

                // For any other data type the click opens nothing, but it is still reported to the
                // two trackers below.
                if (data is StoreInfoBean) {
                    val intent = Intent(activity, CoachSearchActivityV6::class.java)
                    // storeAreaId carries the bound store's id, and isVersion2 is always true from
                    // this row.
                    intent.putExtra("storeAreaId", data.storeId)
                    intent.putExtra("isVersion2", true)
                    activity.startActivity(intent)

                    // JSONObject.put declares JSONException, so the analytics event is wrapped. A
                    // failure here only prints the stack trace, and the search screen has already
                    // been started by then.
                    try {
                        val properties = JSONObject()
                        properties.put("button_name", "搜索")
                        ThirdLog.logTrack("pt_course_homepage_btn_click", properties);
                    } catch ( e: Exception) {
                        e.printStackTrace()
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        }

        override fun onAttachView() {
            super.onAttachView()
        }

        override fun onDetachedView() {
            super.onDetachedView()
        }
    }
}
