/*
 * Screen that inflates a fixed layout and closes itself when its back icon is tapped.
 */
package com.renmera.storedetail.activity;

import android.os.Bundle;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.renmera.storedetail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class StoreDetailActiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail_actvate);

        findViewById(R.id.iv_store_detail_main_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported to two analytics trackers, one just before finish() and one
                // just after.
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
