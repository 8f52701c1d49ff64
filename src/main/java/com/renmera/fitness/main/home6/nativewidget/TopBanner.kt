/*
 * Loads the home page top banner and binds it to a row view. TopBannerLoader suspends until it has
 * a banner: the cached one when offline and a cache entry exists, otherwise the result of an RPC
 * call. In both cases the banner is posted to the activity's HomePageViewModel, and a successful
 * network response is also written to the cache. UiBuilderHome takes that bean and does one of
 * three things: collapses the row when the bean has no data, shows the first scheme as a clickable
 * PAG image with exposure and click logging, or hides the image when there are no schemes.
 */
package com.renmera.fitness.main.home6.nativewidget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.common.business.pag.PAGImageView
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.fitness.R
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.bean.HomePageViewModel
import com.renmera.fitness.main.home6.bean.response.HomeTopBannerBean
import com.renmera.fitness.main.home6.config.HomePageUrlConfig
import com.renmera.fitness.main.home6.cache.Home6CacheStore
import com.renmera.ledian.LedianNodeBinder
import com.renmera.log.ViewExposureLogUtils
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.app.AppContext
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.utils.AppUtil as AppVersionHelper
import com.renmera.sdk.common.utils.LogUtils
import java.util.HashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.Call
import okhttp3.Request

class TopBanner(itemView: View) {

    object TopBannerLoader : HomeLoadMoreRequest {

        /**
         * A null activity resumes at once with an empty HomeTopBannerBean, so no view model is
         * touched and no request is sent.
         */
        override suspend fun getRemoteData(activity: ComponentActivity?, groupBean: HomeConfigBean.GroupBean2?, isCache: Boolean): HomeTopBannerBean {
            return suspendCoroutine { continuation ->
                if (activity != null) {
                    // The provider is scoped to the activity, so the banner lands in the same
                    // HomePageViewModel instance that other code in that activity reads.
                    val viewModel = ViewModelProvider(activity)[HomePageViewModel::class.java]
                    getTopBannerData(activity, viewModel, continuation)
                } else {
                    continuation.resume(HomeTopBannerBean())
                }
            }
        }


        fun getTopBannerData(activity: Activity, homePageViewModel: HomePageViewModel, continuation: Continuation<HomeTopBannerBean>) {
            // Without network, fall back to the cached banner if there is one
            if(NetworkStatusHelper.hasNetworkAvailable() == false){
                val preCacheByKey = Home6CacheStore.getPreCacheByKey(activity, HomePageUrlConfig.getTOPBANNER())
                // If the cache holds nothing or some other type, the code falls through and sends
                // the request even with no network.
                if (preCacheByKey is HomeTopBannerBean) {
                    afterTopBannerResponse(homePageViewModel, preCacheByKey)
                    continuation.resume(preCacheByKey)
                    return
                }
            }
            val map = HashMap<String, Any>()
            map["sceneCode"] = "homeTab"
            map["cityId"] = "" + CityUtils.getCityId()
            map["platform"] = 3
            map["appVersionCode"] = AppVersionHelper.getVersionName(AppContext.getApplicationContext())
            val requestParams = RequestParamsHelper.builder().requestData(map)
            // userId is set on the params only for logged-in users; guests send the request
            // without it.
            if (UserInfoManager.isLogin()) {
                requestParams.userId("")
            }
            queryClientInfo(requestParams.build(), object : ApiCallback<HomeTopBannerBean>() {
                // The continuation is resumed before the cache write, so the suspended caller
                // continues first; the cache is updated only on success.
                override fun onSuccess(response: HomeTopBannerBean) {
                    afterTopBannerResponse(homePageViewModel, response)
                    continuation.resume(response)
                    Home6CacheStore.writePreCacheByKey(activity, response, HomePageUrlConfig.getTOPBANNER())
                }

                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    // Both error paths throw a bare Exception out of getRemoteData, so its caller
                    // must catch it to avoid failing the load.
                    continuation.resumeWithException(Exception())
                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                    super.onFailure(request, callback, response)
                    continuation.resumeWithException(Exception())
                }
            })
        }

        fun afterTopBannerResponse(homePageViewModel: HomePageViewModel, response: HomeTopBannerBean) {
            // postValue is used, so this method can be called from a non-main thread and observers
            // get the value on the main thread.
            homePageViewModel.homeKingKingBoxLiveData.postValue(response)
        }

        private fun queryClientInfo(
            requestParams: Map<String, Any?>,
            callback: ApiCallback<HomeTopBannerBean>
        ): Call {
            // The RPC service name, method and version identify the remote call; ApiFactory posts
            // the params to it and reports to the callback.
            val serviceApiInfo = RpcApiInfo(
                "com.lanvivia.dubbo.cms.api.front.SchemeFrontJsonRpc",
                "getUserScheme", "v2"
            )
            return ApiFactory.getInstance().post(serviceApiInfo, requestParams, callback)
        }
    }

    class UiBuilderHome(itemView: View?) : HomeWidgetUi(itemView) {

        companion object {

            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View =
                    LayoutInflater.from(context).inflate(R.layout.act_homepage6_native_viewholder_topbanner, parent, false)
        }

        /**
         * The constructor takes a nullable view, but this line throws if itemView is null or lacks
         * pag_ad_activity.
         */
        val pag_ad_activity: PAGImageView = itemView!!.findViewById(R.id.pag_ad_activity)
        /**
         * Stays null until the first bind that carries non-null data, so that bind is never
         * throttled.
         */
        var lastTimeOnBindViewHolder: Long? = null

        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            // The cast throws if data is null or is not a HomeTopBannerBean.
            val topTabHomeBean: HomeTopBannerBean = data as HomeTopBannerBean

            // This check runs before the throttle, so a bean without data always collapses the row
            // to zero height, even right after a bind.
            topTabHomeBean.data ?: run {
                itemView.visibility = View.GONE
                itemView.layoutParams.height = 0
                return
            }
            // Skip rebinding within 500 ms of the previous bind
            lastTimeOnBindViewHolder?.let {
                // For example, after a bind at 10,000 ms, a rebind at 10,300 ms returns because
                // 10,000 > 9,800, while one at 10,600 ms goes ahead because 10,000 is not greater
                // than 10,100.
                if (it > System.currentTimeMillis() - 500) {
                    return@onBindViewHolder
                }
            }
            lastTimeOnBindViewHolder = System.currentTimeMillis()
            val topBannerData = topTabHomeBean.data
            LedianNodeBinder.bindChildNodeCode("164", itemView);
            this.itemView.visibility = View.VISIBLE
            this.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // Only the first scheme is shown; any further schemes are ignored.
            if (topBannerData != null && !topBannerData.schemes.isNullOrEmpty()) {
                //操作
                val info = topBannerData.schemes?.firstOrNull()
                pag_ad_activity.visibility = View.VISIBLE
                pag_ad_activity.setImageViewScaleType(ImageView.ScaleType.FIT_XY)
                pag_ad_activity.setPAGViewScaleMode(1)
                // The PAG view receives the extra URL and the banner image URL, which
                // ImageUrlHelper rewrites for LARGE size.
                pag_ad_activity.setData(info?.bannerExtraUrl, ImageUrlHelper.handleUrl(IImage.OriginSize.LARGE, info?.bannerUrl))
                pag_ad_activity.setOnClickListener(View.OnClickListener {

                    // The listener uses the info captured at this bind, so a click routes to the
                    // jump URL and logs the same id and name that were bound.
                    UrlRouter(activity).router(info?.bannerJumpUrl)

                    ViewExposureLogUtils.clickLog("广告位", "定向投放", "头图",
                        info?.id, info?.name, 1, info?.bannerJumpUrl);

                })
                //曝光
                ViewExposureLogUtils.exposureLog(pag_ad_activity, "广告位", "定向投放", "头图",
                    info?.id, info?.name, 1, info?.bannerJumpUrl);
                LedianNodeBinder.bindChildNodeCode("165", pag_ad_activity)
                LedianNodeBinder.setSelfData("165", pag_ad_activity, "advertisesFirstItem", info?.name);
                // Returning here keeps the image visible; the code below runs only when schemes is
                // null or empty.
                return
            }
            //取不出来就隐藏了
            pag_ad_activity.visibility = View.GONE

        }

        override fun onViewRecycled() {
            // Logs the recycle and then defers to HomeWidgetUi for any cleanup.
            LogUtils.e("homepagefragment", "HomeWidgetUi -- 原生 TopBanner holder.onViewRecycled")
            super.onViewRecycled()
        }
    }

}
