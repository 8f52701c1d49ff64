/*
 * Screen activity that sets no content of its own and reports its lifecycle and input to
 * monitoring hooks. Most lifecycle callbacks wrap the super call with ActivityAgent.onTrace,
 * passing true before it and false after it, so the traced span covers just the framework's work.
 * Touches go to Tracker and new intents go to PushAutoTrackHelper. No state is kept between calls.
 */
package com.ralnevan.applog.migrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.applog.tracker.Tracker;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class MigrateDetectorActivity extends Activity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is handed to the tracker before normal dispatch. Only super decides whether the
        // event is consumed.
        Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The class and method names here are string literals, so renaming the class or method
        // leaves these trace labels stale.
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity","onCreate",true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity","onCreate",false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity","onWindowFocusChanged",true);
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The push helper is given the intent only after super.onNewIntent has returned.
        PushAutoTrackHelper.onNewIntent(this,intent);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity","onStart",true);
        super.onStart();
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity","onStart",false);
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity","onResume",true);
        super.onResume();
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity","onResume",false);
    }

    @Override
    public void onRestart() {
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity","onRestart",true);
        super.onRestart();
        ActivityAgent.onTrace("com.ralnevan.applog.migrate.MigrateDetectorActivity","onRestart",false);
    }
}
