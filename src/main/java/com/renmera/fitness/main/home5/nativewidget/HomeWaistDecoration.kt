/*
 * Shows one advertising image as a home-page widget and loads the ad data behind it.
 * WaistDecorationDataSource turns the callback API BusinessApi.getSceneAd into a suspending call.
 * Its SceneAdCallback resumes with a HomeWaistDecorationBean that carries the response on success
 * and no result on error or failure. UiBuilderHome then binds that bean. If the ad list has an
 * entry, it shows the first entry's picture, routes its link on tap and logs exposure and clicks.
 * Otherwise it collapses the item view to zero height and hides it.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import com.bumptech.glide.Glide
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.router.UrlRouter
import com.common.business.api.BusinessApi
import com.renmera.business.constants.AppConstants as PraiseStatus
import com.renmera.business.manager.ExposureManager
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.fitness.R
import com.renmera.fitness.main.home5.bean.param.HomeDataParam
import com.renmera.fitness.main.home5.bean.response.HomeWaistDecorationBean
import com.renmera.ledian.track.LeDianTracker
import com.renmera.log.ViewExposureLogUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetDataSource
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetUi
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Request

class HomeWaistDecoration(itemView: View) {
    class UiBuilderHome(itemView: View?) : HomeWidgetUi(itemView) {
        companion object LayoutFactory {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                // attachToRoot is false, so the holder's owner adds the view itself, while the
                // parent still supplies the layout params type.
                return LayoutInflater.from(context).inflate(R.layout.act_homepage_native_viewholder_waist_decoration, parent, false)
            }

        }

        /**
         * The !! throws NullPointerException if the builder is created with a null itemView.
         */
        val iv_waist_decoration_image = itemView!!.findViewById<ImageView>(R.id.iv_waist_decoration_image)
        /**
         * Replaced on every bind, so it holds only the most recently bound result.
         */
        var advertiseResult: SceneAdvertisementResult? = null

        override fun onBindViewHolder(
            activity: Activity,
            dataBean: Any?,
            removeData: ((Any?) -> Any?)
        ) {
            // Precondition: dataBean must be a non-null HomeWaistDecorationBean, otherwise the
            // cast throws.
            val bean = dataBean as HomeWaistDecorationBean
            advertiseResult = bean.advertiseResult
            val list = advertiseResult?.data?.list
            // Only the first entry is shown. For a list of three ads, list[0] is displayed and the
            // other two are ignored.
            if (list != null && list.isNotEmpty()) {
                val data = list[0]
                // Height and visibility are restored here because an earlier bind with no ads may
                // have set the same view to GONE with height 0.
                itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.visibility = View.VISIBLE
                Glide.with(iv_waist_decoration_image).load(ImageUrlHelper.handleUrl(IImage.OriginSize.LARGE, data.pictureUrl)).into(iv_waist_decoration_image)

                // The listener is replaced on each bind and captures this bind's data and
                // activity.
                iv_waist_decoration_image.setOnClickListener { view ->
                    com.bytedance.applog.tracker.Tracker.onClick(view)
                    // With an empty or null linkUrl, nothing is routed and no click log is
                    // written, but the trackers below still record the tap.
                    if (!TextUtils.isEmpty(data.linkUrl)) {
                        UrlRouter(activity).router(data.linkUrl)
                        ViewExposureLogUtils.clickLog(
                            "广告块",
                            "定投",
                            "首页A级资源位",
                            data.advertisePlaceId,
                            data.name,
                            1,
                            data.linkUrl
                        )
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    LeDianTracker.trackViewOnClick(view)
                }
                // Exposure is logged at bind time with the same fixed labels and position 1 as the
                // click log, so the two records match.
                ViewExposureLogUtils.exposureLog(
                    iv_waist_decoration_image,
                    "广告块",
                    "定投",
                    "首页A级资源位",
                    data.advertisePlaceId,
                    data.name,
                    1, data.linkUrl
                )
                // Registers the image view under the ad place id.
                ExposureManager.register(data.advertisePlaceId, iv_waist_decoration_image)
            } else {
                // Both GONE and zero height are set so the hidden widget leaves no gap in the
                // list.
                itemView.visibility = View.GONE
                itemView.layoutParams.height = 0
            }
        }


    }

    object WaistDecorationDataSource : HomeWidgetDataSource {


        // Errors and failures still resume with an empty bean so the widget gets hidden.
        override suspend fun getRemoteData(
            activity: ComponentActivity?,
            param: HomeDataParam?,
            isRefresh: Boolean
        ): HomeWaistDecorationBean {
            // Suspends until the callback resumes. Each callback path resumes exactly once, and a
            // second resume on the same continuation would throw IllegalStateException.
            return suspendCoroutine { continuation ->
                BusinessApi.getSceneAd(
                    PraiseStatus.SCENE_HOME_TAB,
                    "aRankModule",
                    SceneAdCallback(continuation)
                )
            }
        }

        /**
         * One instance is created per request and owns that request's continuation.
         */
        class SceneAdCallback(private val continuation: Continuation<HomeWaistDecorationBean>) :
            ApiCallback<SceneAdvertisementResult>() {
            /**
             * The bean wraps the whole response. Deciding whether there is anything to show is
             * left to onBindViewHolder.
             */
            override fun onSuccess(response: SceneAdvertisementResult) {
                val beans: HomeWaistDecorationBean = HomeWaistDecorationBean()
                beans.advertiseResult = response
                continuation.resume(beans)
            }

            override fun onError(netModel: ApiResponse?) {
                // Base error handling runs first. Then the coroutine resumes with a bean whose
                // advertiseResult was never set.
                super.onError(netModel)
                val beans: HomeWaistDecorationBean = HomeWaistDecorationBean()
                continuation.resume(beans)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                // Base failure handling runs first, then resumes the same way as onError.
                super.onFailure(request, callback, response)
                val beans: HomeWaistDecorationBean = HomeWaistDecorationBean()
                continuation.resume(beans)
            }
        }
    }


}
