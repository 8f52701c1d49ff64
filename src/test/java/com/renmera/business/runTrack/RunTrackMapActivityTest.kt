package com.renmera.business.runTrack

import android.view.View
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.renmera.business.R
import com.renmera.sdk.common.app.AppContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The run-track screen: the run starts after the count-down, its fixes draw the track, pauses count for nothing. */
@RunWith(RobolectricTestRunner::class)
class RunTrackMapActivityTest {
    private lateinit var controller: ActivityController<RunTrackMapActivity>
    private lateinit var activity: RunTrackMapActivity

    @Before
    fun openAndStart() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication())
        controller = Robolectric.buildActivity(RunTrackMapActivity::class.java).setup()
        activity = controller.get()
        activity.findViewById<View>(R.id.tv_action_start).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_count_down).visibility)
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
    }

    private fun fix(latitude: Double, longitude: Double) {
        val location = AMapLocation("gps")
        location.latitude = latitude
        location.longitude = longitude
        activity.myAMapLocationListener.onLocationChanged(location)
    }

    @Test
    fun runsInTheServiceDrawsItsTrackAndStopsTheServiceWhenClosed() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = generateSequence { app.nextStartedService }.map { it.component!!.className }.toList()
        assertTrue(started.contains(RunTrackForegroundService::class.java.name))
        assertTrue(activity.trackServiceHelper.isGatherRunning)
        // running, the pause waits behind the slide lock
        val slide = activity.findViewById<RightSlideUnlockLayout>(R.id.layout_slide_unlock)
        assertTrue(slide.getWidth() > 0 && slide.scrollX == slide.getWidth())

        fix(30.0, 120.0)
        fix(30.001, 120.0)
        fix(30.002, 120.0)

        assertEquals(LatLng(30.002, 120.0), activity.locationMarker!!.position)
        val line = activity.trackServiceHelper.trackLines.single()
        assertEquals(listOf(LatLng(30.0, 120.0), LatLng(30.001, 120.0), LatLng(30.002, 120.0)), line.points)
        assertEquals("0.22", activity.findViewById<TextView>(R.id.tv_distance).text.toString())

        controller.pause().stop().destroy()
        val stopped = generateSequence { app.nextStoppedService }.map { it.component!!.className }.toList()
        assertTrue(stopped.contains(RunTrackForegroundService::class.java.name))
    }

    @Test
    fun aPauseLeavesItsFixesAndItsGapOutOfTheRun() {
        val a = LatLng(30.0, 120.0)
        val b = LatLng(30.001, 120.0)
        fix(a.latitude, a.longitude)
        fix(b.latitude, b.longitude)
        // sliding the lock open pauses the run
        activity.findViewById<RightSlideUnlockLayout>(R.id.layout_slide_unlock).setUnlock()
        assertFalse(activity.trackServiceHelper.isGatherRunning)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_paused).visibility)
        fix(31.0, 121.0)

        activity.findViewById<View>(R.id.tv_action_continue).performClick()
        fix(30.1, 120.0)
        fix(30.101, 120.0)

        val helper = activity.trackServiceHelper
        val segments = helper.getRecord()!!.list!!
        assertEquals(2, segments.size)
        assertTrue(segments[0].useTime!! >= 0)
        assertNull(segments[1].useTime)
        val expected = AMapUtils.calculateLineDistance(a, b) +
            AMapUtils.calculateLineDistance(LatLng(30.1, 120.0), LatLng(30.101, 120.0))
        assertEquals(expected.toDouble(), helper.calculateAllDistance(), 0.01)
        assertEquals(2, helper.trackLines.size)

        activity.findViewById<View>(R.id.tv_action_end).performClick()
        assertTrue(helper.runEndTime != null && !helper.isGatherRunning)
        assertEquals("5'30\"", RunTrackServiceHelper.pace(330_000, 1000.0))
        assertEquals("--", RunTrackServiceHelper.pace(5_000, 5.0))
    }
}
