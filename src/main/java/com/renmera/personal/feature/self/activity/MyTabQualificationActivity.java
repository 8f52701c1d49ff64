/*
 * Displays one remote image inside a scroll view, with a back button that closes the screen.
 * onCreate inflates the layout and calls initView. initView finds the views, raises the loading
 * dialog, wires the back button and starts the load through MyTabViewUtils.loadImgwithListener.
 * The listener closes the dialog on both success and error, and on error it also hides the whole
 * scroll view.
 */
package com.renmera.personal.feature.self.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.helper.MyTabViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class MyTabQualificationActivity extends BaseActivity {

    private ScrollView navigationScrollview;
    private ImageView iv;
    private ImageView backImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_self_qualification);

        // Must run after setContentView, because findViewById searches the inflated layout and
        // returns null before it exists.
        initView();

    }

    private void initView() {
        iv = (ImageView) findViewById(R.id.mycount_img);
        backImg = (ImageView) findViewById(R.id.mycount_sport_back);
        navigationScrollview = (ScrollView) findViewById(R.id.mycount_navigation_scroll);


        // The loading dialog goes up before the image request starts and is dismissed when the
        // load completes or fails.
        showLoadingDialog();
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both callbacks call hideLoadingDialog, because nothing else closes the dialog shown
        // above.
        MyTabViewUtils.loadImgwithListener(iv, "https://cdn.company.example/%E8%90%A5%E4%B8%9A%E6%89%A7%E7%85%A7_mh1546941790969.jpg", new MyTabViewUtils.ImageLoadListener() {
            @Override
            public void onComplete(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                hideLoadingDialog();
            }

            @Override
            public void onError() {
                navigationScrollview.setVisibility(View.GONE);
                hideLoadingDialog();
            }
        });
    }
}
