/*
 * A full-screen page hosts a single sport-data fragment, choosing between two fragment classes by
 * an A/B config flag. It opens with no transition and leaves through a custom exit animation
 * applied in finish. A back control in the layout finishes the page. Several lifecycle callbacks
 * are wrapped in ActivityAgent trace calls around their super calls.
 */
package com.renmera.fitness.main.home5

import android.os.Bundle
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.applog.tracker.Tracker
import com.common.business.base.AbsActivity
import com.renmera.abtest.AbConfigManager
import com.renmera.exerciseplan.feature.sportdata.fragment.SportDataOldFragment
import com.renmera.exerciseplan.feature.sportdata.fragment.SportRecordFragment
import com.renmera.fitness.R
import com.renmera.fitness.ResourceIds
import com.renmera.ledian.track.LeDianTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class HomeFloorTwoActivity : AbsActivity() {

    /**
     * Zero enter and exit animations suppress the default opening transition.
     */
    override fun beforeSetContentView() {
        overridePendingTransition(0, 0);
    }

    /**
     * The fragment is added before showContentView is called.
     */
    override fun afterCreate(savedInstanceState: Bundle?) {
        initView()
        showContentView()
    }

    private fun initView() {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // Only a true result picks SportRecordFragment; a false result, including the default
        // false, falls back to SportDataOldFragment.
        var fragment = if (AbConfigManager.getAbConfig("android_fitness_sport_feature", false) == true) {
            SportRecordFragment().apply {
                // Tags the new fragment with a location-page label.
                setLocationPage("首页二楼")
            }
        } else {
            SportDataOldFragment()
        }
        // The cast lets the result of either branch be passed to add as a Fragment, under the tag
        // "content" in the home_floor_content container.
        transaction.add(R.id.home_floor_content, fragment as Fragment, "content")
        // Caps the fragment at RESUMED, which is the highest state a fragment can reach anyway.
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        // The transaction commits even if state was already saved, so it can be lost if the
        // activity is later restored from that saved state.
        transaction.commitAllowingStateLoss()
        // The back control closes the page through finish, so it gets the same exit animation.
        findViewById<FrameLayout>(ResourceIds.id.layout_back_home).setOnClickListener { view ->
            Tracker.onClick(view)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            LeDianTracker.trackViewOnClick(view)
        }
    }

    override fun finish() {
        super.finish()
        // The exit animation is applied right after super.finish, so every path that calls finish
        // slides out with two_floor_out and no enter animation.
        overridePendingTransition(0, R.anim.two_floor_out);
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun getContentViewId(): Int {
        return R.layout.act_home_floor_two
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    public override fun onCreate(bundle: Bundle?) {

        // The true and false calls mark the start and end of the traced callback around super.
        ActivityAgent.onTrace("com.renmera.fitness.main.home5.HomeFloorTwoActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.renmera.fitness.main.home5.HomeFloorTwoActivity", "onCreate", false);
    }

    public override fun onRestart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.home5.HomeFloorTwoActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.renmera.fitness.main.home5.HomeFloorTwoActivity", "onRestart", false);
    }

    public override fun onResume() {
        ActivityAgent.onTrace("com.renmera.fitness.main.home5.HomeFloorTwoActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.renmera.fitness.main.home5.HomeFloorTwoActivity", "onResume", false);
    }

    public override fun onStart() {
        ActivityAgent.onTrace("com.renmera.fitness.main.home5.HomeFloorTwoActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.renmera.fitness.main.home5.HomeFloorTwoActivity", "onStart", false);
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.renmera.fitness.main.home5.HomeFloorTwoActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
