/*
 * An Activity that shows the shared customer-service layout and asks ARouter to inject fields from
 * its launching intent. It also forwards every touch event to the ByteDance applog tracker, and
 * every new intent to the Sensors push tracker.
 */
package com.renmera.fitness.interceptor.empty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class RouterPersonalInformationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concact_customer_service);
        // ARouter fills fields marked @Autowired from the intent's extras, so this call comes
        // after the view is set up.
        ARouter.getInstance().inject(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The tracker sees each event before normal dispatch, and the value from super is
        // returned, so tracking does not change how touches are handled.
        com.bytedance.applog.tracker.Tracker.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs after super, each time Android hands an already-running instance a new intent.
        PushAutoTrackHelper.onNewIntent(this,intent);
    }
}
