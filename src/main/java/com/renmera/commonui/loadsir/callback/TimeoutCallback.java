/*
 * Builds the timeout page: its action button asks the caller to reload, and onReloadEvent returns
 * false.
 */
package com.renmera.commonui.loadsir.callback;

import android.content.Context;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class TimeoutCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.commonui_layout_timeout;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
        // This button calls the listener directly, whatever onReloadEvent returns.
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

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return false;//返回false，代表回调 onReload
    }
}
