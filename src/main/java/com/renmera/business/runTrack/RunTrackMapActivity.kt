/*
 * Shows a live run on an AMap map, feeds each location fix to RunTrackServiceHelper, and hosts a
 * foldable control panel with end and continue actions plus a start countdown. When the map's
 * location layer is switched on, ActivityLocationSource.activate creates an AMapLocationClient
 * that polls every 2000 ms. Each fix goes through ActivityLocationListener to changeLocation,
 * which moves a marker either by animating the camera (with MarkerMoveCallback) or by setting the
 * marker position directly, and then adds the point to the track. The nested listeners reach the
 * activity only through weak references, and afterCreate sets those references before init enables
 * the location layer. The flag useMoveToLocationWithMapMode is shared: onResume sets it, and
 * onPause or any map touch clears it.
 */
package com.renmera.business.runTrack

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.MapView
import com.amap.api.maps.Projection
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.common.business.base.AbsActivity
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.utils.ClickUtils
import com.renmera.business.BusinessResources
import com.common.business.api.BusinessApi
import com.renmera.business.bean.OutdoorRunTimeAndEligibilityResponse
import com.renmera.ledian.DynamicDataProvider
import com.renmera.ledian.LedianNodeBinder
import com.renmera.ledian.track.LeDianTracker
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.app.AppContext
import com.renmera.sdk.common.utils.DateUtils2 as DateUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.screenadaptation.util.StatusBarUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.lang.ref.WeakReference
import org.json.JSONObject

class RunTrackMapActivity : AbsActivity() {
    /**
     * Owns the route data. It gets a weak reference back to this activity in afterCreate and
     * supplies the distance, time and record state used below.
     */
    val trackServiceHelper = RunTrackServiceHelper()

    private var mapView: MapView? = null
    private var aMap: AMap? = null
    var layout_control_panel: ViewGroup? = null
    var layout_unfold: ViewGroup? = null
    var layout_fold: ViewGroup? = null
    /**
     * Set to 4 by showCountDownAnim and counted down on each animator repeat so that
     * CountDownAnimatorListener can pick the digit image.
     */
    var countDownNum = 0

    /**
     * Holds the requested state, not the on-screen state: changeControlFoldStatus sets it before
     * the slide animation has run.
     */
    var isControlViewFold = false
    /**
     * While true, changeControlFoldStatus ignores new requests. Each animator clears it when it
     * ends or is cancelled.
     */
    var isControlViewFoldAnimating = false

    /**
     * The map and the location client hold these three helpers. Each helper returns early once its
     * weak reference to the activity no longer resolves.
     */
    val myLocationSource = ActivityLocationSource()

    /**
     * Created lazily in ActivityLocationSource.activate. Both deactivate paths stop it, destroy it
     * and reset it to null.
     */
    private var mlocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null
    /**
     * Non-null only between activate and deactivate. onLocationChanged uses it as an on/off gate
     * and drops fixes while it is null.
     */
    private var mListener: LocationSource.OnLocationChangedListener? = null


    val myAMapLocationListener = ActivityLocationListener()

    val myAMapOnMapTouchListener = ActivityMapTouchListener()


    /**
     * Created on the first fix accepted while gathering runs. myCancelCallback wraps this same
     * marker.
     */
    var locationMarker: Marker? = null
    var myCancelCallback: MarkerMoveCallback? = null

    /**
     * Filled once in startMoveLocationAndMap. A non-null value lets the marker be pinned by screen
     * pixels before the camera moves.
     */
    var projection: Projection? = null
    /**
     * When true, each fix pans the camera to the new point. When false, only the marker moves. Map
     * touches and onPause clear it, and only onResume sets it again.
     */
    var useMoveToLocationWithMapMode = true


    override fun beforeSetContentView() {
        // Zero for both resources turns off the activity enter transition.
        overridePendingTransition(0, 0)
    }

    override fun getContentViewId(): Int {
        return BusinessResources.Layout.leoaobns_activity_run_track_map
    }

    /**
     * Order matters here. Weak references come first, then MapView.onCreate, then init (which
     * enables the location layer), then the helper receives the MapView.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        trackServiceHelper.setActivityRef(WeakReference(this))
        myLocationSource.activityRef = WeakReference(this)
        myAMapLocationListener.activityRef = WeakReference(this)
        myAMapOnMapTouchListener.activityRef = WeakReference(this)

        mapView = findViewById(BusinessResources.Id.map)
        // The MapView must get its saved state before init reads its map.
        mapView!!.onCreate(savedInstanceState)

        init()
        initData(mapView!!)
        showContentView()

        getOutdoorRunTimeAndEligibility()

        //乐点配置：
        LedianNodeBinder.initPage("178", mMainView, this);
        // The provider builds the properties again each time it is called. The duration is divided
        // by 1000 and truncated, so 125900 becomes 125, and the distance is truncated to an Int.
        // The eligibility keys appear only once the response with data has arrived, and the start
        // and end times appear only when the helper has set them.
        LedianNodeBinder.setSelfDynamicData("178", mMainView, object : DynamicDataProvider {
            override fun getDynamicProperties(): JSONObject {
                val distance = trackServiceHelper.calculateAllDistance().toDouble()
                val duration = trackServiceHelper.calculateUseTime().toDouble()
                val runStatTime = trackServiceHelper.runStartTime
                val runEndTime = trackServiceHelper.runEndTime
                val obj = JSONObject().apply {
                    put("duration", (duration / 1000).toLong())
                    put("distance", distance.toInt())

                    trackServiceHelper.outDutDoorRunTimeResponse?.data?.let {
                        put("effectiveRunDuration", it.effectiveRunDuration)
                        put("isInterfaceAvailable", it.isInterfaceAvailable)
                    }
                    if (runStatTime != null) {
                        put("startTime", DateUtils.DateFormat3(runStatTime, "yyyy-MM-dd HH:mm:ss"))
                    }

                    if (runEndTime != null) {
                        put("endTime", DateUtils.DateFormat3(runEndTime, "yyyy-MM-dd HH:mm:ss"))
                    }
                }
                return obj
            }
        })
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        StatusBarUtils.setWindowLightBar(this, true)
    }


    /**
     * The map is fetched and configured only on the first call while aMap is null.
     */
    private fun init() {
        if (aMap == null) {
            aMap = mapView!!.map
            setUpMap()
        }

        var iv_goto_fold = findViewById<ImageView>(BusinessResources.Id.iv_goto_fold)
        var iv_goto_unfold = findViewById<ImageView>(BusinessResources.Id.iv_goto_unfold)
        layout_control_panel = findViewById(BusinessResources.Id.layout_control_panel)
        layout_unfold = findViewById(BusinessResources.Id.layout_unfold)
        layout_fold = findViewById(BusinessResources.Id.layout_fold)

        var iv_nav_back = findViewById<ImageView>(BusinessResources.Id.iv_nav_back)

        var tv_action_end = findViewById<TextView>(BusinessResources.Id.tv_action_end)
        var tv_action_continue = findViewById<TextView>(BusinessResources.Id.tv_action_continue)

        LedianNodeBinder.bindChildNodeCode("179", tv_action_end)
        LedianNodeBinder.bindChildNodeCode("180", tv_action_continue)

        tv_action_end.setOnClickListener {
            trackServiceHelper.actionEnd()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

        tv_action_continue.setOnClickListener {
            // A tap that counts as a fast double click is still tracked, but it does not call
            // actionContinue a second time.
            if (ClickUtils.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
                return@setOnClickListener
            }
            trackServiceHelper.actionContinue()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)

        }

        iv_nav_back.setOnClickListener {
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }

        iv_goto_fold.setOnClickListener {
            changeControlFoldStatus(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
        iv_goto_unfold.setOnClickListener {
            changeControlFoldStatus(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)

        }

        // The detector turns vertical drags on the panel into fold or unfold requests.
        val gestureDetector = GestureDetector(this, GestureScrollListener(this))
        layout_control_panel?.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            true // 消费触摸事件，交给手势检测处理
        }
    }


    /**
     * Folding slides the panel 304 dp down in 200 ms and swaps to the folded layout after the
     * slide. Unfolding swaps back to the full layout at the start, so it is visible while it
     * slides up.
     */
    private fun changeControlFoldStatus(toFold: Boolean) {
        // Same state, or a slide already running: nothing to do. Repeated scroll callbacks depend
        // on this check.
        if (isControlViewFold == toFold) {
            return
        }

        if (isControlViewFoldAnimating) {
            return
        }

        isControlViewFold = toFold

        if (toFold) {
            val animator = ObjectAnimator.ofFloat(
                layout_control_panel,
                "translationY",
                0f,
                DensityUtils.dip2px(304).toFloat()
            )
            animator.duration = 200 // 设置动画时长，单位为毫秒
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isControlViewFoldAnimating = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    isControlViewFoldAnimating = false
                    layout_unfold?.visibility = View.INVISIBLE
                    layout_fold?.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                    isControlViewFoldAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()

        } else {
            val animator = ObjectAnimator.ofFloat(
                layout_control_panel,
                "translationY",
                DensityUtils.dip2px(304).toFloat(),
                0f
            )
            animator.duration = 200 // 设置动画时长，单位为毫秒
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    isControlViewFoldAnimating = true
                    layout_unfold?.visibility = View.VISIBLE
                    layout_fold?.visibility = View.INVISIBLE

                }

                override fun onAnimationEnd(animation: Animator) {
                    isControlViewFoldAnimating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    isControlViewFoldAnimating = false
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        }

    }

    /**
     * While the helper holds a record, back opens a confirm dialog. Confirming clears the record
     * and finishes the activity. Cancelling leaves the activity as it is. With no record, back
     * behaves normally.
     */
    override fun onBackPressed() {
        if (trackServiceHelper.getRecord() != null) {
            val dialog = CommonDialog(this, 0)
            dialog.show()
            dialog.setTitle("返回无法记录跑步数据")
            dialog.setContent("返回后将无法记录你的跑步数据，请确认是否要返回")
            dialog.setCancelText("取消")
            dialog.setConfirmText("确定")
            dialog.setConfirmListener(object : DialogConfirmListener {
                override fun onDialogConfirmClick(v: View?, dialog: CommonDialog?) {
                    trackServiceHelper.clearRecord()
                    finish()
                }
            })


        } else {
            super.onBackPressed()
        }
    }


    /**
     * The helper receives the MapView after init has configured the map.
     */
    private fun initData(mapView: MapView) {
        trackServiceHelper.init(mapView);
    }


    /**
     * 设置一些amap的属性
     */
    private fun setUpMap() {
        // The source must be set before setMyLocationEnabled(true), because enabling the layer is
        // what triggers activate.
        aMap?.setLocationSource(myLocationSource)// 设置定位监听
        aMap?.getUiSettings()?.setMyLocationButtonEnabled(true) // 设置默认定位按钮是否显示
        aMap?.setMyLocationEnabled(true)// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

        //监听地图缩放手势动作
        aMap?.setOnMapTouchListener(myAMapOnMapTouchListener);


        aMap?.getUiSettings()?.setZoomControlsEnabled(false) // 设置默认缩放按钮是否显示
        // This later call decides the result, so the default location button ends up hidden.
        aMap?.getUiSettings()?.setMyLocationButtonEnabled(false) // 设置默认定位按钮是否显示
        // Zoom level 17 is also used when the first marker is placed.
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(17f))
    }

    /**
     * Each resume turns camera following back on and starts the foreground service again.
     */
    override fun onResume() {
        super.onResume()
        mapView!!.onResume()
        useMoveToLocationWithMapMode = true
        startForegroundService()
    }


    fun startForegroundService() {
        // On API 26 and higher, startForegroundService requires the service to call
        // startForeground soon after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(Intent(this, RunTrackForegroundService::class.java))
        } else {
            startService(Intent(this, RunTrackForegroundService::class.java))
        }
    }


    /**
     * While paused, fixes only move the marker and leave the camera where it is.
     */
    override fun onPause() {
        super.onPause()
        mapView!!.onPause()
        useMoveToLocationWithMapMode = false
    }

    /**
     * Does the same teardown as ActivityLocationSource.deactivate. It is called from onDestroy and
     * does nothing extra if the client is already null.
     */
    fun deactivate() {
        mListener = null
        if (mlocationClient != null) {
            mlocationClient!!.stopLocation()
            mlocationClient!!.onDestroy()
        }
        mlocationClient = null
    }


    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Passes the map state on so that afterCreate can give it back to mapView.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView!!.onSaveInstanceState(outState)
    }


    /**
     * Shuts down the map, the location client and the helper, then stops the service that onResume
     * started.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView!!.onDestroy()
        deactivate()
        trackServiceHelper.onDestroy()

        var intent = Intent(this, RunTrackForegroundService::class.java)
        stopService(intent)

    }


    /**
     * Fixes are ignored unless the helper reports that gathering is running. Every accepted fix,
     * including the first one, is added to the drawn track.
     */
    fun changeLocation(latLng: LatLng) {
        if (!trackServiceHelper.isGatherRunning) {
            return
        }

        if (locationMarker == null) {
            // Anchor 0.5, 0.5 centres the icon on the point. On the first fix the camera jumps
            // straight to the point at zoom 17 instead of animating.
            locationMarker = aMap!!.addMarker(
                MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(BusinessResources.Drawable.leoaobns_iv_location_marker))
                    .anchor(0.5f, 0.5f)
            )
            myCancelCallback = MarkerMoveCallback(locationMarker)
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
        } else {
            //根据动画小闪烁的判断逻辑，在MapView可见性为可见的时候开始动画，true包括地图缩放的时候的更新地图位置等等操作，不太好控制
            if (useMoveToLocationWithMapMode) {
                startMoveLocationAndMap(latLng)
            } else {
                startChangeLocation(latLng)
            }

        }


        //显示轨迹
        trackServiceHelper.addCurLocation(latLng)
    }


    /**
     * Moves only the marker. The camera stays where the user left it.
     */
    private fun startChangeLocation(latLng: LatLng) {
        locationMarker?.run {

            if (position != latLng) {
                setPosition(latLng)
            }
        }


    }

    /**
     * Pins the marker at its current screen pixel so it stays still while the camera animates over
     * 1000 ms. MarkerMoveCallback then puts it back on a map position.
     */
    private fun startMoveLocationAndMap(latLng: LatLng) {
        if (projection == null) {
            projection = aMap!!.projection
        }

        locationMarker?.run {
            if (projection != null) {
                val startLatLng = position
                // 将经纬度转换为屏幕坐标
                val startPoint: Point = aMap!!.projection.toScreenLocation(startLatLng)
                setPositionByPixels(startPoint.x, startPoint.y)
            }
        }

        // The target is set before animateCamera. If an earlier animation is cancelled by this
        // call, its onCancel therefore uses the newest fix.
        myCancelCallback?.targetLatlng = latLng
        aMap!!.animateCamera(
            CameraUpdateFactory.changeLatLng(latLng),
            1000,
            myCancelCallback
        )
    }

    /**
     * Each cycle scales the digit 0 to 1 to 0 over 800 ms. repeatCount 3 gives 4 cycles, which is
     * 3200 ms. countDownNum goes 4, 3, 2, 1, so the image goes 3, 2, 1, go.
     */
    fun showCountDownAnim() {
        var layout_count_down = findViewById<CountDownExpandLayout>(BusinessResources.Id.layout_count_down)
        var iv_count_down_num = findViewById<ImageView>(BusinessResources.Id.iv_count_down_num)
        layout_count_down.visibility = View.VISIBLE
        countDownNum = 4
        val scaleXAnimator = ObjectAnimator.ofFloat(iv_count_down_num, "scaleX", 0f, 1f, 0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(iv_count_down_num, "scaleY", 0f, 1f, 0f)
        scaleXAnimator.setDuration(800)
        scaleXAnimator.repeatCount = countDownNum - 1
        scaleYAnimator.setDuration(800)
        scaleYAnimator.repeatCount = countDownNum - 1
        // The listener is attached only to scaleX, so each repeat is counted once. The scaleY
        // animator runs with the same timing.
        scaleXAnimator.addListener(
            CountDownAnimatorListener(
                ivCountDownNum = iv_count_down_num,
                layoutCountDown = layout_count_down,
                activity = this
            )
        )

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(
            scaleXAnimator,
            scaleYAnimator
        )
        // The layout expands over 300 ms, and the scale animation starts only after that.
        layout_count_down.startShowAnimate(CountDownShowCallback(animatorSet), 300)

    }

    /**
     * Starts the digit animation once the expand animation reports it has finished.
     */
    class CountDownShowCallback(private val animatorSet: AnimatorSet) :
        CountDownExpandLayout.AnimateCallBack {


        override fun finishAnimate() {
            animatorSet.start()
        }
    }


    /**
     * On success, the response is stored on the helper for the dynamic properties. Nothing is
     * stored otherwise, so those keys stay absent.
     */
    fun getOutdoorRunTimeAndEligibility() {
        pend(
            BusinessApi.getOutdoorRunTimeAndEligibility(object :
                ApiCallback<OutdoorRunTimeAndEligibilityResponse>() {
                override fun onSuccess(result: OutdoorRunTimeAndEligibilityResponse) {
                    trackServiceHelper.outDutDoorRunTimeResponse = result
                }
            })
        )


    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }


    /**
     * Compares the raw Y of the gesture start with the current event. A move of more than 50
     * pixels down folds the panel, and a move of more than 50 up unfolds it. Crossing the
     * threshold repeats on every later scroll event, but changeControlFoldStatus ignores the
     * repeats.
     */
    class GestureScrollListener(val activity: RunTrackMapActivity) :
        GestureDetector.OnGestureListener {
        private val MIN_SCROLL_DISTANCE = 50

        /**
         * The panel's touch listener returns true whatever this returns, so the gesture still
         * reaches onScroll.
         */
        override fun onDown(event: MotionEvent?): Boolean {
            return false
        }

        override fun onShowPress(event: MotionEvent?) {


        }

        override fun onSingleTapUp(event: MotionEvent?): Boolean {
            return false
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if (e2.rawY - e1.rawY > MIN_SCROLL_DISTANCE) { // 向下滑动
                if (!activity.isControlViewFold) {
                    activity.changeControlFoldStatus(true)
                }

            } else if (e1.rawY - e2.rawY > MIN_SCROLL_DISTANCE) { // 向上滑动
                if (activity.isControlViewFold) {
                    activity.changeControlFoldStatus(false)
                }
            }


            return true // 返回 true 表示处理了该滑动事件
        }

        override fun onLongPress(event: MotionEvent?) {

        }

        /**
         * Flings are consumed without any action. Only onScroll changes the fold state.
         */
        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return true
        }
    }


    /**
     * Both finish and cancel place the marker on the latest target, so it ends up at the newest
     * fix even when the camera animation is interrupted.
     */
    class MarkerMoveCallback(var locationMarker: Marker?) :
        AMap.CancelableCallback {
        var targetLatlng: LatLng? = null


        override fun onFinish() {
            locationMarker?.run {
                targetLatlng?.let {
                    setPosition(it)
                }
            }
        }

        override fun onCancel() {
            locationMarker?.run {
                targetLatlng?.let {
                    setPosition(it)
                }
            }
        }
    }

    /**
     * AMap calls activate when the location layer is enabled and deactivate when it is disabled.
     */
    class ActivityLocationSource() : LocationSource {

        var activityRef: WeakReference<RunTrackMapActivity>? = null

        val activity: RunTrackMapActivity?
            get() = activityRef?.get()

        /**
         * The client is created only once while none exists: high accuracy mode, a fix every 2000
         * ms, and results sent to the activity's ActivityLocationListener. If the
         * AMapLocationClient constructor throws, the client stays null and the next activate tries
         * again.
         */
        override fun activate(listener: LocationSource.OnLocationChangedListener?) {
            val activity = activity ?: return
            activity.mListener = listener
            if (activity.mlocationClient == null) {
                try {
                    activity.mlocationClient =
                        AMapLocationClient(AppContext.getApplicationContext())
                    //设置定位参数
                    activity.mLocationOption = AMapLocationClientOption()
                    // 设置定位监听
                    activity.mlocationClient!!.setLocationListener((activity.myAMapLocationListener))
                    // 设置为高精度定位模式
                    activity.mLocationOption!!.locationMode =
                        AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                    // 设置定位参数
                    activity.mLocationOption!!.interval = 2000L
                    activity.mlocationClient!!.setLocationOption(activity.mLocationOption)
                    // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
                    // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
                    // 在定位结束后，在合适的生命周期调用onDestroy()方法
                    activity.mlocationClient!!.startLocation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 停止定位
         */
        override fun deactivate() {
            // Clearing mListener makes onLocationChanged drop any fix that arrives after this.
            val activity = activity ?: return
            activity.mListener = null
            if (activity.mlocationClient != null) {
                activity.mlocationClient!!.stopLocation()
                activity.mlocationClient!!.onDestroy()
            }
            activity.mlocationClient = null
        }
    }

    class ActivityLocationListener() : AMapLocationListener {
        var activityRef: WeakReference<RunTrackMapActivity>? = null

        val activity: RunTrackMapActivity?
            get() = activityRef?.get()

        /**
         * A fix is dropped if the activity is gone, the layer is inactive or the location is null.
         * An error code of 0 means success and leads to changeLocation; any other code is logged
         * with its info text.
         */
        override fun onLocationChanged(amapLocation: AMapLocation?) {
            val activity = activity ?: return
            if (activity.mListener == null || amapLocation == null) {
                return
            }
            if (amapLocation.errorCode == 0) {
                val latLng = LatLng(amapLocation.latitude, amapLocation.longitude)
                activity.changeLocation(latLng)


            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                Log.e(
                    "AmapErr",
                    "定位失败," + amapLocation.errorCode.toString() + ": " + amapLocation.errorInfo
                )
            }
        }
    }

    class ActivityMapTouchListener() : AMap.OnMapTouchListener {
        var activityRef: WeakReference<RunTrackMapActivity>? = null

        val activity: RunTrackMapActivity?
            get() = activityRef?.get()

        /**
         * Any map touch turns off camera following until the next onResume.
         */
        override fun onTouch(motionEvent: MotionEvent?) {
            val activity = activity ?: return
            //用户触摸地图后，不再让地图跟随定位点移动
            activity.useMoveToLocationWithMapMode = false
        }

    }

    /**
     * The start shows digit 3. Each repeat decreases countDownNum and swaps the image: 3 shows 2,
     * 2 shows 1, and 1 shows go. The end starts the 300 ms hide animation.
     */
    class CountDownAnimatorListener(
        private val ivCountDownNum: ImageView,
        private val layoutCountDown: CountDownExpandLayout,
        private val activity: RunTrackMapActivity
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            ivCountDownNum.setImageResource(BusinessResources.Drawable.leoaobns_iv_count_down_num_3)
        }

        override fun onAnimationEnd(animation: Animator) {
            layoutCountDown.startHideAnimate(CountDownHideCallback(layoutCountDown), 300);
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
            activity.countDownNum--
            if (activity.countDownNum == 3) {
                ivCountDownNum.setImageResource(BusinessResources.Drawable.leoaobns_iv_count_down_num_2)
            } else if (activity.countDownNum == 2) {
                ivCountDownNum.setImageResource(BusinessResources.Drawable.leoaobns_iv_count_down_num_1)
            } else if (activity.countDownNum == 1) {
                ivCountDownNum.setImageResource(BusinessResources.Drawable.leoaobns_iv_count_down_go)
            }
        }


        /**
         * Removes the countdown overlay from the layout once the hide animation finishes.
         */
        class CountDownHideCallback(private val layoutCountDown: CountDownExpandLayout) :
            CountDownExpandLayout.AnimateCallBack {
            override fun finishAnimate() {
                layoutCountDown.visibility = View.GONE
            }
        }
    }

}
