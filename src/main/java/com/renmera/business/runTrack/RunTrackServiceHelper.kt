package com.renmera.business.runTrack

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.renmera.business.R
import com.renmera.business.bean.OutdoorRunTimeAndEligibilityResponse
import com.renmera.business.bean.RunTrackRecord
import com.renmera.sdk.common.utils.DateUtils2
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * The run-track helper of RunTrackMapActivity: after the start count-down it gathers the screen's
 * location fixes into a RunTrackRecord, one segment from each start or continue to the next pause or
 * end, draws each segment as a line on the map and shows distance, time and pace in the panel.
 * Fixes that come while paused belong to no segment, and a pause's time counts for nothing.
 */
class RunTrackServiceHelper {
    private var activityRef: WeakReference<RunTrackMapActivity>? = null
    private var aMap: AMap? = null
    private var record: RunTrackRecord? = null
    private var segment: RunTrackRecord.TrackRecordItem? = null
    private var points = ArrayList<LatLng>()
    val trackLines = ArrayList<Polyline>()
    private val handler = Handler(Looper.getMainLooper())
    private val ticker = object : Runnable {
        override fun run() {
            showData()
            handler.postDelayed(this, 1000)
        }
    }

    var isGatherRunning = false
        private set
    var runStartTime: Long? = null
        private set
    var runEndTime: Long? = null
        private set
    var outDutDoorRunTimeResponse: OutdoorRunTimeAndEligibilityResponse? = null

    fun setActivityRef(ref: WeakReference<RunTrackMapActivity>) {
        activityRef = ref
    }

    fun getRecord(): RunTrackRecord? = record

    fun init(mapView: MapView) {
        aMap = mapView.map
        val activity = activityRef?.get() ?: return
        activity.findViewById<View>(R.id.tv_action_start).setOnClickListener { actionStart() }
        activity.findViewById<RightSlideUnlockLayout>(R.id.layout_slide_unlock).statusChangeCallback =
            object : RightSlideUnlockLayout.StatusChangeCallback {
                override fun onStatusChange(isLock: Boolean) {
                    if (!isLock) actionPause()
                }
            }
        showStatus()
    }

    /** The count-down plays (300 ms to open, four 800 ms digits), then gathering starts. */
    fun actionStart() {
        if (record != null) return
        val activity = activityRef?.get() ?: return
        val now = System.currentTimeMillis()
        record = RunTrackRecord().apply {
            trackId = now
            list = ArrayList()
        }
        activity.findViewById<View>(R.id.tv_action_start).visibility = View.GONE
        activity.showCountDownAnim()
        handler.postDelayed({
            if (record != null) {
                runStartTime = System.currentTimeMillis()
                startSegment()
            }
        }, COUNT_DOWN_MS)
    }

    fun actionPause() {
        if (!isGatherRunning) return
        closeSegment()
        showStatus()
    }

    fun actionContinue() {
        if (record == null || isGatherRunning || runEndTime != null) return
        startSegment()
    }

    fun actionEnd() {
        if (record == null || runEndTime != null) return
        if (isGatherRunning) closeSegment()
        runEndTime = System.currentTimeMillis()
        showStatus()
    }

    fun addCurLocation(latLng: LatLng) {
        val item = segment ?: return
        if (!isGatherRunning) return
        val query = item.list!!.last()
        val last = points.lastOrNull()
        if (last != null) {
            item.distance = (item.distance ?: 0.0) + AMapUtils.calculateLineDistance(last, latLng)
            query.isDistanceSuccess = true
        }
        points.add(latLng)
        query.isPointSuccess = true
        query.endTime = System.currentTimeMillis()
        if (points.size == 2) {
            aMap?.addPolyline(PolylineOptions().addAll(points).color(Color.parseColor("#FD3633")).width(12f))
                ?.let { trackLines.add(it) }
        } else if (points.size > 2) {
            trackLines.last().setPoints(points)
        }
        showData()
    }

    /** Metres run, over all segments. */
    fun calculateAllDistance(): Double = record?.list.orEmpty().sumOf { it.distance ?: 0.0 }

    /** Milliseconds run: the closed segments, and the open one up to now. */
    fun calculateUseTime(): Long {
        val now = System.currentTimeMillis()
        return record?.list.orEmpty().sumOf { it.useTime ?: (now - (it.startTime ?: now)) }
    }

    fun clearRecord() {
        handler.removeCallbacksAndMessages(null)
        record = null
        segment = null
        isGatherRunning = false
        runStartTime = null
        runEndTime = null
        trackLines.forEach { it.remove() }
        trackLines.clear()
    }

    fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        activityRef = null
    }

    private fun startSegment() {
        val now = System.currentTimeMillis()
        points = ArrayList()
        val query = RunTrackRecord.QueryItem().apply {
            this.points = this@RunTrackServiceHelper.points
            pointsStartTime = now
            distanceStartTime = now
        }
        val item = RunTrackRecord.TrackRecordItem().apply {
            list = listOf(query)
            startTime = now
            distance = 0.0
        }
        record!!.list = record!!.list.orEmpty() + item
        segment = item
        isGatherRunning = true
        handler.post(ticker)
        showStatus()
    }

    private fun closeSegment() {
        val item = segment ?: return
        val now = System.currentTimeMillis()
        item.endTime = now
        item.useTime = now - (item.startTime ?: now)
        item.list?.last()?.endTime = now
        isGatherRunning = false
        handler.removeCallbacks(ticker)
    }

    private fun showStatus() {
        val activity = activityRef?.get() ?: return
        val started = record != null && runStartTime != null
        val ended = runEndTime != null
        activity.findViewById<View>(R.id.tv_action_start).visibility = if (record == null) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.layout_running).visibility = if (isGatherRunning) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.layout_paused).visibility =
            if (started && !isGatherRunning && !ended) View.VISIBLE else View.GONE
        if (isGatherRunning) {
            // The slide locks by scrolling its own width: a slide that was just shown waits for its layout.
            val slide = activity.findViewById<RightSlideUnlockLayout>(R.id.layout_slide_unlock)
            if (slide.getWidth() > 0) slide.setLock() else slide.addOnLayoutChangeListener(LockOnLayout)
        }
        showData()
    }

    private fun showData() {
        val activity = activityRef?.get() ?: return
        val distance = calculateAllDistance()
        val useTime = calculateUseTime()
        val km = String.format(Locale.CHINA, "%.2f", distance / 1000)
        val time = DateUtils2.secToTime(useTime / 1000)
        activity.findViewById<TextView>(R.id.tv_distance).text = km
        activity.findViewById<TextView>(R.id.tv_use_time).text = time
        activity.findViewById<TextView>(R.id.tv_pace).text = pace(useTime, distance)
        activity.findViewById<TextView>(R.id.tv_fold_data).text =
            activity.getString(R.string.runtrack_fold_data, km, time)
    }

    private object LockOnLayout : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oldL: Int, oldT: Int, oldR: Int, oldB: Int) {
            v.removeOnLayoutChangeListener(this)
            (v as RightSlideUnlockLayout).setLock()
        }
    }

    companion object {
        const val COUNT_DOWN_MS = 300L + 4 * 800L

        /** Minutes and seconds per kilometre, as 5'30"; "--" before the first 10 metres. */
        fun pace(useTimeMs: Long, distanceM: Double): String {
            if (distanceM < 10) return "--"
            val secondsPerKm = (useTimeMs / 1000.0 / (distanceM / 1000)).toLong()
            return String.format(Locale.CHINA, "%d'%02d\"", secondsPerKm / 60, secondsPerKm % 60)
        }
    }
}
