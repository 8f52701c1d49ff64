/*
 * Guide page with two actions: one opens the QR-code scanner route, and the other starts getting a
 * body-test report. The report action sends the user to device connection or to a profile form,
 * depending on whether the user profile is filled in. The activity registers on the event bus and
 * closes on any CloseEvent. Every click is reported to two tracking helpers.
 */
package com.renmera.exerciseplan.feature.healthrecord.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.common.business.base.AbsActivity;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.view.LKNavigationBar;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.model.CloseEvent;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.Subscribe;

public class BodyTestNoteActivity extends AbsActivity {


    /**
     * Lets other screens close this page by posting a CloseEvent.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof CloseEvent) {
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.exercise_activity_body_test_note;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Shows the content right away because this page loads no data.
        showContentView();
        initView();
        EventBusManager.getInstance().register(this);
        initListener();
    }

    private void initView() {
        LKNavigationBar lkNavigationBar = findViewById(R.id.navbar);
        lkNavigationBar.setLineColor(Color.TRANSPARENT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }

    private void initListener() {
        // The button with id tv_usescale opens the scanner route.
        View tv_gotosetting = findViewById(R.id.tv_usescale);
        tv_gotosetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                RouterHelper.goRouter(BodyTestNoteActivity.this, "/qrcode/scanner");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View tv_getinbodyreport = findViewById(R.id.tv_getinbodyreport);
        tv_getinbodyreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                UserInfoBean.UserInfoDetail userDetail = UserInfoManager.getInstance().getUserDetail();
                // With no user detail loaded, the click only records tracking and does nothing
                // else.
                if (userDetail == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A complete profile goes to device connection; otherwise the user is sent to fill
                // in the profile first.
                if (hasUserInfo(userDetail)) {
                    new UrlRouter(BodyTestNoteActivity.this).router("fitapp://app.example/platform/connectdevice");
                } else {
                    new UrlRouter(BodyTestNoteActivity.this).router("fitapp://app.example/platform/physiqueUserInfo");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Returns false if birthday, sex or height is null, empty, or a placeholder ("0000-00-00" for
     * birthday, "0" for sex and height). For example, birthday "1990-01-01", sex "1" and height
     * "0" give false.
     */
    public boolean hasUserInfo(UserInfoBean.UserInfoDetail userInfoDetail) {
        String birthday = userInfoDetail.getBirthday();
        String height = userInfoDetail.getHeight();
        String sex = userInfoDetail.getSex();
        if (birthday == null || "".equals(birthday) || "0000-00-00".equals(birthday) || sex == null || "".equals(sex) || "0".equals(sex) || height == null || "".equals(height) || "0".equals(height)) { // 说明还未设置过用户信息
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }
}
