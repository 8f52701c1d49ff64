/*
 * Builds and keeps up to date the home page's top bar: store name, distance, operation tag icons,
 * up to two action buttons, a location-failure banner and the skin background. UiBuilderHome binds
 * the inline copy inside the list, and StickyTopBarHolder inflates a sticky copy of the same
 * layout; both send binding through UiBuilderHome.onBindViewHolderStatic. While a copy is attached
 * to the window, MOnAttachStateChangeListener feeds it location updates and skin data from the
 * activity-scoped HomePageViewModel. That listener and the sticky holder's scroll listener both
 * choose a text palette through changeTopBarTextColor, which records the last status-bar choice in
 * that shared view model. RemoteDataSource loads the store data, reuses it from the view model
 * once present and falls back to a cache when offline.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.common.business.api.RpcApiInfo
import com.common.business.dialog.CommonDialog
import com.common.business.manager.UserInfoManager
import com.common.business.permission.PermissionConstants
import com.common.business.permission.PermissionManager
import com.common.business.router.RouterHelper
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.renmera.business.store.SelectedStore
import com.renmera.commonui.stickyheader.StickyViewProvider
import com.renmera.commonui.stickyheader.VisibleChangeFrameLayout
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.home5.bean.HomeBeans
import com.renmera.fitness.main.home5.bean.HomePageViewModel
import com.renmera.fitness.main.home5.bean.request.LatestStoreRequest
import com.renmera.fitness.main.home5.bean.response.HomeKingKingBoxBean
import com.renmera.fitness.main.home5.bean.response.MineShopHomeResBean
import com.renmera.fitness.main.home5.cache.HomeCacheStore
import com.renmera.fitness.main.home5.constants.HomeModuleNames
import com.renmera.log.ThirdLog
import com.renmera.map.event.LocationResult
import com.renmera.map.location.MapLocator
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetDataSource
import com.renmera.realpage.homefragment.nativewidget.HomeWidgetUi
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.network.NetworkStatusHelper
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.StringUtils
import com.renmera.template.drawable.SolidColorDrawable
import okhttp3.Request
import okhttp3.Call
import org.json.JSONObject
import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * HomeTopBar only groups the nested types and the companion; its itemView constructor parameter is
 * not stored, so an instance carries no state.
 */
class HomeTopBar(itemView: View) {
    /**
     * Subscribes to location updates and to the skin LiveData when itemView is attached, and
     * unsubscribes on detach, so only a copy on screen is redrawn. The activity must be a
     * ViewModelStoreOwner and a LifecycleOwner; the casts below throw ClassCastException
     * otherwise.
     */
    class MOnAttachStateChangeListener(var activity: Activity, var itemView: View) :
            View.OnAttachStateChangeListener, Observer<LocationResult> {
        /**
         * Written by both binders before or between updates; location updates read it to compute
         * the distance, and while it or its data is null the fallback distance text is shown.
         */
        var mineShopHomeResBean: MineShopHomeResBean? = null
        /**
         * Taken from the activity's ViewModelStore, so it is the same HomePageViewModel instance
         * that the binders and RemoteDataSource get for that activity.
         */
        var homePageViewModel: HomePageViewModel =
            ViewModelProvider(activity as ViewModelStoreOwner).get(HomePageViewModel::class.java)

        /**
         * LiveData sends its latest value to a newly active observer, so attaching a view repaints
         * it at once from the current location and skin, without waiting for a new event.
         */
        override fun onViewAttachedToWindow(v: View?) {
            val mLiveData = MapLocator.getInstance().locationChangeLiveData
            mLiveData.observe(activity as LifecycleOwner, this)
            val kingKingLiveData = homePageViewModel.homeKingKingBoxLiveData
            kingKingLiveData.observe(activity as LifecycleOwner, kingkingObserver)
        }

        /**
         * The same listener object stays registered on the view, so the next attach subscribes
         * again; removing here keeps a detached copy from being updated.
         */
        override fun onViewDetachedFromWindow(v: View?) {
            val mLiveData = MapLocator.getInstance().locationChangeLiveData
            mLiveData.removeObserver(this)
            val liveData = homePageViewModel.homeKingKingBoxLiveData
            liveData.removeObserver(kingkingObserver)
        }

        /**
         * On a successful fix, hides the failure banner and refreshes the distance; on failure,
         * shows the banner and leaves the distance text as it was. Views are looked up on every
         * event rather than cached.
         */
        override fun onChanged(t: LocationResult) {
            val mlayoutlocationFail = itemView.findViewById<View>(R.id.layout_location_fail)
            val mStoreDistanceText = itemView.findViewById<TextView>(R.id.tv_home_top_bar_store_distance)
            if (t.isLocationSuccess) {
                mlayoutlocationFail.visibility = View.GONE
                // A distance is written only when the locator has an address and the bound bean
                // carries data; any other case gets WORD_NO_DISTANCE.
                if (MapLocator.getInstance().getAddress() != null && mineShopHomeResBean != null && mineShopHomeResBean!!.data != null) {
                    if (mStoreDistanceText != null) {
                        mStoreDistanceText.text = "距离你 " + mineShopHomeResBean!!.data.calculateLineDistance()
                    }
                } else {
                    if (mStoreDistanceText != null) {
                        mStoreDistanceText.text = UiBuilderHome.WORD_NO_DISTANCE
                    }
                }
            } else {
                mlayoutlocationFail.visibility = View.VISIBLE
            }
        }

        /**
         * Applies the skin: picks the nav-bar skin entry, paints the bar background, picks the
         * text palette from the skin's text color and the white overlay's opacity, then paints the
         * location-failure background.
         */
        private val kingkingObserver: Observer<HomeKingKingBoxBean?> = object : Observer<HomeKingKingBoxBean?> {
            override fun onChanged(homeKingKingBoxBean: HomeKingKingBoxBean?) {
                val mStoreNameText = itemView.findViewById<TextView>(R.id.tv_home_top_bar_store_name)
                val mTopBarBg = itemView.findViewById<ImageView>(R.id.iv_top_bar_bg)
                val mTopBarWhiteBg = itemView.findViewById<View>(R.id.iv_top_bar_bg_white)
                val mLocationFailBg = itemView.findViewById<ImageView>(R.id.iv_location_fail_bg)
                // Stays null unless a clientSkinInfo entry has sceneCode "homePageNavBar"; when
                // several match, the loop keeps the last, e.g. entries [A nav bar, B other, C nav
                // bar] select C.
                var clientSkinInfo: HomeKingKingBoxBean.ClientSkinInfo? = null
                if (homeKingKingBoxBean?.data != null && homeKingKingBoxBean?.data?.clientSkinInfo != null && homeKingKingBoxBean.data?.clientSkinInfo!!.isNotEmpty()) {
                    // 多个导航栏皮肤配置时取最后一个
                    for (skinInfo in homeKingKingBoxBean.data?.clientSkinInfo!!) {
                        if ("homePageNavBar" == skinInfo.sceneCode) {
                            clientSkinInfo = skinInfo
                        }
                    }
                }

                // Null whenever no nav-bar skin was found, which also makes the location-failure
                // branch below fall back to white.
                val placeList = clientSkinInfo?.placeList
                if (clientSkinInfo != null && placeList != null && placeList.isNotEmpty()) {
                    // Only the first place entry's image is used, requested at the LARGE size
                    // through ImageUrlUtils.
                    Glide.with(activity).load(
                        ImageUrlUtils.handleUrl(
                            IImage.OriginSize.LARGE, placeList[0].imgUrl
                        )
                    ).into(mTopBarBg)
                } else {
                    // With no skin or an empty place list, a solid white drawable replaces any
                    // image loaded by an earlier update.
                    mTopBarBg.setImageDrawable(SolidColorDrawable(Color.WHITE))
                }

                // True only when the skin's text color, lowercased, equals "#ffffff" or
                // "#ffffffff"; e.g. "#FFFFFF" matches but "#fff" or a null color does not.
                val hasWhiteBg =
                    clientSkinInfo != null && clientSkinInfo.textColor != null && ("#ffffffff" == clientSkinInfo.textColor?.lowercase() || "#ffffff" == clientSkinInfo.textColor?.lowercase())
                // With that text color, the palette follows the white overlay's opacity: alpha 0.8
                // or more passes true, less passes false, e.g. alpha 0.5 gives false. Any other
                // skin, or none, always passes true.
                if (hasWhiteBg) {
                    if (mTopBarWhiteBg.alpha >= 0.8f) {
                        changeTopBarTextColor(
                            activity,
                            homePageViewModel,
                            itemView,
                            mStoreNameText,
                            true
                        )
                    } else {
                        changeTopBarTextColor(
                            activity,
                            homePageViewModel,
                            itemView,
                            mStoreNameText,
                            false
                        )
                    }
                } else {
                    changeTopBarTextColor(
                        activity,
                        homePageViewModel,
                        itemView,
                        mStoreNameText,
                        true
                    )
                }


                // Advertise info is read only to decide whether the failure banner gets an image;
                // none of its fields are drawn here.
                var advertiseInfo: HomeKingKingBoxBean.AdvertiseInfo? = null
                if (homeKingKingBoxBean?.data != null) {
                    advertiseInfo = homeKingKingBoxBean.data?.advertiseInfo
                }
                val list = advertiseInfo?.list
                // Needs both a non-empty advertise list and a non-empty skin place list; the image
                // loaded is still the skin's first place image, not an advertise entry.
                if (advertiseInfo != null
                    && list != null && list.isNotEmpty()
                    && placeList != null && placeList.isNotEmpty()
                ) {
                    Glide.with(activity).load(
                        ImageUrlUtils.handleUrl(
                            IImage.OriginSize.LARGE, placeList[0].imgUrl
                        )
                    ).into(mLocationFailBg)
                } else {
                    // Otherwise the banner background is reset to solid white.
                    mLocationFailBg.setImageDrawable(SolidColorDrawable(Color.WHITE))
                }
            }
        }

    }

    /**
     * Supplies the sticky copy of the bar. getStickyView must run before onBindView so that
     * attachStateChangeListener exists to receive the bean; onBindView fills homePageViewModel,
     * which the scroll listener reads, so scrolling before the first bind finds no skin and passes
     * true.
     */
    class StickyTopBarHolder : StickyViewProvider<MineShopHomeResBean>() {
        /**
         * Scroll distance in pixels, from 30dp, over which the white overlay goes from transparent
         * to opaque.
         */
        val alphaDistance = DensityUtils.dip2px(30).toFloat()
        var homePageViewModel: HomePageViewModel? = null
        var attachStateChangeListener: MOnAttachStateChangeListener? = null
        var holder: UiBuilderHome? = null
        var scrollListener: RecyclerView.OnScrollListener? = null
        /**
         * Looked up on the activity, not inside the sticky view; if the activity has no such view,
         * no scroll listener is registered.
         */
        var homepage_rv_waterfull_rv: RecyclerView? = null
        var iv_top_bar_bg_white: View? = null
        var iv_location_fail_bg: View? = null
        /**
         * Inflates a fresh layout without a parent, keeps references to the overlay views and
         * hooks up the attach and scroll listeners. Each call creates new listener objects and
         * adds one more scroll listener to the list.
         */
        override fun getStickyView(context: Context): View {
            val mActivity = context as Activity
            val itemView: View = UiBuilderHome.getLayout(context, null)
            homepage_rv_waterfull_rv = mActivity.findViewById(R.id.homepage_rv_waterfull_rv)
            iv_top_bar_bg_white = itemView.findViewById(R.id.iv_top_bar_bg_white)
            iv_location_fail_bg = itemView.findViewById(R.id.iv_location_fail_bg)
            val tv_home_top_bar_store_name =
                itemView.findViewById<TextView>(R.id.tv_home_top_bar_store_name)

            // The listener holds this sticky view, so location and skin updates reach this copy
            // only while it is attached.
            attachStateChangeListener = MOnAttachStateChangeListener(mActivity, itemView)
            itemView.addOnAttachStateChangeListener(attachStateChangeListener)
            // On every scroll, fades the white overlay and the failure background against each
            // other from the first item's offset, then picks the palette again from the current
            // skin.
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Requires the list to use a StaggeredGridLayoutManager; the cast throws
                    // ClassCastException otherwise.
                    val staggeredGridLayoutManager =
                        recyclerView.layoutManager as StaggeredGridLayoutManager
                    // Passing null makes the manager allocate an array with one first-visible
                    // position per span; only span 0 is checked.
                    val firstVisiblePositionList =
                        staggeredGridLayoutManager.findFirstVisibleItemPositions(null)
                    // 首项可见时按其滚动距离渐变白色背景
                    if (firstVisiblePositionList[0] == 0) {
                        // Returns null when position 0 has no laid-out view, in which case both
                        // alphas keep their previous values.
                        val view = staggeredGridLayoutManager.findViewByPosition(
                            firstVisiblePositionList[0]
                        )
                        if (view != null) {
                            // The overlay alpha works out to -top / alphaDistance. E.g. with
                            // alphaDistance 90px (30dp at density 3): top 0 gives alpha 0 and
                            // failure background 1; top -45 gives 45 / 90, alpha 0.5 and 0.5; top
                            // -90 gives alpha 1 and 0. This code does not clamp, so a top above
                            // -90 scrolled further yields alpha above 1 and a negative complement.
                            val totalItemDistance = (alphaDistance + view.top).toFloat()
                            val alpha = 1 - (totalItemDistance / alphaDistance)
                            iv_top_bar_bg_white?.alpha = alpha
                            iv_location_fail_bg?.alpha = 1 - alpha
                        }
                    } else {
                        // Once the first item is scrolled out of span 0, the overlay is fully
                        // opaque and the failure background fully transparent.
                        iv_top_bar_bg_white?.alpha = 1f
                        iv_location_fail_bg?.alpha = 0f
                    }

                    // Reads the skin's current value rather than observing it, and picks the entry
                    // with the same last-match rule as kingkingObserver.
                    val liveData = homePageViewModel?.homeKingKingBoxLiveData
                    val homeKingKingBoxBean = liveData?.value
                    var clientSkinInfo: HomeKingKingBoxBean.ClientSkinInfo? = null
                    if (homeKingKingBoxBean?.data != null && homeKingKingBoxBean?.data?.clientSkinInfo != null && homeKingKingBoxBean.data?.clientSkinInfo!!.isNotEmpty()) {
                        // 多个导航栏皮肤配置时取最后一个
                        for (skinInfo in homeKingKingBoxBean.data?.clientSkinInfo!!) {
                            if ("homePageNavBar" == skinInfo.sceneCode) {
                                clientSkinInfo = skinInfo
                            }
                        }
                    }

                    val hasWhiteBg =
                        clientSkinInfo != null && clientSkinInfo.textColor != null && ("#ffffffff" == clientSkinInfo.textColor?.lowercase() || "#ffffff" == clientSkinInfo.textColor?.lowercase())
                    // Same thresholds as kingkingObserver, applied to the opacity just set above.
                    // The !! requires the inflated layout to contain iv_top_bar_bg_white.
                    if (hasWhiteBg) {
                        if (iv_top_bar_bg_white!!.alpha >= 0.8f) {
                            changeTopBarTextColor(
                                mActivity,
                                homePageViewModel,
                                itemView,
                                tv_home_top_bar_store_name,
                                true
                            )
                        } else {
                            changeTopBarTextColor(
                                mActivity,
                                homePageViewModel,
                                itemView,
                                tv_home_top_bar_store_name,
                                false
                            )
                        }
                    } else {
                        changeTopBarTextColor(
                            mActivity,
                            homePageViewModel,
                            itemView,
                            tv_home_top_bar_store_name,
                            true
                        )
                    }

                }
            }
            // Registers the listener on the list found above; a null list leaves the sticky bar
            // without scroll-driven fading.
            scrollListener?.let { homepage_rv_waterfull_rv?.addOnScrollListener(it) }
            return itemView
        }

        /**
         * A null view returns early. Otherwise the view model is fetched for the scroll listener,
         * the bean is handed to the attach listener for distance updates, and the shared binder
         * runs with isSticky true so the background image is hidden.
         */
        override fun onBindView(stickyView: View?, mineShopHomeResBean: MineShopHomeResBean?) {
            if (stickyView == null) return
            val mActivity: Activity = stickyView.context as Activity
            homePageViewModel = ViewModelProvider(mActivity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
            attachStateChangeListener?.mineShopHomeResBean = mineShopHomeResBean
            UiBuilderHome.onBindViewHolderStatic(mActivity, stickyView, mineShopHomeResBean, true)

        }
    }

    /**
     * The inline copy of the bar inside the list; the companion holds the binding code that the
     * sticky holder reuses.
     */
    class UiBuilderHome(itemView: View) : HomeWidgetUi(itemView) {
        companion object {
            /**
             * Fallback distance text; the private setter leaves it changeable only inside the
             * companion.
             */
            var WORD_NO_DISTANCE = "暂时获取不到距离"
                private set
            /**
             * Height of the bar itself in pixels, without the status bar; dealStatusBar adds the
             * status bar height to it.
             */
            val TopBarHeight = DensityUtils.dip2px(59)

            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                return LayoutInflater.from(context)
                    .inflate(R.layout.act_homepage_native_viewholder_top_bar, parent, false)
            }

            @JvmStatic
            fun onBindViewHolderStatic(
                    activity: Activity,
                    itemView: View?,
                    data: Any?,
                    isSticky: Boolean
            ) {
                data?.let {
                    if (it is MineShopHomeResBean) {
                        it.data?.let { data ->
                            val mStoreNameText = itemView?.findViewById<TextView>(R.id.tv_home_top_bar_store_name)
                            val mStoreDistanceText = itemView?.findViewById<TextView>(R.id.tv_home_top_bar_store_distance)
                            val mTopBarBgimg = itemView?.findViewById<ImageView>(R.id.iv_top_bar_bg)
                            val mlayoutlocationFail = itemView?.findViewById<RoundLinearLayout>(R.id.round_location_fail)
                            val mlayoutLayoutStoreOperationTags = itemView?.findViewById<View>(R.id.layout_home_top_bar_store)
                            val mlayoutStoreOPerationTags = itemView?.findViewById<LinearLayout>(R.id.layout_store_operation_tags)
                            val mlayoutOperationTags = itemView?.findViewById<LinearLayout>(R.id.layout_operation_tags)

                            val action1Layout = itemView?.findViewById<RelativeLayout>(R.id.layout_home_top_bar_action1)
                            val action1image = itemView?.findViewById<ImageView>(R.id.iv_home_top_bar_action1_img)
                            val action1Text = itemView?.findViewById<TextView>(R.id.tv_home_top_bar_action1_txt)

                            val action2Layout = itemView?.findViewById<RelativeLayout>(R.id.layout_home_top_bar_action2)
                            val action2image = itemView?.findViewById<ImageView>(R.id.iv_home_top_bar_action2_img)
                            val action2Text = itemView?.findViewById<TextView>(R.id.tv_home_top_bar_action2_txt)
                            //适配沉浸式状态栏
                            dealStatusBar(activity, itemView)

                            // Rounds the failure banner corners to 12dp on every bind.
                            mlayoutlocationFail?.setRadius(DensityUtils.dip2px(12))

                            // Opens the store list and map screen with the bound store's id, then
                            // logs a click whose store id and name come from SelectedStore rather
                            // than from data.
                            mlayoutLayoutStoreOperationTags?.setOnClickListener { v ->
                                val statusEventPrama = Bundle()
                                statusEventPrama.putString("storeId", data.getStoreId())
                                statusEventPrama.putBoolean("excludeFictionStore", true)
                                RouterHelper.goRouter(
                                    activity, "/storeSelect/storeListAndMap", statusEventPrama
                                )

                                val param = JSONObject()
                                param.put("store_id", SelectedStore.getSelectStoreId())
                                param.put("store_name", SelectedStore.getSelectStoreName())
                                ThirdLog.logTrack("home_page_store_click", param)
                            }
                            // Store name and distance are rewritten on every bind.
                            mStoreNameText?.text = data.getStoreName()

                            // Here only an address is needed for a distance; without one the
                            // fallback text is shown.
                            if (MapLocator.getInstance().getAddress() != null) {
                                mStoreDistanceText?.text = "距离你 " + data.calculateLineDistance()
                            } else {
                                mStoreDistanceText?.text = WORD_NO_DISTANCE
                            }
                            // INVISIBLE keeps the image's space in the sticky copy, whose look
                            // comes from the overlays; the inline copy shows the image.
                            if (isSticky) {
                                mTopBarBgimg?.visibility = View.INVISIBLE
                            } else {
                                mTopBarBgimg?.visibility = View.VISIBLE
                            }

                            //营运标签
                            mlayoutStoreOPerationTags?.removeAllViews()
                            // Each tag becomes an ImageView sized from the tag's width and height
                            // in dp with a 4dp right margin, e.g. a 36 by 16 tag at density 3 is
                            // 108 by 48 px. The row is emptied first so a rebind does not stack
                            // duplicate icons.
                            var storeOperationTags = data.storeOperationTags
                            if (storeOperationTags != null) {
                                for (iconTag in storeOperationTags) {
                                    // A NumberFormatException while building one tag skips only
                                    // that tag; the loop goes on with the rest.
                                    try {
                                        val imageView = ImageView(itemView!!.context)
                                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                                        val params = LinearLayout.LayoutParams(
                                            DensityUtils.dip2px(iconTag.width.toInt()),
                                            DensityUtils.dip2px(iconTag.height.toInt())
                                        )
                                        params.rightMargin = DensityUtils.dip2px(4)
                                        Glide.with(itemView.context)
                                            .load(
                                                ImageUrlUtils.handleUrl(
                                                    IImage.OriginSize.SUPPER_SMALL,
                                                    iconTag.icon
                                                )
                                            )
                                            .into(imageView)
                                        mlayoutStoreOPerationTags?.addView(imageView, params)
                                    } catch (e: NumberFormatException) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            //营运标签
                            mlayoutOperationTags?.removeAllViews()
                            // Second tag row, built with exactly the same rules as the row above.
                            var operationTags = data.operationTags
                            if (operationTags != null) {
                                for (iconTag in operationTags) {
                                    try {
                                        val imageView = ImageView(itemView!!.context)
                                        imageView.scaleType = ImageView.ScaleType.FIT_XY
                                        val params = LinearLayout.LayoutParams(
                                            DensityUtils.dip2px(iconTag.width.toInt()),
                                            DensityUtils.dip2px(iconTag.height.toInt())
                                        )
                                        params.rightMargin = DensityUtils.dip2px(4)
                                        Glide.with(itemView.context)
                                            .load(
                                                ImageUrlUtils.handleUrl(
                                                    IImage.OriginSize.SUPPER_SMALL,
                                                    iconTag.icon
                                                )
                                            )
                                            .into(imageView)
                                        mlayoutOperationTags?.addView(imageView, params)
                                    } catch (e: NumberFormatException) {
                                        e.printStackTrace()
                                    }
                                }
                            }

                            // Both buttons are hidden first so a bind with fewer config entries
                            // clears buttons shown by an earlier bind.
                            action1Layout?.visibility = View.GONE
                            action2Layout?.visibility = View.GONE
                            val list = data.resourcesConfig
                            if (list != null && list.isNotEmpty()) {
                                // Entry 0 fills the first button and entry 1 the second; entries
                                // from index 2 on are ignored.
                                for (i in list.indices) {
                                    val topBarInfo = list[i]
                                    if (i == 0) {
                                        action1Layout?.visibility = View.VISIBLE
                                        action1Text?.text = topBarInfo.text
                                        // The !! requires the layout to contain the first button's
                                        // image view.
                                        Glide.with(activity)
                                            .load(
                                                ImageUrlUtils.handleUrl(
                                                    IImage.OriginSize.SUPPER_SMALL,
                                                    topBarInfo.icon
                                                )
                                            )
                                            .into(action1image!!)
                                        // A click routes to the entry's link and logs the entry's
                                        // event name with store fields only when that name is not
                                        // empty; each listener captures its own entry.
                                        action1Layout?.setOnClickListener {
                                            UrlRouter(activity).router(topBarInfo.link)
                                            if (!StringUtils.isEmpty(topBarInfo.clickEventName)) {
                                                val params = JSONObject()
                                                params.put("store_id", data.getStoreId())
                                                params.put("store_name", data.getStoreName())
                                                params.put("store_status", data.activeStatus)
                                                params.put("store_brand", data.brandType)
                                                ThirdLog.logTrack(topBarInfo.clickEventName, params)
                                            }
                                        }
                                    } else if (i == 1) {
                                        // Second button, filled from entry 1 with the same rules
                                        // as the first.
                                        action2Layout?.visibility = View.VISIBLE
                                        action2Text?.text = topBarInfo.text
                                        Glide.with(activity)
                                            .load(
                                                ImageUrlUtils.handleUrl(
                                                    IImage.OriginSize.SUPPER_SMALL,
                                                    topBarInfo.icon
                                                )
                                            )
                                            .into(action2image!!)
                                        action2Layout?.setOnClickListener {
                                            UrlRouter(activity).router(topBarInfo.link)
                                            if (!StringUtils.isEmpty(topBarInfo.clickEventName)) {
                                                val params = JSONObject()
                                                params.put("store_id", data.getStoreId())
                                                params.put("store_name", data.getStoreName())
                                                params.put("store_status", data.activeStatus)
                                                params.put("store_brand", data.brandType)
                                                ThirdLog.logTrack(topBarInfo.clickEventName, params)
                                            }
                                        }
                                    }
                                }
                            }

                            // GPS 未开启时引导去系统设置，否则申请定位权限
                            mlayoutlocationFail?.setOnClickListener {
                                // With GPS off, shows a one-button dialog whose confirm opens the
                                // system location source settings; with GPS on, asks for the
                                // location permissions.
                                if (!MapLocator.getInstance().isGPSOpen(activity)) {
                                    val mDialogConfirm = CommonDialog(activity, 0)
                                    mDialogConfirm.show()
                                    mDialogConfirm.setTitle("系统定位服务已关闭")
                                    mDialogConfirm.setContent("示例健身需要您的位置信息，为您提供准确的服务")
                                    mDialogConfirm.setConfirmText("去设置")
                                    mDialogConfirm.showCancelButton(false)
                                    mDialogConfirm.setConfirmListener { v, dialog ->
                                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                                        activity.startActivityForResult(intent, 10)
                                    }
                                } else {
                                    // Granting triggers a fresh location request tagged with the
                                    // caller name.
                                    PermissionManager.requestPermission(activity, object : PermissionManager.PermissionResultCallback {
                                        override fun onGranted(permissions: List<String>) {
                                            MapLocator.getInstance().getLocation("HomeTopBar")
                                        }

                                        override fun onDenied(permissions: List<String>) {
                                            // Only a permanent denial leads to the app settings
                                            // dialog; an ordinary denial does nothing further.
                                            if (PermissionManager.hasAlwaysDeniedPermission(activity, *PermissionConstants.LOCATION)) {
                                                PermissionManager.showSettingDialog(activity, "示例健身需要您的位置信息，为您提供准确的服务")
                                            }
                                        }
                                    }, *PermissionConstants.LOCATION)
                                }
                            }
                        }
                    }

                }
            }

            @JvmStatic
            fun dealStatusBar(activity: Activity, itemView: View?) {
                val mTopBarView = itemView?.findViewById<RelativeLayout>(R.id.navbar_root)
                val mStatusBarView = itemView?.findViewById<RelativeLayout>(R.id.layout_top_bar)
                val mTopBarBgimg = itemView?.findViewById<ImageView>(R.id.iv_top_bar_bg)
                val mTopBarWhiteBg = itemView?.findViewById<View>(R.id.iv_top_bar_bg_white)
                // Android 5.0 及以上才做状态栏沉浸
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Stays -1 if the platform dimension is not found, which gives a top margin of
                    // -1 and backgrounds one pixel shorter than TopBarHeight.
                    var statusBarHeight = -1
                    // 按名称查找系统状态栏高度资源
                    val resourceId =
                        activity.resources.getIdentifier("status_bar_height", "dimen", "android")
                    if (resourceId > 0) {
                        statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
                    }
                    // E.g. a 72px status bar and TopBarHeight 177px (59dp at density 3) give a
                    // 72px top margin and 249px tall background views.
                    val params = mTopBarView?.getLayoutParams() as RelativeLayout.LayoutParams
                    params.topMargin = statusBarHeight
                    mTopBarView?.setLayoutParams(params)

                    val imageBgparams =
                        mTopBarBgimg?.getLayoutParams() as RelativeLayout.LayoutParams
                    imageBgparams.height = TopBarHeight + statusBarHeight
                    mTopBarBgimg?.setLayoutParams(imageBgparams)

                    val imageBgWhiteparams =
                        mTopBarWhiteBg?.getLayoutParams() as RelativeLayout.LayoutParams
                    imageBgWhiteparams.height = statusBarHeight + TopBarHeight
                    mTopBarWhiteBg?.setLayoutParams(imageBgWhiteparams)

                } else {
                    // Before API 21 no margin is applied; only the layout_top_bar container is set
                    // to the bar height.
                    val statusBarParams = mStatusBarView?.getLayoutParams()
                    if (statusBarParams != null) {
                        statusBarParams.height = TopBarHeight
                    }
                    mStatusBarView?.setLayoutParams(statusBarParams)
                }
            }


        }

        /**
         * Found on the activity at every bind; its visibility changes toggle this row's bar and
         * banner.
         */
        var mHeaderLayout: VisibleChangeFrameLayout? = null
        var attachStateChangeListener: MOnAttachStateChangeListener? = null

        /**
         * Wires the header visibility listener, keeps one attach listener per holder with the
         * latest bean, then runs the shared binder with isSticky false.
         */
        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (Any?) -> Any?) {
            mHeaderLayout = activity.findViewById(R.id.header_layout)
            val mRlStatusBar = itemView.findViewById<RelativeLayout>(R.id.navbar_root)
            val mlayoutlocationFail = itemView.findViewById<View>(R.id.round_location_fail)
            mHeaderLayout?.setVisibilityChangeListener { visibility ->
                if (visibility == View.VISIBLE) {
                    // While the header layout is visible, the inline bar and fail banner keep
                    // their space but are hidden.
                    mRlStatusBar?.visibility = View.INVISIBLE
                    mlayoutlocationFail?.visibility = View.INVISIBLE
                } else {
                    mRlStatusBar?.visibility = View.VISIBLE
                    mlayoutlocationFail?.visibility = View.VISIBLE
                }
            }

            // Created once per holder and reused, so rebinding changes only the bean it reads.
            if (attachStateChangeListener == null) {
                attachStateChangeListener =
                    MOnAttachStateChangeListener(
                        activity,
                        itemView
                    )
            }
            attachStateChangeListener?.mineShopHomeResBean = data as? MineShopHomeResBean
            // Removing before adding keeps a rebound view from registering the same listener
            // twice, which would subscribe it twice on each attach.
            itemView.removeOnAttachStateChangeListener(attachStateChangeListener)
            itemView.addOnAttachStateChangeListener(attachStateChangeListener)

            // isSticky false keeps the skin background image visible in the inline copy.
            onBindViewHolderStatic(activity, itemView, data, false)
        }
    }

    companion object {
        /**
         * Repaints the bar only when the requested palette differs from the current one, judged by
         * whether the store name's current color equals -16777216. true uses that constant for
         * name and arrow, #534E63 for distance and actions and #FF5A20 for the location icon;
         * false uses -1 for all of them.
         */
        fun changeTopBarTextColor(
                activity: Activity?,
                homePageViewModel: HomePageViewModel?,
                itemView: View,
                tv_home_top_bar_store_name: TextView,
                black: Boolean
        ) {
            val currentColor = tv_home_top_bar_store_name.currentTextColor
            // E.g. current color -16777216 with black true gives true != true, so nothing is
            // repainted; current color -1 with black true repaints.
            if (black != (-16777216 == currentColor)) {
                val textColor = if (black) -16777216 else -1
                val distanceColor = if (black) Color.parseColor("#534E63") else -1
                val highlightColor = if (black) Color.parseColor("#FF5A20") else -1

                // The store name is looked up again by id; the passed TextView serves only for the
                // color check above.
                itemView.findViewById<TextView>(R.id.tv_home_top_bar_store_name).setTextColor(textColor)
                itemView.findViewById<TextView>(R.id.tv_home_top_bar_store_distance)
                    .setTextColor(distanceColor)
                itemView.findViewById<ImageView>(R.id.iv_home_top_bar_action1_img)
                    .setColorFilter(distanceColor)
                itemView.findViewById<ImageView>(R.id.iv_home_top_bar_action2_img)
                    .setColorFilter(distanceColor)
                itemView.findViewById<TextView>(R.id.tv_home_top_bar_action1_txt)
                    .setTextColor(distanceColor)
                itemView.findViewById<TextView>(R.id.tv_home_top_bar_action2_txt)
                    .setTextColor(distanceColor)
                // The arrow follows the name color and the location icon the highlight color,
                // while action icons and texts follow the distance color.
                itemView.findViewById<ImageView>(R.id.iv_home_top_bar_store_arrow)
                    .setColorFilter(textColor)
                itemView.findViewById<ImageView>(R.id.iv_home_top_bar_store_loaction)
                    .setColorFilter(highlightColor)
            }

            // Calls setWindowLightBar only when the stored flag differs. With a null view model
            // the comparison null != black is true, so the call is always made and the assignment
            // below is skipped; otherwise the stored flag stops both bar copies from repeating the
            // same call.
            if (homePageViewModel?.statusBarColorBlack != black) {
                StatusBarUtils.setWindowLightBar(activity, black)
            }
            homePageViewModel?.statusBarColorBlack = black
        }
    }

    /**
     * Loads the data shown in the bar; one shared instance serves every caller.
     */
    object RemoteDataSource : HomeWidgetDataSource {
        /**
         * Posts request to the named RPC method, version v2, and returns the network Call.
         */
        private fun homePageLatestStore(request: Any, callback: ApiCallback<MineShopHomeResBean>): Call? {
            val apiInfo: ApiInfo = RpcApiInfo("com.lanvivia.ground.api.front.user.UserStoreService", "homePageLatestStore", "v2")
            return ApiFactory.getInstance().post(apiInfo, request, callback)
        }

        /**
         * Suspends until one branch resumes the continuation, ending with the bean or a failure
         * carrying a bare Exception. Each path resumes exactly once, since suspendCoroutine throws
         * IllegalStateException on a second resume.
         */
        override suspend fun getRemoteData(activity: ComponentActivity?, homeKingKingBoxBean: HomeBeans.GroupConfig?, needFake: Boolean): MineShopHomeResBean =
            suspendCoroutine { continuation ->
                if (activity != null) {
                    val mHomePageViewModel = ViewModelProvider(activity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
                    // With a network, the request path runs; without one, the cached TOPBAR entry
                    // is used.
                    if (NetworkStatusHelper.hasNetworkAvailable()) {
                        requestWhenNetworkAvailable(mHomePageViewModel, activity, continuation)
                    } else {
                        // 无网络时读取缓存
                        val cachesInfo: Serializable? = HomeCacheStore.getPreCacheByKey(activity, HomeModuleNames.TOPBAR)
                        // A missing cache entry, or one of another type, fails; a cached bean is
                        // posted to the view model with postValue, which can be called from any
                        // thread, and returned.
                        if (cachesInfo == null) {
                            continuation.resumeWith(Result.failure(Exception()))
                        } else if (cachesInfo is MineShopHomeResBean) {
                            mHomePageViewModel.mineShopHomeLiveData.postValue(cachesInfo)
                            continuation.resumeWith(Result.success(cachesInfo))
                        } else {
                            continuation.resumeWith(Result.failure(Exception()))
                        }
                    }
                } else {
                    // Without an activity there is no view model or cache to use, so the call
                    // fails at once.
                    continuation.resumeWith(Result.failure(Exception()))
                }
            }

        /**
         * If the view model already holds a bean, it is returned without a request, so once loaded
         * later calls reuse it for the lifetime of that view model.
         */
        private fun requestWhenNetworkAvailable(mHomePageViewModel: HomePageViewModel, act: ComponentActivity, continuation: Continuation<MineShopHomeResBean>) {
            if (mHomePageViewModel.mineShopHomeLiveData.value == null) {
                val mLatestStoreRequest = LatestStoreRequest()
                // Only a logged-out user sends the locally chosen store id.
                if (!UserInfoManager.isLogin()) {
                    mLatestStoreRequest.storeId = mHomePageViewModel.selfSelectStoreId
                }
                // City id is sent as a string; latitude and longitude come from the locator's
                // address, or "0" each when there is none.
                mLatestStoreRequest.cityId = CityUtils.getCityId().toString()
                if (MapLocator.getInstance().getAddress() != null) {
                    mLatestStoreRequest.lat = MapLocator.getInstance().getAddress().lat.toString()
                    mLatestStoreRequest.lng = MapLocator.getInstance().getAddress().lng.toString()
                } else {
                    mLatestStoreRequest.lat = "0"
                    mLatestStoreRequest.lng = "0"
                }
                // The store request travels wrapped in a CommonRequest.
                val request = CommonRequest<LatestStoreRequest>()
                request.setRequestData(mLatestStoreRequest)
                if (UserInfoManager.isLogin()) {
                    request.setUserId("")
                }

                homePageLatestStore(
                    request,
                    object : ApiCallback<MineShopHomeResBean>() {
                        // Stores the bean in the view model with setValue, which LiveData only
                        // accepts on the main thread, writes it to the TOPBAR cache for later
                        // offline starts, then resumes.
                        override fun onSuccess(bean: MineShopHomeResBean) {
                            mHomePageViewModel.mineShopHomeLiveData.value = bean
                            HomeCacheStore.writePreCacheByKey(act, bean, HomeModuleNames.TOPBAR)
                            continuation.resumeWith(Result.success(bean))
                        }

                        // After the base handling, fails with a new Exception that carries no
                        // detail from the response.
                        override fun onError(netModel: ApiResponse?) {
                            super.onError(netModel)
                            val exception = Exception()
                            continuation.resumeWith(Result.failure(exception))
                        }

                        // Same as onError: base handling first, then a failure with a plain
                        // Exception.
                        override fun onFailure(request: ApiRequest?, apiCallback: ApiCallback<*>?, response: Request?) {
                            super.onFailure(request, apiCallback, response)
                            val exception = Exception()
                            continuation.resumeWith(Result.failure(exception))
                        }
                    })
            } else {
                continuation.resumeWith(Result.success(mHomePageViewModel.mineShopHomeLiveData.value!!))
            }
        }
    }

}
