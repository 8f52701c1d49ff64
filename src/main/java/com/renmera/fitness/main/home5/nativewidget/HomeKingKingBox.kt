/*
 * Renders the HomeKingKingBox home item: an optional top advertisement image and up to four entry
 * slots, each with an icon, a name, a red dot or recommendation label, click routing and tracking.
 * KingKingDataSource.getRemoteData builds the HomeKingKingBoxBean that UiBuilderHome binds. It
 * first makes sure HomePageViewModel holds store-home data, requesting it when absent. It then
 * queries client info for that store, or uses a cached bean when there is no network.
 * afterKingKingResponse posts the bean to the view model and sets each position's
 * canShowRedOrRecommend flag, which onBindViewHolder reads through showRedRecommend; successful
 * network responses are written back to HomeCacheStore for the offline path.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.common.business.api.RequestParamsHelper
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.renmera.business.store.SelectedStore
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.fitness.R
import com.renmera.fitness.main.home4.bean.ShopHomeRequest
import com.renmera.fitness.main.home5.bean.HomeBeans
import com.renmera.fitness.main.home5.bean.HomePageViewModel
import com.renmera.fitness.main.home5.bean.response.HomeKingKingBoxBean
import com.renmera.fitness.main.home5.bean.response.MineShopHomeResBean
import com.renmera.fitness.main.home5.cache.HomeCacheStore
import com.renmera.fitness.main.home5.constants.HomeModuleNames
import com.renmera.log.LeoLog
import com.renmera.log.ThirdLog
import com.renmera.log.ViewExposureLogUtils
import com.renmera.map.location.MapLocator
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetDataSource
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetUi
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.AppUtil
import com.renmera.sdk.common.utils.LogUtils
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.Request
import okhttp3.Call
import org.json.JSONObject

/**
 * 首页金刚位原生组件
 * 布局文件: act_homepage_native_viewholder_king_king_box.xml
 */
class HomeKingKingBox(itemView: View) {

    /**
     * 金刚位的数据绑定 UI。
     */
    class UiBuilderHome(itemView: View):
        HomeWidgetUi(itemView){

        companion object {

            /**
             * Inflates with attachToRoot false, so the parent's layout params apply while the
             * caller stays responsible for adding the view to the list.
             */
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup): View {
                val layoutInflater = LayoutInflater.from(context)
                return layoutInflater.inflate(
                    R.layout.act_homepage_native_viewholder_king_king_box,parent,false
                )
            }
        }

        /**
         * Top advertisement image; it is shown only when advertiseInfo has at least one entry, and
         * only the first entry is bound.
         */
        val iv_ad_activity: ImageView = itemView.findViewById(R.id.iv_ad_activity)
        /**
         * Container for all four slots; it is hidden as a whole when the first exhibition has no
         * positions.
         */
        val layout_king_king: LinearLayout = itemView.findViewById(R.id.layout_king_king)
        /**
         * Slot icons numbered 1 to 4, matching positionList indexes 0 to 3 and the tracking rank
         * sent on click and exposure.
         */
        val iv_king_king_1:ImageView = itemView.findViewById(R.id.iv_king_king_1)
        val iv_king_king_2:ImageView = itemView.findViewById(R.id.iv_king_king_2)
        val iv_king_king_3:ImageView = itemView.findViewById(R.id.iv_king_king_3)
        val iv_king_king_4:ImageView = itemView.findViewById(R.id.iv_king_king_4)
        /**
         * Clickable slot containers; each bind replaces their click listener with one for the
         * current position.
         */
        val layout_king_king_1:FrameLayout = itemView.findViewById(R.id.layout_king_king_1)
        val layout_king_king_2:FrameLayout = itemView.findViewById(R.id.layout_king_king_2)
        val layout_king_king_3:FrameLayout = itemView.findViewById(R.id.layout_king_king_3)
        val layout_king_king_4:FrameLayout = itemView.findViewById(R.id.layout_king_king_4)
        /**
         * Helper views exist only for slots 1 to 3 and are shown or hidden together with their
         * slot; slot 4 has no counterpart.
         */
        val help_king_king_1:View = itemView.findViewById(R.id.help_king_king_1)
        val help_king_king_2:View = itemView.findViewById(R.id.help_king_king_2)
        val help_king_king_3:View = itemView.findViewById(R.id.help_king_king_3)
        /**
         * Recommendation labels; their final visibility on each bind is decided by
         * showRedRecommend.
         */
        val tv_layer_over_recommend_1:TextView = itemView.findViewById(R.id.tv_layer_over_recommend_1)
        val tv_layer_over_recommend_2:TextView = itemView.findViewById(R.id.tv_layer_over_recommend_2)
        val tv_layer_over_recommend_3:TextView = itemView.findViewById(R.id.tv_layer_over_recommend_3)
        val tv_layer_over_recommend_4:TextView = itemView.findViewById(R.id.tv_layer_over_recommend_4)
        /**
         * Red dots; for a given slot, showRedRecommend never shows the dot and the label together.
         */
        val view_red_1:View = itemView.findViewById(R.id.view_red_1)
        val view_red_2:View = itemView.findViewById(R.id.view_red_2)
        val view_red_3:View = itemView.findViewById(R.id.view_red_3)
        val view_red_4:View = itemView.findViewById(R.id.view_red_4)
        val tv_king_king_name_1:TextView = itemView.findViewById(R.id.tv_king_king_name_1)
        val tv_king_king_name_2:TextView = itemView.findViewById(R.id.tv_king_king_name_2)
        val tv_king_king_name_3:TextView = itemView.findViewById(R.id.tv_king_king_name_3)
        val tv_king_king_name_4:TextView = itemView.findViewById(R.id.tv_king_king_name_4)


        /**
         * data must be a non-null HomeKingKingBoxBean, because any other value, including null,
         * makes the cast throw. A null inner data collapses the item to GONE with height 0, so the
         * list leaves no gap for it.
         */
        override fun onBindViewHolder(
            activity: Activity,
            data: Any?,
            removeData: (Any?) -> Any?
        ) {
            val dataBean = (data as HomeKingKingBoxBean).data
            if(dataBean == null){
                itemView.visibility = View.GONE
                itemView.layoutParams.height = 0
                return
            }
            // Visibility and height are restored explicitly because a recycled holder may still
            // carry the collapsed state from an earlier bind with null data.
            itemView.visibility = View.VISIBLE
            itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // A null advertiseInfo or an empty list hides the image; otherwise list[0] supplies
            // picture, link and tracking fields.
            val advertiseInfo = dataBean.advertiseInfo
            if(advertiseInfo != null){
                val list = advertiseInfo.list
                if(list != null && list.isNotEmpty()){
                    iv_ad_activity.visibility = View.VISIBLE
                    Glide.with(activity)
                        .load(
                            ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, list.get(0).pictureUrl)
                        )
                        .into(iv_ad_activity)
                    // A click routes to the first ad's link and logs it with rank 1; the exposure
                    // call below sends the same fields for the image view.
                    iv_ad_activity.setOnClickListener {
                        UrlRouter(activity).router(list.get(0).linkUrl)
                        ViewExposureLogUtils.clickLog("广告位","定向投放","头图",list.get(0).advertisePlaceId,list.get(0).name,1,list.get(0).linkUrl)
                    }
                    ViewExposureLogUtils.exposureLog(iv_ad_activity,"广告位","定向投放","头图",list.get(0).advertisePlaceId,list.get(0).name,1,list.get(0).linkUrl)
                }else{
                    iv_ad_activity.visibility = View.GONE
                }
            }else{
                iv_ad_activity.visibility = View.GONE
            }
            // Only the first exhibition's positionList is read, and positions past the fourth are
            // ignored. Example: a list of 2 shows slots 1 and 2, and hides slots 3 and 4 together
            // with help view 3.
            val exhibitionInfo = dataBean.exhibitionInfo
            if(exhibitionInfo != null && exhibitionInfo.isNotEmpty()){
                val positionList = exhibitionInfo.get(0).positionList
                if(positionList != null &&  positionList.isNotEmpty()){
                    layout_king_king.visibility = View.VISIBLE
                    if(positionList.size >= 1){
                        // Each slot's listener captures its own kitechange, so it keeps routing to
                        // the position it was bound with until the next bind replaces it.
                        val kitechange = positionList.get(0)
                        layout_king_king_1.visibility = View.VISIBLE
                        help_king_king_1.visibility = View.VISIBLE
                        tv_king_king_name_1.setText(kitechange.name)
                        // default11 shows until the small-size image loads; Glide.with(activity)
                        // ties the request to that activity's lifecycle.
                        Glide.with(activity)
                            .load(
                                ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, kitechange.picUrl)
                            )
                            .placeholder(R.mipmap.default11)
                            .into(iv_king_king_1)
                        // A click routes to linkUrl and sends one tracking map to both ThirdLog
                        // and LeoLog; resource_state_rank is the 1-based slot number.
                        layout_king_king_1.setOnClickListener {
                            UrlRouter(activity).router(kitechange.linkUrl)
                            val map = JSONObject()
                            map.put("resource_state_type", "展台")
                            map.put("resource_state_put_type", "定向投放")
                            map.put("resource_state_module", "金刚位")
                            map.put("resource_state_id", kitechange.id)
                            map.put("resource_state_name", "金刚位展台")
                            map.put("resource_state_rank", 1)
                            map.put("resource_state_url", kitechange.linkUrl)
                            ThirdLog.logTrack("ResourceStateClick", map)
                            LeoLog.logElementClick("HomeKingBoxClick", "Home", map)
                        }
                        // Slot 1 does not set its label text beforehand; showRedRecommend writes
                        // the text when the label is to be shown.
                        showRedRecommend(view_red_1,tv_layer_over_recommend_1,kitechange)

                        // Exposure tracking sends the same id, rank and link as the click tracking
                        // for this slot.
                        ViewExposureLogUtils.exposureLog(layout_king_king_1,"展台","定向投放","金刚位",kitechange.id,"金刚位展台",1,kitechange.linkUrl)
                    }else{
                        layout_king_king_1.visibility = View.GONE
                        help_king_king_1.visibility = View.GONE
                    }
                    if(positionList.size >= 2){
                        val kitechange = positionList.get(1)
                        layout_king_king_2.visibility = View.VISIBLE
                        help_king_king_2.visibility = View.VISIBLE
                        tv_king_king_name_2.setText(kitechange.name)
                        Glide.with(activity)
                            .load(
                                ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, kitechange.picUrl)
                            )
                            .placeholder(R.mipmap.default11)
                            .into(iv_king_king_2)

                        // The text and visibility set here are overridden by showRedRecommend
                        // below, which hides the label unless the position's flags allow it.
                        tv_layer_over_recommend_2.setText(kitechange.recommendText)
                        tv_layer_over_recommend_2.visibility =
                            if (TextUtils.isEmpty(kitechange.recommendText)) View.GONE else View.VISIBLE
                        // Same routing and tracking as slot 1, with rank 2.
                        layout_king_king_2.setOnClickListener {

                            UrlRouter(activity).router(kitechange.linkUrl)
                            val map = JSONObject()
                            map.put("resource_state_type", "展台")
                            map.put("resource_state_put_type", "定向投放")
                            map.put("resource_state_module", "金刚位")
                            map.put("resource_state_id", kitechange.id)
                            map.put("resource_state_name", "金刚位展台")
                            map.put("resource_state_rank", 2)
                            map.put("resource_state_url", kitechange.linkUrl)
                            ThirdLog.logTrack("ResourceStateClick", map)
                            LeoLog.logElementClick("HomeKingBoxClick", "Home", map)
                        }
                        showRedRecommend(view_red_2,tv_layer_over_recommend_2,kitechange)


                        // Exposure with rank 2, matching the click tracking.
                        ViewExposureLogUtils.exposureLog(layout_king_king_2,"展台","定向投放","金刚位",kitechange.id,"金刚位展台",2,kitechange.linkUrl)
                    }else{
                        layout_king_king_2.visibility = View.GONE
                        help_king_king_2.visibility = View.GONE
                    }
                    if(positionList.size >= 3){
                        val kitechange = positionList.get(2)
                        layout_king_king_3.visibility = View.VISIBLE
                        help_king_king_3.visibility = View.VISIBLE
                        tv_king_king_name_3.setText(kitechange.name)
                        Glide.with(activity)
                            .load(
                                ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, kitechange.picUrl)
                            )
                            .placeholder(R.mipmap.default11)
                            .into(iv_king_king_3)
                        // As in slot 2, showRedRecommend below has the final say on this label's
                        // visibility.
                        tv_layer_over_recommend_3.setText(kitechange.recommendText)
                        tv_layer_over_recommend_3.visibility =
                            if (TextUtils.isEmpty(kitechange.recommendText)) View.GONE else View.VISIBLE
                        // Same routing and tracking as slot 1, with rank 3.
                        layout_king_king_3.setOnClickListener {

                            UrlRouter(activity).router(kitechange.linkUrl)
                            val map = JSONObject()
                            map.put("resource_state_type", "展台")
                            map.put("resource_state_put_type", "定向投放")
                            map.put("resource_state_module", "金刚位")
                            map.put("resource_state_id", kitechange.id)
                            map.put("resource_state_name", "金刚位展台")
                            map.put("resource_state_rank", 3)
                            map.put("resource_state_url", kitechange.linkUrl)
                            ThirdLog.logTrack("ResourceStateClick", map)
                            LeoLog.logElementClick("HomeKingBoxClick", "Home", map)
                        }

                        showRedRecommend(view_red_3,tv_layer_over_recommend_3,kitechange)


                        ViewExposureLogUtils.exposureLog(layout_king_king_3,"展台","定向投放","金刚位",kitechange.id,"金刚位展台",3,kitechange.linkUrl)
                    }else{
                        layout_king_king_3.visibility = View.GONE
                        help_king_king_3.visibility = View.GONE
                    }
                    // Slot 4 has no helper view to toggle, so only its container changes
                    // visibility.
                    if(positionList.size >= 4){
                        val kitechange = positionList.get(3)
                        layout_king_king_4.visibility = View.VISIBLE
                        tv_king_king_name_4.setText(kitechange.name)
                        Glide.with(activity)
                            .load(
                                ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, kitechange.picUrl)
                            )
                            .placeholder(R.mipmap.default11)
                            .into(iv_king_king_4)
                        tv_layer_over_recommend_4.setText(kitechange.recommendText)
                        tv_layer_over_recommend_4.visibility =
                            if (TextUtils.isEmpty(kitechange.recommendText)) View.GONE else View.VISIBLE
                        // Same routing and tracking as the other slots, with rank 4.
                        layout_king_king_4.setOnClickListener {

                            UrlRouter(activity).router(kitechange.linkUrl)
                            val map = JSONObject()
                            map.put("resource_state_type", "展台")
                            map.put("resource_state_put_type", "定向投放")
                            map.put("resource_state_module", "金刚位")
                            map.put("resource_state_id", kitechange.id)
                            map.put("resource_state_name", "金刚位展台")
                            map.put("resource_state_rank", 4)
                            map.put("resource_state_url", kitechange.linkUrl)
                            // Only slot 4's click tracking also carries the currently selected
                            // store id and name.
                            map.put("store_id", SelectedStore.getSelectStoreId())
                            map.put("store_name", SelectedStore.getSelectStoreName())
                            ThirdLog.logTrack("ResourceStateClick", map)
                            LeoLog.logElementClick("HomeKingBoxClick", "Home", map)
                        }

                        showRedRecommend(view_red_4,tv_layer_over_recommend_4,kitechange)


                        ViewExposureLogUtils.exposureLog(layout_king_king_4,"展台","定向投放","金刚位",kitechange.id,"金刚位展台",4,kitechange.linkUrl)
                    }else{
                        layout_king_king_4.visibility = View.GONE
                    }
                }else{
                    // When the first exhibition has no positions, the container alone is hidden;
                    // the individual slot views keep whatever visibility they had from earlier
                    // binds.
                    layout_king_king.visibility = View.GONE
                }
            }else{
                layout_king_king.visibility = View.GONE
            }
        }

        /**
         * Both indicators require canShowRedOrRecommend, set by afterKingKingResponse. isRedHot
         * "1" shows only the red dot; "0" shows only the label, and only when recommendText is
         * non-empty; any other value, including null, hides both. Example: flag true, isRedHot "0"
         * and empty recommendText leave both the dot and the label hidden.
         */
        private fun showRedRecommend(redDot: View, tvRecommand: TextView, kitechange: HomeKingKingBoxBean.PositionListBean) {
            if (kitechange.canShowRedOrRecommend && "1" == kitechange.isRedHot) {
                redDot.visibility = View.VISIBLE
            } else {
                redDot.visibility = View.GONE
            }

            if (kitechange.canShowRedOrRecommend && "0" == kitechange.isRedHot) {
                if (!TextUtils.isEmpty(kitechange.recommendText)) {
                    tvRecommand.visibility = View.VISIBLE
                    tvRecommand.text = kitechange.recommendText
                } else tvRecommand.visibility = View.GONE
            } else {
                tvRecommand.visibility = View.GONE
            }
        }

        /**
         * Only logs the recycle and delegates to HomeWidgetUi.
         */
        override fun onViewRecycled() {
            LogUtils.e("homepagefragment", "HomeWidgetUi -- 原生 HomeKingKingBox holder.onViewRecycled")
            super.onViewRecycled()
        }
    }

    /**
     * 金刚位的数据操作和网络请求
     */
    object KingKingDataSource : HomeWidgetDataSource {

        /** 获取HomeKingKingBox数据 */
        private fun queryClientInfo(params: Map<String, Any?>, callback: ApiCallback<HomeKingKingBoxBean>): Call {
            // Posts params to the named remote method, version v2, through ApiFactory; the result
            // arrives in callback and the in-flight Call is returned.
            val info = RpcApiInfo(
                "com.lanvivia.dubbo.cms.api.bff.ClientFrontFacade",
                "queryClientInfo",
                "v2"
            )
            return ApiFactory.getInstance().post(info, params, callback)
        }

        /** 获取门店首页数据 */
        private fun homePageLatestStore(request: Any?, callback: ApiCallback<MineShopHomeResBean>): Call {
            // Same pattern as queryClientInfo, for the store-home request whose result supplies
            // the store fields used by getKingKingData.
            val info = RpcApiInfo(
                "com.lanvivia.ground.api.front.user.UserStoreService",
                "homePageLatestStore",
                "v2"
            )
            return ApiFactory.getInstance().post(info, request, callback)
        }


        /** 获取金刚位数据，缺少门店信息时先请求门店首页数据 */
        override suspend fun getRemoteData(
            activity: ComponentActivity?,
            groupConfig: HomeBeans.GroupConfig?,
            forceRefresh: Boolean
        ): HomeKingKingBoxBean = suspendCoroutine { continuation ->


            if (activity != null) {
                // The view model is scoped to the activity, so store-home data fetched here is
                // shared with every user of that activity's HomePageViewModel.
                val viewModel =
                    ViewModelProvider(activity).get(HomePageViewModel::class.java)
                val shopHomeRes = viewModel.mineShopHomeLiveData.value
                // Store-home data already held by the view model is reused; it is requested first
                // only when the value or its data is null.
                if (shopHomeRes?.data == null) {
                    val request = ShopHomeRequest()
                    // Anonymous users send the locally selected store id; logged-in users leave
                    // the store id unset.
                    if (!UserInfoManager.isLogin()) {
                        request.setStoreId(viewModel.selfSelectStoreId)
                    }
                    request.cityId = CityUtils.getCityId().toString()
                    // Coordinates are added only when the locator has an address.
                    val address = MapLocator.getInstance().address
                    if (address != null) {
                        request.lat = address.lat.toString()
                        request.lng = address.lng.toString()
                    }

                    val param = CommonRequest<Any?>()
                    param.setRequestData(request)
                    if (UserInfoManager.isLogin()) {
                        param.userId = ""
                    }
                    // On success the response is stored in the view model before the king-king
                    // request, so later calls skip this step. Errors and failures resume with a
                    // bare Exception, which getRemoteData's caller receives as a thrown exception.
                    homePageLatestStore(param, object : ApiCallback<MineShopHomeResBean>() {
                        override fun onSuccess(response: MineShopHomeResBean) {
                            viewModel.mineShopHomeLiveData.setValue(response)
                            getKingKingData(activity, viewModel, response, continuation)
                        }

                        override fun onError(netModel: ApiResponse?) {
                            super.onError(netModel)
                            continuation.resumeWithException(Exception())

                        }

                        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                            super.onFailure(request, callback, response)
                            continuation.resumeWithException(Exception())
                        }
                    })
                } else {
                    // The null check above guarantees shopHomeRes is non-null on this path.
                    getKingKingData(activity, viewModel, shopHomeRes!!, continuation)
                }
            } else {
                // Without an activity there is no view model to read, so a freshly constructed
                // bean is returned and no request is made.
                val homeKingKingBoxBean = HomeKingKingBoxBean()
                continuation.resume(homeKingKingBoxBean)
            }
        }

        /**
         * Resumes continuation exactly once on each path, as suspendCoroutine requires; a second
         * resume would throw IllegalStateException. Offline with a usable cache it returns the
         * cache. Otherwise it sends the request even when offline, and any error or failure
         * surfaces as an exception from getRemoteData.
         */
        fun getKingKingData(
            activity: Activity, homePageViewModel: HomePageViewModel, shopHomeRes: MineShopHomeResBean,
            continuation: Continuation<HomeKingKingBoxBean>
        ) {
            // 网络正常的情况下正常查接口，没网的时候拿缓存
            if (!NetworkStatusHelper.hasNetworkAvailable()) { // 无网
                // A cached value that is not a HomeKingKingBoxBean, including null, falls through
                // to the network request.
                val cache: Serializable? = HomeCacheStore.getPreCacheByKey(activity, HomeModuleNames.KINGKINGBOX)
                if (cache is HomeKingKingBoxBean) {
                    // Cached beans also pass through afterKingKingResponse, so the view model is
                    // updated and their flags are recomputed from current preferences.
                    afterKingKingResponse(homePageViewModel, cache)
                    continuation.resume(cache)
                    return
                }
            }
            val data = shopHomeRes.data
            // Without store data the request cannot be built, so the coroutine fails with an
            // exception.
            if (data == null) {
                continuation.resumeWithException(Exception())
                return
            }

            // Top-level fields identify the store, brand, city and platform; the three nested maps
            // below ask for skin, exhibition and advertisement sections in the same request.
            val params = hashMapOf<String, Any?>()
            params["storeId"] = data.storeId
            params["storeType"] = data.storeType
            params["brandType"] = data.brandType
            params["appVersionCode"] = AppUtil.getVersionName(AppContextHolder.getApplicationContext())
            params["cityId"] = CityUtils.getCityId().toString()
            params["platform"] = "3"

            // 1. clientSkinRequest
            val clientSkinRequest = hashMapOf<String, Any?>()
            clientSkinRequest["sceneCodeSet"] = arrayListOf("homePageNavBar", "homePageStatusBar", "homePageBanner", "homePageMyStore")
            params["clientSkinRequest"] = clientSkinRequest

            // 2. exhibitionRequest
            val exhibitionRequest = hashMapOf<String, Any?>()
            exhibitionRequest["exhibitionBoothCode"] = "homeCore"
            params["exhibitionRequest"] = exhibitionRequest

            // 3. advertiseRequest
            val advertiseRequest = hashMapOf<String, Any?>()
            advertiseRequest["advertiseBoxCode"] = "homeTop"
            advertiseRequest["sceneCode"] = "homeTab"
            advertiseRequest["clientCode"] = "fitness" // 客户端编码
            params["advertiseRequest"] = advertiseRequest

            // params is a HashMap, which implements Serializable, so this cast succeeds.
            val paramBuilder = RequestParamsHelper.builder()
                .requestData(params as (Serializable))
            if (UserInfoManager.isLogin()) {
                paramBuilder.userId("")
            }

            // On success the flags are set and the coroutine resumed before the cache write, so
            // the same instance, already carrying its computed flags, is written to
            // HomeCacheStore.
            queryClientInfo(paramBuilder.build(), object : ApiCallback<HomeKingKingBoxBean>() {
                override fun onSuccess(response: HomeKingKingBoxBean) {
                    afterKingKingResponse(homePageViewModel, response)
                    continuation.resume(response)
                    // 写缓存
                    HomeCacheStore.writePreCacheByKey(
                        activity, response, HomeModuleNames.KINGKINGBOX
                    )
                }

                // Both error paths resume with a bare Exception and write no cache, so an earlier
                // cached bean stays in place.
                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    continuation.resumeWithException(Exception())

                }

                override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                    super.onFailure(request, callback, response)
                    continuation.resumeWithException(Exception())

                }
            })
        }

        /**
         * Posts the bean, then sets canShowRedOrRecommend on every position of the first
         * exhibition; the posted object is the same instance, so observers see these flags.
         * remindType 0 disables indicators, 2 and 3 enable them, 1 enables them once per position
         * id, and null or any other value leaves the flag unchanged.
         */
        fun afterKingKingResponse(homePageViewModel: HomePageViewModel, data: HomeKingKingBoxBean) {
            homePageViewModel.homeKingKingBoxLiveData.postValue(data)
            val dataBean = data.data
            if (dataBean != null) {
                val exhibitionInfo = dataBean.exhibitionInfo
                if (exhibitionInfo != null && !exhibitionInfo.isEmpty()) {
                    val positionList = exhibitionInfo.get(0).positionList
                    if (positionList != null) {
                        for (kitechange in positionList) {
                            if (kitechange.remindType != null && kitechange.remindType == 0) {
                                kitechange.canShowRedOrRecommend = false
                            } else if (kitechange.remindType != null && kitechange.remindType == 1) {
                                //展示红点仅一次
                                if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString(HomeKingKingBoxBean.getHOME_KING_KING_BOX() + "_" + kitechange.id))) {
                                    kitechange.canShowRedOrRecommend = false
                                } else {
                                    kitechange.canShowRedOrRecommend = true
                                    PreferenceHelper.getInstance().setString(HomeKingKingBoxBean.getHOME_KING_KING_BOX() + "_" + kitechange.id, kitechange.id)
                                }
                            } else if (kitechange.remindType != null && kitechange.remindType == 2) {
                                kitechange.canShowRedOrRecommend = true
                            } else if (kitechange.remindType != null && kitechange.remindType == 3) {
                                kitechange.canShowRedOrRecommend = true
                            }
                        }
                    }
                }
            }
        }

    }


}
