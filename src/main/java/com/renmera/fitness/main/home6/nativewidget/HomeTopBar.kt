/*
 * Builds and drives the home page's top navigation bar: a city selector, two action buttons and a
 * tap-to-retry area shown when location fails. UiBuilderHome binds the bar as a list row and, once
 * per builder, hooks the waterfall RecyclerView's scrolling to fade a white header in, switch a
 * fixed copy of the bar on and off, hide a floor view and keep the bar's text and status bar icons
 * readable. StickyHeaderHolder inflates the same layout as a sticky copy. Both copies go through
 * onBindViewHolderStatic and an MOnAttachStateChangeListener, which, while the view is attached,
 * reacts to location results (53 dp versus 93 dp bar) and to banner data (background images and
 * colors). The bar height in the companion and the status bar flags in HomePageViewModel are
 * shared by all of these paths.
 */
package com.renmera.fitness.main.home6.nativewidget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.common.business.router.UrlRouter
import com.common.business.utils.CityUtils
import com.renmera.commonui.stickyheader.StickyHeaderModel
import com.renmera.commonui.stickyheader.VisibleChangeFrameLayout
import com.renmera.commonui.utils.ImageUrlHelper
import com.renmera.commonui.utils.image.IImage
import com.renmera.commonui.view.RoundLinearLayout
import com.renmera.fitness.R
import com.renmera.fitness.main.MainNavigator
import com.renmera.fitness.main.home6.bean.HomePageViewModel
import com.renmera.fitness.main.home6.bean.GroupBean2
import com.renmera.fitness.main.home6.bean.response.HomeTopBannerBean
import com.renmera.fitness.main.home6.bean.response.MineShopHomeResBean
import com.renmera.ledian.LedianNodeBinder
import com.renmera.ledian.track.LeDianTracker
import com.renmera.map.event.LocationChangeEvent
import com.renmera.map.manager.LKLocationManager
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.screenadaptation.util.StatusBarUtils as ScreenUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlin.jvm.JvmStatic

class HomeTopBar(itemView: View) {
    /**
     * Binds the bar when it appears as a list row. Its fields persist across binds, so the view
     * model, scroll listener and attach listener are each created once per builder and reused.
     */
    class UiBuilderHome(itemView: View) : HomeWidgetUi(itemView) {
        /**
         * Stays null until the first bind, and its being non-null is what stops later binds from
         * adding a second listener to the RecyclerView.
         */
        var scrollListener: RecyclerView.OnScrollListener? = null
        var homePageViewModel: HomePageViewModel? = null
        /**
         * Created on the first bind, then removed and re-added on every bind, so itemView holds a
         * single registration of it.
         */
        var attachStateChangeListener: MOnAttachStateChangeListener? = null

        var mHeaderLayout: VisibleChangeFrameLayout? = null
        var homepage_rv_waterfull_rv: RecyclerView? = null
        var mFloor1D5: View? = null

        /**
         * Zero means not yet measured. It is filled on the first bind and then reused by the
         * scroll handler and the posted visibility check.
         */
        var statusBarHeight: Int = 0
        /**
         * Created lazily as a white ColorDrawable and set as the header layout's background. The
         * scroll handler then changes only its alpha, so the header fades in and out without a new
         * drawable.
         */
        var headerBgDrawable: Drawable? = null

        override fun onBindViewHolder(activity: Activity, data: Any?, removeData: (data: Any?) -> Any?) {
            // The provider is keyed to the activity's store, so this is the same HomePageViewModel
            // instance the attach listener and RemoteDataLoader use. The cast throws if the
            // activity is not a ViewModelStoreOwner.
            if (homePageViewModel == null) {
                homePageViewModel =
                    ViewModelProvider(activity as ViewModelStoreOwner).get(HomePageViewModel::class.java)
            }
            if (statusBarHeight == 0) {
                statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
            }

            mHeaderLayout = activity.findViewById(R.id.header_layout)
            mFloor1D5 = activity.findViewById(R.id.layout_floor_1_5)

            val layout_top_bar = itemView.findViewById<RelativeLayout>(R.id.navbar_root)
            val round_location_fail = itemView.findViewById<View>(R.id.round_location_fail)
            val layout_top_bar_bg_fix = activity.findViewById<VisibleChangeFrameLayout>(R.id.layout_top_bar_bg_fix)
            homepage_rv_waterfull_rv = activity.findViewById(R.id.homepage_rv_waterfull_rv)
            val iv_first_floor_head_bg = activity.findViewById<ImageView>(R.id.iv_first_floor_head_bg)
            val layout_top_bar_bg = itemView.findViewById<ViewGroup>(R.id.layout_top_bar_bg)

            val layoutParams2 = layout_top_bar_bg_fix.layoutParams
            // A known address means location succeeded, so the retry banner is hidden and the bar
            // is 53 dp. Otherwise the bar grows to 93 dp to make room for the banner. For example,
            // if dip2px(53) gives 159 px and the status bar is 72 px, the fixed bar becomes 231 px
            // tall.
            if (LKLocationManager.getInstance().address != null) {
                round_location_fail.visibility = View.GONE
                // topBarHeightDp lives in the companion, so this write changes the height used by
                // every builder, by the sticky copy and by the attach listener.
                topBarHeightDp = 53
            } else {
                round_location_fail.visibility = View.VISIBLE
                topBarHeightDp = 93
            }
            layoutParams2.height = DensityUtils.dip2px(topBarHeightDp) + statusBarHeight
            layout_top_bar_bg_fix.layoutParams = layoutParams2

            // Both the scroll listener and the fixed bar's visibility hook are installed only
            // here. They capture the views looked up during this first bind.
            if (scrollListener == null) {
                scrollListener = object : RecyclerView.OnScrollListener() {
                    // Recomputes all scroll-dependent state from itemView's current position. It
                    // runs on every scroll step and once more when scrolling settles.
                    private fun onScroll() {
                        val location = IntArray(2)
                        itemView.getLocationOnScreen(location)

                        //如果itemView超过边界 顶吧不显示
                        if (location[1] > offsetYChangeBg + statusBarHeight) {
                            layout_top_bar_bg_fix.visibility = View.GONE
                        } else {
                            layout_top_bar_bg_fix.visibility = View.VISIBLE
                        }

                        //itemView滑到顶部以上时隐藏1.5楼 否则显示
                        mFloor1D5?.let {
                            // The floor view toggles only between VISIBLE and INVISIBLE, and only
                            // when the state actually changes. A floor view that is GONE is left
                            // alone.
                            if (location[1] > 0) {
                                if (it.visibility == View.INVISIBLE) {
                                    it.visibility = View.VISIBLE
                                }
                            } else {
                                if (it.visibility == View.VISIBLE) {
                                    it.visibility = View.INVISIBLE
                                }
                            }
                        }

                        if (headerBgDrawable == null) {
                            headerBgDrawable = ColorDrawable(Color.parseColor("#ffffff"));
                        }
                        mHeaderLayout?.background = headerBgDrawable

                        //根据itemView滚动的距离计算头部背景透明度
                        var headerAlpha = itemView.parent?.let {
                            1 - (UiBuilderHome.alphaDistance + itemView.top - statusBarHeight) / UiBuilderHome.alphaDistance
                        } ?: 1F
                        // Clamping to 0..1 keeps the 0..255 alpha computed below in range.
                        if (headerAlpha > 1) {
                            headerAlpha = 1.toFloat()
                        } else if (headerAlpha < 0) {
                            headerAlpha = 0.toFloat()
                        }
                        headerBgDrawable!!.alpha = (headerAlpha * 255).toInt()
                        // When the configured status bar text is light, the bar's text turns black
                        // once the white header reaches 204/255, that is 80% opacity. When the
                        // configuration is dark, or the view model is null, the text is always
                        // black.
                        if (homePageViewModel?.configStatusBarColorBlack == false) {
                            if (headerBgDrawable!!.alpha >= 204) {
                                HomeTopBar.changeTopBarTextColor(mHeaderLayout!!, true)
                            } else {
                                HomeTopBar.changeTopBarTextColor(mHeaderLayout!!, false)
                            }
                        } else {
                            HomeTopBar.changeTopBarTextColor(mHeaderLayout!!, true)
                        }
                        // Recomputes the status bar icon mode from the same position,
                        // independently of the text color chosen above.
                        HomeTopBar.changeStatusBarColor(activity, itemView, homePageViewModel)

                        // The head background image follows the row: its height is the row's top
                        // plus the bar height, never less than the bar height. With a bar of 159
                        // px, a top of 100 gives 259 px, and a top of -50 gives 109, which is
                        // raised to 159.
                        var drawTopBarHeight = itemView.top + DensityUtils.dip2px(topBarHeightDp)
                        if (drawTopBarHeight < DensityUtils.dip2px(topBarHeightDp)) {
                            drawTopBarHeight = DensityUtils.dip2px(topBarHeightDp)
                        }

                        iv_first_floor_head_bg.layoutParams.height = drawTopBarHeight
                        iv_first_floor_head_bg.requestLayout()
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        onScroll()
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                        super.onScrollStateChanged(recyclerView, scrollState)
                        // Reapplies the state once a drag or fling comes to rest, so the final
                        // position is always reflected.
                        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                            onScroll()
                        }
                    }
                }

                // If the RecyclerView is not found, nothing is added here. Because scrollListener
                // is already set, later binds do not try again.
                homepage_rv_waterfull_rv?.addOnScrollListener(scrollListener!!)

                // The fixed bar and the row's own background never show together. While the fixed
                // copy is visible, the row background is INVISIBLE, so it keeps its layout space.
                layout_top_bar_bg_fix?.setVisibilityChangeListener {
                    if (it == View.VISIBLE) {
                        layout_top_bar_bg?.visibility = View.INVISIBLE
                    } else {
                        layout_top_bar_bg?.visibility = View.VISIBLE
                    }
                }
            }
            //根据itemView的位置设置固定顶栏的可见性
            itemView.post {
                // Runs after layout, when itemView.top is meaningful, and sets the fixed bar's
                // starting state before any scroll happens.
                if (itemView.top > statusBarHeight) {
                    layout_top_bar_bg_fix.visibility = View.GONE
                } else {
                    layout_top_bar_bg_fix.visibility = View.VISIBLE
                }
            }
            //头部布局可见时隐藏顶栏
            mHeaderLayout?.setVisibilityChangeListener {
                // Re-set on every bind. When the header comes back into view, the retry banner
                // returns only if the bar is in its 93 dp, location-failed height.
                if (it == View.VISIBLE) {
                    layout_top_bar?.visibility = View.INVISIBLE
                    round_location_fail?.visibility = View.INVISIBLE
                } else {
                    layout_top_bar?.visibility = View.VISIBLE
                    round_location_fail?.visibility = if (topBarHeightDp == 53) View.GONE else View.VISIBLE
                }
            }

            if (attachStateChangeListener == null) {
                attachStateChangeListener = MOnAttachStateChangeListener(activity, itemView, false)
            }
            itemView?.removeOnAttachStateChangeListener(attachStateChangeListener!!)
            itemView?.addOnAttachStateChangeListener(attachStateChangeListener!!)

            // isSticky false makes the row show its own background and retry image, and the attach
            // listener created above was given false too, so this row is the one that drives
            // colors and the status bar.
            onBindViewHolderStatic(activity, itemView, data, false)
        }

        companion object {
            /**
             * Added to the status bar height wherever the code decides whether the row has reached
             * the top.
             */
            const val offsetYChangeBg = 0
            /**
             * Shared mutable state: 53 when location is known, 93 when it is not. Bind and
             * location callbacks write it; every height computation reads it.
             */
            var topBarHeightDp = 53
            /**
             * Evaluated once when the class is initialized. It is the distance in pixels over
             * which the header goes from transparent to opaque.
             */
            val alphaDistance = DensityUtils.dip2px(30).toFloat()

            /**
             * Binding shared by the list row and the sticky copy. Most view lookups are null-safe,
             * but the two action images are dereferenced with !!, so the inflated layout must
             * contain them.
             */
            @JvmStatic
            fun onBindViewHolderStatic(
                activity: Activity,
                itemView: View?,
                data: Any?,
                isSticky: Boolean
            ) {
                val tv_home_top_bar_city_name =
                    itemView?.findViewById<TextView>(R.id.tv_home_top_bar_city_name)
                val layout_top_bar_bg = itemView?.findViewById<ViewGroup>(R.id.layout_top_bar_bg)
                val iv_top_bar_bg = itemView?.findViewById<ImageView>(R.id.iv_top_bar_bg)
                val iv_location_fail_bg = itemView?.findViewById<ImageView>(R.id.iv_location_fail_bg)
                val round_location_fail =
                    itemView?.findViewById<RoundLinearLayout>(R.id.round_location_fail)
                val layout_home_top_bar_store =
                    itemView?.findViewById<View>(R.id.layout_home_top_bar_store)
                val layout_home_top_bar_action1 =
                    itemView?.findViewById<RelativeLayout>(R.id.layout_home_top_bar_action1)
                val iv_home_top_bar_action1_img =
                    itemView?.findViewById<ImageView>(R.id.iv_home_top_bar_action1_img)
                val layout_home_top_bar_action2 =
                    itemView?.findViewById<RelativeLayout>(R.id.layout_home_top_bar_action2)
                val iv_home_top_bar_action2_img =
                    itemView?.findViewById<ImageView>(R.id.iv_home_top_bar_action2_img)

                // Attaches fixed node codes to the root and to each clickable area for
                // LedianNodeBinder.
                LedianNodeBinder.bindChildNodeCode("160", itemView)
                LedianNodeBinder.bindChildNodeCode("274", layout_home_top_bar_store)
                LedianNodeBinder.bindChildNodeCode("276", layout_home_top_bar_action1)
                LedianNodeBinder.bindChildNodeCode("277", layout_home_top_bar_action2)

                round_location_fail?.radius = DensityUtils.dip2px(12)

                //store
                layout_home_top_bar_store?.setOnClickListener {
                    com.bytedance.applog.tracker.Tracker.onClick(it)
                    // 刷新中不跳转
                    if (!(activity.findViewById<SmartRefreshLayout>(R.id.homepage_refresh_layout)).isRefreshing) {
                        MainNavigator.goToCitySelectActivity(activity, 109)
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    LeDianTracker.trackViewOnClick(it)
                }
                // The city name is read again on each bind, so rebinding after a city change shows
                // the new name.
                tv_home_top_bar_city_name?.text = CityUtils.getCityName()

                //title bar
                val statusBarHeight2 = ScreenUtils.getStatusBarHeight(activity);
                // Uses the same formula as the fixed bar (bar height plus status bar height), so
                // the two background images line up.
                val layoutParams1 = iv_top_bar_bg?.layoutParams
                layoutParams1?.height =
                    DensityUtils.dip2px(topBarHeightDp) + statusBarHeight2
                iv_top_bar_bg?.layoutParams = layoutParams1

                // The sticky copy hides its own background and retry image with INVISIBLE, so they
                // keep their space and the layout does not shift.
                if (isSticky) {
                    layout_top_bar_bg?.visibility = View.INVISIBLE
                    iv_location_fail_bg?.visibility = View.INVISIBLE
                } else {
                    layout_top_bar_bg?.visibility = View.VISIBLE
                    iv_location_fail_bg?.visibility = View.VISIBLE
                }

                //action1
                Glide.with(activity).load(R.mipmap.home6_qrcode)
                    .into(iv_home_top_bar_action1_img!!)
                layout_home_top_bar_action1?.setOnClickListener {
                    com.bytedance.applog.tracker.Tracker.onClick(it)
                    UrlRouter(activity).router("lekefitness://app.renmera.com/openDoorCode/openDoorCodeEnter")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    LeDianTracker.trackViewOnClick(it)
                }

                //action2
                Glide.with(activity).load(R.mipmap.home6_scan)
                    .into(iv_home_top_bar_action2_img!!)
                layout_home_top_bar_action2?.setOnClickListener {
                    com.bytedance.applog.tracker.Tracker.onClick(it)
                    UrlRouter(activity).router("lekefitness://app.renmera.com/scanner/qrcode")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    LeDianTracker.trackViewOnClick(it)
                }

                //定位失败 点击重新定位
                round_location_fail?.setOnClickListener {
                    com.bytedance.applog.tracker.Tracker.onClick(it)
                    LKLocationManager.requestLocationPermission(activity as? ComponentActivity) {
                        LKLocationManager.getInstance().getLocation("")
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    LeDianTracker.trackViewOnClick(it)
                }
            }

            /**
             * Inflates without attaching, so the caller (the list or the sticky header) decides
             * where the view is added.
             */
            @JvmStatic
            fun getLayout(context: Context, parent: ViewGroup?): View {
                return LayoutInflater.from(context)
                    .inflate(R.layout.act_homepage6_native_viewholder_top_bar, parent, false)
            }

        }
    }

    /**
     * Ties observation to attachment: it observes location and banner LiveData while the view is
     * attached and removes both observers on detach. isSticky decides whether banner data also
     * changes colors and status bar state.
     */
    class MOnAttachStateChangeListener(
        var activity: Activity,
        var itemView: View,
        var isSticky: Boolean
    ) : View.OnAttachStateChangeListener, Observer<LocationChangeEvent> {
        /**
         * Resolved eagerly in the constructor, so building a listener already requires the
         * activity to be a ViewModelStoreOwner.
         */
        var homePageViewModel: HomePageViewModel =
            ViewModelProvider(activity as ViewModelStoreOwner).get<HomePageViewModel>(
                HomePageViewModel::class.java
            )

        /**
         * Both observers use the activity as lifecycle owner, so they also pause with it. A new
         * LiveData observer gets the latest value once the owner is active, so attaching repaints
         * from the current data.
         */
        override fun onViewAttachedToWindow(v: View?) {
            LKLocationManager.getInstance().locationChangeLiveData
                .observe(activity as LifecycleOwner, this)
            homePageViewModel.homeKingKingBoxLiveData.observe(
                activity as LifecycleOwner,
                topBannerObserver
            )
        }

        override fun onViewDetachedFromWindow(v: View?) {
            LKLocationManager.getInstance().locationChangeLiveData.removeObserver(this)
            homePageViewModel.homeKingKingBoxLiveData.removeObserver(topBannerObserver)
        }

        /**
         * On success it hides the retry layout, sets 53 dp and resizes both the fixed bar and the
         * bar image. On failure it only shows the layout and sets 93 dp. Both cases then resize
         * the row background and repost the banner data.
         */
        override fun onChanged(locationChangeEvent: LocationChangeEvent) {
            locationChangeEvent.run {

                val iv_location_fail_bg = itemView.findViewById<View>(R.id.layout_location_fail)
                val layout_top_bar_bg = itemView.findViewById<ViewGroup>(R.id.layout_top_bar_bg)
                val layout_top_bar_bg_fix =
                    activity.findViewById<VisibleChangeFrameLayout>(R.id.layout_top_bar_bg_fix)
                val layoutParams2 = layout_top_bar_bg_fix.layoutParams

                val iv_top_bar_bg = itemView.findViewById<ImageView>(R.id.iv_top_bar_bg)

                if (isLocationSuccess) {
                    iv_location_fail_bg.visibility = View.GONE
                    // A global write that every builder and the sticky copy will read.
                    UiBuilderHome.topBarHeightDp = 53

                    layoutParams2.height =
                        DensityUtils.dip2px(UiBuilderHome.topBarHeightDp) + ScreenUtils.getStatusBarHeight(
                            activity
                        )
                    layout_top_bar_bg_fix.layoutParams = layoutParams2
                    layout_top_bar_bg_fix.requestLayout()

                    //******************set height**********************
                    val layoutParams = iv_top_bar_bg?.layoutParams
                    layoutParams?.height =
                        DensityUtils.dip2px(UiBuilderHome.topBarHeightDp) + ScreenUtils.getStatusBarHeight(
                            activity
                        )
                    iv_top_bar_bg?.layoutParams = layoutParams

                    // The safe call on the line above does not cover this call, so iv_top_bar_bg
                    // must exist in the layout here.
                    iv_top_bar_bg.requestLayout()
                } else {
                    iv_location_fail_bg.visibility = View.VISIBLE
                    UiBuilderHome.topBarHeightDp = 93
                }

                //******************set height**********************
                layout_top_bar_bg.layoutParams.height = DensityUtils.dip2px(UiBuilderHome.topBarHeightDp)

                layout_top_bar_bg.requestLayout()


                // Reposting the current value makes every active banner observer run again on the
                // main thread, so the backgrounds redraw at the new size. A null value is
                // delivered too and leads to the white fallback.
                homePageViewModel.homeKingKingBoxLiveData.postValue(homePageViewModel.homeKingKingBoxLiveData.value)
            }
        }

        /**
         * Draws from the first scheme only. A missing image fills both bar images with white;
         * otherwise Glide loads the same URL into both. Only the non-sticky copy goes on to set
         * the font color configuration, the floor backgrounds, the text color and the status bar.
         */
        private val topBannerObserver = object : Observer<HomeTopBannerBean> {
            override fun onChanged(homeKingKingBoxBeans: HomeTopBannerBean?) {
                val iv_top_bar_bg_fix = activity.findViewById<ImageView>(R.id.iv_top_bar_bg_fix)
                val iv_first_floor_head_bg =
                    activity.findViewById<ImageView>(R.id.iv_first_floor_head_bg)
                val iv_second_floor_bg = activity.findViewById<ImageView>(R.id.iv_second_floor_bg)
                val iv_top_bar_bg = itemView?.findViewById<ImageView>(R.id.iv_top_bar_bg)
                val iv_location_fail_bg =
                    itemView?.findViewById<ImageView>(R.id.iv_location_fail_bg)


                val schemes = homeKingKingBoxBeans?.data?.schemes
                // getOrNull makes an empty list behave the same as missing data.
                val kingKingBoxBean = schemes?.getOrNull(0)

                val image = kingKingBoxBean?.navBarImg
                if (kingKingBoxBean == null || image.isNullOrEmpty()) {
                    iv_top_bar_bg?.setImageDrawable(ColorDrawable(Color.WHITE))
                    iv_top_bar_bg_fix?.setImageDrawable(ColorDrawable(Color.WHITE))
                } else {
                    //加载导航栏背景图
                    Glide.with(activity).load(
                        ImageUrlHelper.handleUrl(IImage.OriginSize.LARGE, kingKingBoxBean!!.navBarImg)
                    ).into(iv_top_bar_bg!!)
                    Glide.with(activity).load(
                        ImageUrlHelper.handleUrl(IImage.OriginSize.LARGE, kingKingBoxBean!!.navBarImg)
                    ).into(iv_top_bar_bg_fix!!)
                }

                if (!isSticky) {

                    val fontColor = kingKingBoxBean?.statusBarFontColor
                    // Only pure white, written as "#ffffff" or "#ffffffff" in any letter case,
                    // counts as light text. Any other string, or null, means black. For example,
                    // "#FFFFFF" gives false and "#fff" gives true.
                    val fontColorBlack =
                        (if (fontColor != null) !("#ffffffff" == fontColor.toLowerCase() || "#ffffff" == fontColor.toLowerCase()) else true)
                    // The scroll handler and changeStatusBarColor use this stored flag as the
                    // default whenever position does not force a choice.
                    homePageViewModel.configStatusBarColorBlack = fontColorBlack

                    // dusk is true when the configured text is light, and only then is navBarColor
                    // darkened.
                    drawFirstFloorHeadBg(
                        iv_first_floor_head_bg,
                        kingKingBoxBean?.navBarColor,
                        !fontColorBlack
                    )
                    drawSecondFloorBg(
                        iv_second_floor_bg,
                        kingKingBoxBean?.navBarColor,
                        !fontColorBlack
                    )

                    HomeTopBar.changeTopBarTextColor(
                        itemView,
                        fontColorBlack
                    )
                    HomeTopBar.changeStatusBarColor(
                        activity,
                        itemView,
                        homePageViewModel
                    )
                }
            }

            // With dusk set and a color given, it lowers the HSV value by 0.4 (never below 0) and
            // keeps hue and saturation. "#FF8080" (V 1.0) becomes V 0.6, about #994D4D. A missing
            // color, a light-text flag that is off, or an unparsable string (parseColor throws)
            // all give the fixed fallback.
            fun drawFirstFloorHeadBg(
                iv_first_floor_head_bg: ImageView,
                bgColor: String?,
                dusk: Boolean
            ) {
                try {
                    if (dusk && !TextUtils.isEmpty(bgColor)) {
                        val colorShallow1 = Color.parseColor(bgColor)
                        val colors = colorValueOf(colorShallow1)

                        val hsv = FloatArray(3)
                        Color.RGBToHSV(
                            colors[0].toInt(),
                            colors[1].toInt(),
                            colors[2].toInt(),
                            hsv
                        )
                        hsv[2] = if (hsv[2] - 0.4f > 0f) hsv[2] - 0.4f else 0f
                        iv_first_floor_head_bg.setImageDrawable(ColorDrawable(Color.HSVToColor(hsv)))
                    } else {
                        iv_first_floor_head_bg.setImageDrawable(ColorDrawable(Color.parseColor("#FF887EFF")))
                    }
                } catch (e: Exception) {
                    iv_first_floor_head_bg.setImageDrawable(ColorDrawable(Color.parseColor("#FF887EFF")))
                }
                // In every branch the image is revealed 200 ms later rather than immediately.
                iv_first_floor_head_bg.postDelayed({ iv_first_floor_head_bg.visibility = View.VISIBLE }, 200)
            }

            // Uses the same darkening as drawFirstFloorHeadBg, but fills a gradient running from
            // the darkened color at the bottom to white at the top. The fallback and the error
            // path use a fixed two-color gradient instead.
            fun drawSecondFloorBg(iv_second_floor_bg: ImageView, bgColor: String?, dusk: Boolean) {
                try {
                    if (dusk && !TextUtils.isEmpty(bgColor)) {
                        val colorShallow = Color.parseColor(bgColor)
                        val colors = colorValueOf(colorShallow)

                        val hsv = FloatArray(3)
                        Color.RGBToHSV(
                            colors[0].toInt(),
                            colors[1].toInt(),
                            colors[2].toInt(),
                            hsv
                        )
                        hsv[2] = if (hsv[2] - 0.4f > 0f) hsv[2] - 0.4f else 0f
                        val colorShallow2 = Color.HSVToColor(hsv)
                        val colorDeep = Color.parseColor("#FFFFFF")
                        val gradientColors = intArrayOf(colorShallow2, colorDeep)
                        // BOTTOM_TOP puts the first array color at the bottom edge.
                        val gd = GradientDrawable(
                            GradientDrawable.Orientation.BOTTOM_TOP,
                            gradientColors
                        )
                        iv_second_floor_bg.background = gd
                    } else {
                        val colorShallow = Color.parseColor("#FF887EFF")
                        val colorDeep = Color.parseColor("#FF9E4AFF")
                        val gradientColors = intArrayOf(colorShallow, colorDeep)
                        val gd = GradientDrawable(
                            GradientDrawable.Orientation.BOTTOM_TOP,
                            gradientColors
                        )
                        iv_second_floor_bg.background = gd
                    }
                } catch (e: Exception) {
                    val colorShallow = Color.parseColor("#FF887EFF")
                    val colorDeep = Color.parseColor("#FF9E4AFF")
                    val gradientColors = intArrayOf(colorShallow, colorDeep)
                    val gd = GradientDrawable(
                        GradientDrawable.Orientation.BOTTOM_TOP,
                        gradientColors
                    )
                    iv_second_floor_bg.background = gd
                }
            }

            // Splits an ARGB int into floats ordered R, G, B, A. For example, 0xFF336699 gives
            // [51, 102, 153, 255]. Callers use only the first three values.
            fun colorValueOf(color: Int): FloatArray {
                var rgba = FloatArray(4)
                rgba[0] = (color shr 16 and 0xFF).toFloat()
                rgba[1] = (color shr 8 and 0xFF).toFloat()
                rgba[2] = (color and 0xFF).toFloat()
                rgba[3] = (color shr 24 and 0xFF).toFloat()
                return rgba
            }
        }
    }

    companion object {
        /**
         * Returns silently if there is no city name view. The city name's current color stands for
         * the current mode, and everything is repainted only when the requested mode differs from
         * it. The other six views are looked up without null checks, so they must be in the
         * layout.
         */
        fun changeTopBarTextColor(itemView: View, black: Boolean) {
            val tv_home_top_bar_city_name =
                itemView.findViewById<TextView>(R.id.tv_home_top_bar_city_name) ?: return
            //颜色已一致时不重复设置
            if (black != (tv_home_top_bar_city_name.currentTextColor == Color.BLACK)) {
                val textColor = if (black) Color.BLACK else Color.WHITE
                val locationColor = if (black) Color.parseColor("#FF5A20") else Color.WHITE
                val actionColor = if (black) Color.parseColor("#534E63") else Color.WHITE
                tv_home_top_bar_city_name.setTextColor(textColor)
                itemView.findViewById<ImageView>(R.id.iv_home_top_bar_action1_img).setColorFilter(actionColor)
                itemView.findViewById<ImageView>(R.id.iv_home_top_bar_action2_img).setColorFilter(actionColor)
                itemView.findViewById<TextView>(R.id.tv_home_top_bar_action1_txt).setTextColor(actionColor)
                itemView.findViewById<TextView>(R.id.tv_home_top_bar_action2_txt).setTextColor(actionColor)
                itemView.findViewById<ImageView>(R.id.iv_home_top_bar_store_arrow).setColorFilter(textColor)
                itemView.findViewById<ImageView>(R.id.iv_home_top_bar_store_loaction).setColorFilter(locationColor)
            }
        }

        /**
         * When the row is still below the status bar, icons are forced light. When the header is
         * more than 80% opaque, they are forced dark. Otherwise the configured flag applies. The
         * window is updated only when the result differs from the value stored in the view model,
         * and the new value is always stored back.
         */
        fun changeStatusBarColor(activity: Activity?, itemView: View?, homePageViewModel: HomePageViewModel?) {
            if (itemView == null) {
                return
            }
            val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
            val location = IntArray(2)
            itemView.getLocationOnScreen(location)
            //-1: 顶栏未滑到顶部 1: 头部背景接近不透明 0: 其他
            val barState = if (location[1] > statusBarHeight + UiBuilderHome.offsetYChangeBg) {
                -1
            } else {
                // The same fade formula the scroll listener uses. For example, a top 90% of
                // alphaDistance above the status bar gives 0.9, so state 1 and dark icons.
                var headerAlpha = itemView.parent?.let {
                    1 - (UiBuilderHome.alphaDistance + itemView.top - statusBarHeight) / UiBuilderHome.alphaDistance
                } ?: 1F
                if (headerAlpha > 1) {
                    headerAlpha = 1.toFloat()
                } else if (headerAlpha < 0) {
                    headerAlpha = 0.toFloat()
                }
                if (headerAlpha > 0.8F) 1 else 0
            }
            var statusBarColorBlack = homePageViewModel?.configStatusBarColorBlack
            if (barState == -1) {
                statusBarColorBlack = false
            } else if (barState == 1) {
                statusBarColorBlack = true
            }
            if (homePageViewModel?.statusBarColorBlack != statusBarColorBlack) {
                // A null flag (no configuration yet) counts as light, but the null itself is what
                // gets stored.
                StatusBarUtils.setWindowLightBar(activity, statusBarColorBlack == true)
            }
            homePageViewModel?.statusBarColorBlack = statusBarColorBlack
        }
    }

    /**
     * Sticky copy of the bar. Its attach listener is created with isSticky true, so banner images
     * still load but colors and the status bar are left to the list row.
     */
    class StickyHeaderHolder : StickyHeaderModel<MineShopHomeResBean>() {
        var homepage_rv_waterfull_rv: RecyclerView? = null
        var homePageViewModel: HomePageViewModel? = null
        var holder: UiBuilderHome? = null
        var attachStateChangeListener: MOnAttachStateChangeListener? = null


        /**
         * Each call inflates a new view and creates a new listener. The fields keep only the
         * latest ones.
         */
        override fun getStickyView(context: Context): View {
            val activity = context as Activity
            val view = UiBuilderHome.getLayout(context, null)
            homepage_rv_waterfull_rv =
                (activity?.findViewById(R.id.homepage_rv_waterfull_rv) as RecyclerView?);

            attachStateChangeListener = MOnAttachStateChangeListener(activity, view, true)
            view?.addOnAttachStateChangeListener(attachStateChangeListener!!)

            return view
        }

        /**
         * Refreshes the view model reference, then runs the shared binding in sticky mode, which
         * hides this copy's own background.
         */
        override fun onBindView(stickyView: View?, data: MineShopHomeResBean?) {
            stickyView?.let {
                val activity1 = it.context as Activity
                homePageViewModel = ViewModelProvider(activity1 as ViewModelStoreOwner).get<HomePageViewModel>(
                    HomePageViewModel::class.java
                )

                UiBuilderHome.onBindViewHolderStatic(activity1, it, data, true)
            }
        }
    }

    /**
     * Serves the shop data already held in mineShopHomeLiveData instead of making a request, and
     * returns an empty bean when none is loaded yet. A null activity leads to a plain Exception.
     */
    object RemoteDataLoader : HomeLoadMoreRequest {
        //返回首页已加载的门店数据
        override suspend fun getRemoteData(activity: ComponentActivity?, groupBean : GroupBean2?, forceRefresh: Boolean): MineShopHomeResBean {
            if (activity != null) {
                val vm = ViewModelProvider(activity).get(HomePageViewModel::class.java)
                return vm.mineShopHomeLiveData.value?:MineShopHomeResBean()
            }
            throw Exception();
        }
    }
}
