/*
 * Shows a suspended ad image on the sports tab and routes to a jump URL when tapped. setData loads
 * the image with no corner radius and hides the view when the image URL is empty.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SportTabSuspendAdView extends AppCompatImageView {
    public SportTabSuspendAdView(Context context) {
        super(context);
    }

    public SportTabSuspendAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SportTabSuspendAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(Activity activity, String imgUrl, String jumpUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageUrlUtils.loadImgWithRadius(this, imgUrl, 0);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // The click listener is set even when the view is hidden. The tap passes jumpUrl unchanged
        // to a UrlRouter built on the given activity.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                new UrlRouter(activity).router(jumpUrl);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
