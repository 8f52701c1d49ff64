/*
 * Builds the error-state page, whose action button asks the caller to reload.
 */
package com.renmera.commonui.loadsir.callback;

import android.content.Context;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.commonui_layout_error;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // onReloadListener is read at click time, so a listener set after the view is built still
        // receives the click; with none set, the click is only reported to the two trackers.
        view.findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (onReloadListener != null) {
                    onReloadListener.onReload(view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
