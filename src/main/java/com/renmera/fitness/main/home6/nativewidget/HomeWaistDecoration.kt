/*
 * Shows a single advertisement image as a home-page list item, and loads that item's data.
 * WaistDecorationRemoteSource suspends on a scene-ad request. Success, error and failure each
 * resume it with a HomeWaistDecorationBean, which holds the response only on success.
 * UiBuilderHome binds that bean: with at least one ad entry it shows the first entry's picture,
 * logs exposure, registers it with BusinessManager and routes taps to its link; otherwise it
 * collapses the item.
 */
package com.renmera.fitness.main.home6.nativewidget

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
import com.renmera.business.manager.BusinessManager
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.fitness.R
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.bean.response.HomeWaistDecorationBean
import com.renmera.log.ViewExposureLogUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import okhttp3.Request

class HomeWaistDecoration(itemView: View) {
    /*************************************************view层*****************************************************/
    class UiBuilderHome(itemView: View?) : HomeWidgetUi(itemView) {

        companion object {
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                // Inflated with attachToRoot false so the list adapter attaches the view itself.
                return LayoutInflater.from(context).inflate(R.layout.act_homepage_native_viewholder_waist_decoration, parent, false)
            }
        }

        /**
         * Resolved once when the holder is built, so itemView must be non-null.
         */
        val iv_waist_decoration_image = itemView!!.findViewById<ImageView>(R.id.iv_waist_decoration_image)

        var advertiseResult: SceneAdvertisementResult? = null;

        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            // Unchecked cast: data that is null or of another type throws here.
            val homeWaistDecorationBean = data as HomeWaistDecorationBean
            advertiseResult = homeWaistDecorationBean.advertiseResult
            // Needs a non-empty ad list; only its first entry, index 0, is ever shown.
            if (advertiseResult != null && advertiseResult?.data != null && advertiseResult?.data?.list != null && advertiseResult?.data?.list!!.isNotEmpty()) {
                val dataBean = homeWaistDecorationBean.advertiseResult!!.data!!.list[0]
                // Height and visibility are restored because a reused holder may have been
                // collapsed by the else branch.
                itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                itemView.visibility = View.VISIBLE
                Glide.with(iv_waist_decoration_image)
                        .load(ImageUrlHelper.handleUrl(IImage.OriginSize.LARGE, dataBean.pictureUrl))
                        .into(iv_waist_decoration_image)
                iv_waist_decoration_image.setOnClickListener {
                    //点击路由跳转
                    if (!TextUtils.isEmpty(dataBean.getLinkUrl())) {
                        UrlRouter(activity).router(dataBean.linkUrl)
                        ViewExposureLogUtils.clickLog("广告块",
                                "定投",
                                "首页A级资源位",
                                dataBean.advertisePlaceId,
                                dataBean.name,
                                1,
                                dataBean.linkUrl)
                    }
                }
                // An exposure is logged on each bind that takes this branch.
                ViewExposureLogUtils.exposureLog(iv_waist_decoration_image,
                        "广告块",
                        "定投",
                        "首页A级资源位",
                        dataBean.advertisePlaceId,
                        dataBean.name,
                        1,
                        dataBean.linkUrl)
                BusinessManager.register(dataBean.advertisePlaceId, iv_waist_decoration_image)

            } else {
                // Zero height together with GONE keeps an empty ad from leaving a gap in the list.
                itemView.layoutParams.height = 0
                itemView.visibility = View.GONE
            }
        }
    }

    /*************************************************数据层*****************************************************/
    object WaistDecorationRemoteSource : HomeLoadMoreRequest {
        /**
         * Suspends until one of SceneAdCallback's three overrides resumes the continuation.
         */
        override suspend fun getRemoteData(activity: ComponentActivity?, mRequestItemBean: HomeConfigBean.GroupBean2?, refresh: Boolean): HomeWaistDecorationBean = suspendCoroutine {
            BusinessApi.getSceneAd(PraiseStatus.SCENE_HOME_TAB, "aRankModule", SceneAdCallback(it))
        }

        /**
         * Each override resumes exactly once, so the suspended caller receives a bean rather than
         * an exception from these paths.
         */
        class SceneAdCallback(private val continuation: Continuation<HomeWaistDecorationBean>) : ApiCallback<SceneAdvertisementResult>() {
            override fun onSuccess(response: SceneAdvertisementResult) {
                val homeWaistDecorationBean = HomeWaistDecorationBean()
                homeWaistDecorationBean.advertiseResult = response
                continuation.resume(homeWaistDecorationBean)
            }

            /**
             * An empty bean has no advertiseResult, so the bind step takes the collapse branch.
             */
            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                val homeWaistDecorationBean = HomeWaistDecorationBean()
                continuation.resume(homeWaistDecorationBean)
            }

            /**
             * A failed request is handled like an error: an empty bean that collapses the item.
             */
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(request, callback, response)
                val homeWaistDecorationBean = HomeWaistDecorationBean()
                continuation.resume(homeWaistDecorationBean)
            }
        }

    }


}
