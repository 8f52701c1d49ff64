/*
 * Shows a store-picking screen: a toolbar with a title and a back button, above a container that
 * holds a WifiStoreListFragment. The layout id comes from getContentViewId and the setup runs in
 * afterCreate, both overrides of AbsActivity. The onCreate, onStart, onResume and onRestart
 * overrides only surround the superclass call with ActivityAgent.onTrace true and false calls.
 */
package com.renmera.fitness.main.opencode

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.common.business.base.AbsActivity
import com.renmera.fitness.R
import com.renmera.fitness.main.opencode.fragment.WifiStoreListFragment
import com.renmera.ledian.track.LeDianTracker
import com.renmera.screenadaptation.util.StatusBarUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class OpenDoorWifiShellActivity : AbsActivity() {

    protected override fun getContentViewId(): Int {
        return R.layout.act_opencode_wifi_shell_layout
    }

    protected override fun afterCreate(savedInstanceState: Bundle?) {
        showContentView()
        StatusBarUtils.setWindowLightBar(this, false)
        // The transaction is opened here, but nothing is attached until the add and commit at the
        // end, so the toolbar setup in between runs first.
        val transaction = getSupportFragmentManager().beginTransaction()
        findViewById<TextView>(R.id.tv_toolbar_title).setText("选择开门门店")
        // The back handler finishes the activity and reports the click to three trackers. finish
        // only schedules destruction, so the tracking calls after it still run.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v ->
            com.bytedance.applog.tracker.Tracker.onClick(v)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            LeDianTracker.trackViewOnClick(v)
        }
        val fragment = WifiStoreListFragment()
        // The fragment is registered under the tag "content", so it can be found again with
        // findFragmentByTag.
        transaction.add(R.id.exercise_today_allcontent_fragment, fragment, "content")
        transaction.commit()
    }

    public override fun needWhiteStatusBar(): Boolean {
        return true
    }

    public override fun onCreate(bundle: Bundle?) {
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.OpenDoorWifiShellActivity", "onCreate", true)
        super.onCreate(bundle)
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.OpenDoorWifiShellActivity", "onCreate", false)
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.OpenDoorWifiShellActivity", "onRestart", true)
        super.onRestart()
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.OpenDoorWifiShellActivity", "onRestart", false)
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.OpenDoorWifiShellActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.OpenDoorWifiShellActivity", "onResume", false)
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.OpenDoorWifiShellActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.OpenDoorWifiShellActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.fitness.main.opencode.OpenDoorWifiShellActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

}
