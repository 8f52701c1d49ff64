/*
 * Opens a web page as a second floor of the home screen, with a bar pinned to the bottom that
 * closes it. onCreate builds the page URL into the intent before the base activity is created. It
 * then adds the bar and pads the refresh layout so the bar does not cover the page. The opening
 * transition is suppressed, and finish plays a custom exit animation. ActivityAgent.onTrace calls
 * bracket the lifecycle callbacks.
 */
package com.renmera.fitness.main.home6

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.config.HostConfig
import com.renmera.fitness.R
import com.renmera.ledian.track.LeDianTracker
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.webview.page.WebviewActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HomeFloorTwoActivity : WebviewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.renmera.fitness.main.home6.HomeFloorTwoActivity", "onCreate", true)
        // Must come before super.onCreate so the url extra is already in the intent when the base
        // activity starts up.
        initParam()
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)
        // Runs after super.onCreate because it looks up root_lay and loading by id in the content
        // view.
        initViews();
        ActivityAgent.onTrace("com.renmera.fitness.main.home6.HomeFloorTwoActivity", "onCreate", false)
    }
    private fun initViews() {
        val root = findViewById<RelativeLayout>(R.id.root_lay)
        val bottomBar = layoutInflater.inflate(R.layout.view_home6_floor_two, root, false)
        val params: RelativeLayout.LayoutParams? = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // Pins the bar to the bottom edge of the root RelativeLayout.
        params?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        bottomBar.layoutParams = params
        root.addView(bottomBar)
        val loading = findViewById<SwipeRefreshLayout>(R.id.loading)
        // Reserves 38dp at the bottom of the refresh layout so the bar does not cover the page.
        // dip2px converts the value to pixels for the screen density.
        loading.setPadding(0,0,0, DensityUtils.dip2px(38))
        loading.requestLayout()
        // A tap anywhere on the bar closes the page through the overridden finish.
        bottomBar.setOnClickListener { view ->
            com.bytedance.applog.tracker.Tracker.onClick(view)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
    }

    private fun initParam() {
        val bundle = Bundle()
        // The secondFloor=true query is added to the H5 host's path.
        val url = HostConfig.HOST_H5 + "/le-game-app?secondFloor=true"
        bundle.putString("url",url)
        // putExtras merges into the existing extras, so an incoming "url" extra is overwritten.
        intent.putExtras(bundle)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish: no enter animation for the screen underneath, and
        // two_floor_out for this one.
        overridePendingTransition(0, R.anim.two_floor_out);
    }


    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.home6.HomeFloorTwoActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.fitness.main.home6.HomeFloorTwoActivity", "onRestart", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.renmera.fitness.main.home6.HomeFloorTwoActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.fitness.main.home6.HomeFloorTwoActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.home6.HomeFloorTwoActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.fitness.main.home6.HomeFloorTwoActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.fitness.main.home6.HomeFloorTwoActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

}
