/*
 * Banner that shows the title of the first entry in an OrderAdBean's list. When that entry has a
 * link, it shows the iv_ad image and sends taps to the link through UrlRouter. Any response
 * without a non-empty list hides the whole view.
 */
package com.renmera.privateCoach.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.router.UrlRouter;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.OrderAdBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CoachTopAdView extends RelativeLayout {

    private RelativeLayout rl_root;
    private TextView tv_ad;
    private ImageView iv_ad;

    public CoachTopAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.coach_topadview, this);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        tv_ad = (TextView) findViewById(R.id.tv_ad);
        iv_ad = (ImageView) findViewById(R.id.iv_ad);
    }

    /**
     * A null response or one without data hides the view. Only the first list entry is shown.
     */
    public void setAd(final OrderAdBean response) {
        if (response == null || response.getData() == null) {
            setVisibility(GONE);
            return;
        }
        // A null list and an empty list both fall through to the else branch, which hides the
        // view.
        if (response.getData().getList() != null && response.getData().getList().size() > 0) {

            setVisibility(VISIBLE);
            tv_ad.setText(response.getData().getList().get(0).getTitle());


            // iv_ad signals whether the banner leads anywhere: it is shown only when the first
            // entry's link is non-empty.
            if (TextUtils.isEmpty(response.getData().getList().get(0).getLinkUrl())) {
                iv_ad.setVisibility(GONE);
            } else {
                iv_ad.setVisibility(VISIBLE);
            }

            rl_root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // The link is read again from the captured response at tap time, so it
                    // reflects that object's state at that moment. The cast requires the view's
                    // context to be an Activity.
                    String s = response.getData().getList().get(0).getLinkUrl();
                    if (!TextUtils.isEmpty(s)) {
                        new UrlRouter((Activity) getContext()).router(s);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        } else {
            setVisibility(GONE);
        }
    }

}
