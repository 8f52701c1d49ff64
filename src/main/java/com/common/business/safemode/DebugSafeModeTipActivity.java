/*
 * Shows the safe-mode warning screen. Clicking the view with id log places a CrashLogFragment in
 * the container view and reports the click to both analytics trackers.
 */
package com.common.business.safemode;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DebugSafeModeTipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.commonbns_activity_safe_mode_warning);

        findViewById(R.id.log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                // Looking the fragment up by its class-name tag lets repeated clicks reuse the
                // instance already added instead of creating another. replace sets the same tag,
                // so the next lookup finds it.
                Fragment crashFragment = getSupportFragmentManager().findFragmentByTag(CrashLogFragment.class.getName());
                if (crashFragment == null){
                    crashFragment = new CrashLogFragment();
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, crashFragment,CrashLogFragment.class.getName())
                        .commit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
