/*
 * Shows one advertisement image sized to the screen width minus 40 dp and opens a link when it is
 * tapped. setImgs starts an asynchronous bitmap load; on success the image gets a height that
 * keeps the bitmap's aspect ratio, and on failure it is hidden.
 */
package com.renmera.privateCoach.view.banner;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.UrlRouter;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * des:教练详情页广告
 */
public class CoachDetailBanner extends LinearLayout {
    private ImageView iv_ad;
    public CoachDetailBanner(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.coach_banner_coachdetail,this);
        iv_ad = (ImageView)findViewById(R.id.iv_ad);
    }

    public void setImgs(final String linkAddressUrl, final String imageUrl){
        ImageLoadUtils.loadBitmap(imageUrl,new ImageLoadUtils.BitmapLoadListener(){
            @Override
            public void onComplete(Bitmap bitmap) {
                // Integer arithmetic: with a 1080 px screen where 40 dp is 120 px, width is 960,
                // and a 750 x 300 bitmap then gets height 960 * 300 / 750 = 384.
                int width= DensityUtils.getDisplayWidth()- DensityUtils.dip2px(40);
                int height = width*bitmap.getHeight()/bitmap.getWidth();
                LayoutParams params = new LayoutParams(width, height);
                iv_ad.setLayoutParams(params);
                iv_ad.setImageBitmap(bitmap);
            }

            @Override
            public void onError() {
                iv_ad.setVisibility(GONE);
            }
        });
        iv_ad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                   Tracker.onClick(v);
                   // The context is cast to Activity, so this view must be inflated with an
                   // Activity context.
                   new UrlRouter((Activity)getContext()).router(linkAddressUrl);
                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
