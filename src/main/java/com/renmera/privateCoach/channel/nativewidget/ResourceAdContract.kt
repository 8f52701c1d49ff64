/*
 * Pairs a data source with a view holder for one ad slot in the coach channel list. AdDataSource
 * turns the callback-based scene-ad request into a suspending call. It resumes with the
 * SceneAdvertisementResult when its list holds at least one entry, and with a bare Any()
 * otherwise. UiBuilder receives that value in onBindViewHolder. A SceneAdvertisementResult shows
 * its first entry as an image with click routing and exposure logging, and any other value hides
 * the image.
 */
package com.renmera.privateCoach.channel.nativewidget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.common.business.bean.common.SceneAdvertisementResult
import com.common.business.router.UrlRouter
import com.common.business.api.BusinessApi
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.ledian.track.LeDianTracker
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.R
import com.renmera.privateCoach.channel.base.AbsViewHolder
import com.renmera.privateCoach.channel.base.ChannelListApi
import com.renmera.privateCoach.channel.model.bean.CoachChannelConfigBean
import com.renmera.log.ViewExposureLogUtils as CoachLogUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Request

class ResourceAdContract {

    /**
     * Stateless singleton, so every call sends a fresh request; the activity, bean, params and
     * useCache arguments are not read.
     */
    object AdDataSource : ChannelListApi {

        // Resumes with the ad result, or with a plain Any() when there is no ad to show
        override suspend fun getRemoteData(activity: ComponentActivity?, bean: CoachChannelConfigBean.GroupsBean?, params: Map<Any, Any?>?, useCache: Boolean): Any {
            // suspendCoroutine bridges the callback API, and each callback branch resumes exactly
            // once; a second resume on the same continuation would throw IllegalStateException.
            return suspendCoroutine<Any> { continuation ->
                BusinessApi.getSceneAd("sixLanviviaPtMarketingZone", "sixLanviviaPtMarketingZoneThree", object : ApiCallback<SceneAdvertisementResult>() {
                    override fun onSuccess(response: SceneAdvertisementResult?) {
                        // A null list and an empty list both count as no ad, and the binder later
                        // hides the slot; for example, a response whose list has size 0 resumes
                        // with Any().
                        if (response?.data?.list == null || response.data.list.size == 0) {
                            continuation.resume(Any())
                        } else {
                            continuation.resume(response)
                        }
                    }

                    // Failures and error responses are not thrown to the caller; they become the
                    // same Any() as an empty result.
                    override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                        continuation.resume(Any())
                    }

                    override fun onError(netModel: ApiResponse) {
                        continuation.resume(Any())
                    }
                })
            }
        }
    }

    class UiBuilder(itemView: View) : AbsViewHolder(itemView) {

        companion object LayoutFactory {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                return LayoutInflater.from(context).inflate(R.layout.coach_channel_resource_ad, parent, false)
            }
        }

        /**
         * Target image width in pixels: the screen width minus 12dp of margin on each side. For
         * example, a 1080px display at density 3 gives 1080 - 36 * 2 = 1008.
         */
        private val mWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(12) * 2

        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            val adIV: ImageView = itemView.findViewById(R.id.resAdIV)

            if (data is SceneAdvertisementResult) {
                adIV.visibility = View.VISIBLE
                // The image is loaded as a Bitmap into a custom target rather than straight into
                // the view, so its real pixel size is known before the layout size is set.
                Glide.with(activity).asBitmap().load(ImageUrlHelper.handleUrl(IImage.OriginSize.NORMAL, data.data.list[0].pictureUrl)).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val bitmapWidth = resource.width
                        val bitmapHeight = resource.height
                        // Keeps the picture's aspect ratio at width mWidth; for example, a 750x300
                        // bitmap with mWidth 1008 gives 1008 * 300 / 750 = 403, because integer
                        // division truncates.
                        val height = mWidth * bitmapHeight / bitmapWidth
                        val layoutParams = adIV.layoutParams
                        layoutParams.width = mWidth;
                        layoutParams.height = height
                        // Reassigning layoutParams makes the ImageView request a new layout with
                        // the computed size.
                        adIV.layoutParams = layoutParams
                        adIV.setImageBitmap(resource)
                    }
                })

                // The listener captures data, so a click routes to the link of the entry bound in
                // this call.
                adIV.setOnClickListener {
                    val urlRouter = UrlRouter(activity)
                    urlRouter.router(data.data.list[0].linkUrl)

                    CoachLogUtils.clickLog("广告位", "定投", "示例品牌私教主页",
                        data.data.list[0].id,
                        data.data.list[0].name,
                        1,
                        data.data.list[0].linkUrl)

                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    LeDianTracker.trackViewOnClick(it)
                }

                // Exposure is registered on adIV with the same id, name, position 1 and link as
                // the click log, so both events describe the same entry.
                CoachLogUtils.exposureLog(adIV, "广告位", "定投", "示例品牌私教主页",
                    data.data.list[0].id,
                    data.data.list[0].name,
                    1,
                    data.data.list[0].linkUrl)

            } else {
                // GONE takes the slot out of the layout entirely, which also clears an ad shown by
                // an earlier bind of this reused holder.
                adIV.visibility = View.GONE
            }
        }
    }
}
