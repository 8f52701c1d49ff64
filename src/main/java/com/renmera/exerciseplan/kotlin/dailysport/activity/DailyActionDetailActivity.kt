/*
 * Shows the detail of one daily sport action in a full-screen window by hosting a
 * DailyActionDetailFragment in R.id.fl_content. The launching intent's extras are handed on
 * unchanged as the fragment's arguments. The screen is kept on only while the page is in the
 * foreground.
 */
package com.renmera.exerciseplan.kotlin.dailysport.activity

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.kotlin.dailysport.event.DailySportRefreshEvent
import com.renmera.exerciseplan.kotlin.dailysport.fragment.DailyActionDetailFragment
import com.renmera.kotlin.dailysport.base.KtBaseActivity
import com.renmera.sdk.common.event.bus.EventBusManager

/**
 * 动作详情入口
 */
class DailyActionDetailActivity :KtBaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, because a window feature must be requested before the
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.exercise_activity_daily_action_detail)
        val intent = getIntent()
        var bundle = intent.getExtras();
        val fragment = DailyActionDetailFragment()
        // If the intent carried no extras, the bundle is null and the fragment gets null
        // arguments.
        fragment.arguments = bundle
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitAllowingStateLoss()

    }

    override fun onResume() {
        super.onResume()
        // Keep-screen-on is set on each resume and cleared in onPause, so it lasts only while this
        // page is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    override fun onPause() {
        super.onPause()
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun finish() {
        // Every finish posts DailySportRefreshEvent before closing so listeners can reload daily
        // sport data.
        EventBusManager.getInstance().post(DailySportRefreshEvent())
        super.finish()
    }
}
