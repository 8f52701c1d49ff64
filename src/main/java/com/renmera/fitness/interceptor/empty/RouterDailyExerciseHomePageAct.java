/*
 * Registers /sport/dailyExerciseHomePage on a plain Activity that shows the shared layout and adds
 * touch and new-intent tracking hooks; dealRouter answers this path by requesting storage
 * permission before it opens DailyExerciseEntryActivity.
 */
package com.renmera.fitness.interceptor.empty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

@Route(path = "/sport/dailyExerciseHomePage")
public class RouterDailyExerciseHomePageAct extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_concact_customer_service);
            ARouter.getInstance().inject(this);
        }
    /**
     * Each touch goes to the Tracker first; the return value comes only from the normal dispatch,
     * so the Tracker does not decide whether the event is consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        com.bytedance.applog.tracker.Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    /**
     * The framework call runs first, then the push auto-track helper receives the intent, so
     * intents delivered to an existing instance reach the helper as well.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
