/*
 * Builds the push-notification settings screen. Its six SwitchViews only show a toast with their
 * current on/off state when tapped, and store nothing. On creation it asks the system, through
 * AppOpsManager, whether this app may post notifications. It shows the rlPush row when that check
 * passes and hides it when it fails. btnPush opens the app's page in the system settings.
 */
package com.renmera.fitness.main.self;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.common.business.base.BaseActivity;
import com.renmera.commonui.view.TopLayout;
import com.renmera.fitness.R;
import com.renmera.fitness.view.SwitchView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Route(path = "/platform/push")
public class MessageManageActivity extends BaseActivity {

    SwitchView svNotice;
    Button btnPush;
    //跳转通知
    RelativeLayout rlPush;

    SwitchView svCourseRemind;
    SwitchView svDiscuss;
    SwitchView svToMe;
    SwitchView svZan;
    SwitchView svOther;
    TopLayout topLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_manage);
        initView();
    }

    public void initView() {
        topLayout = (TopLayout) findViewById(R.id.top_layout);
        svNotice = (SwitchView) findViewById(R.id.sv_notice);
        btnPush = (Button) findViewById(R.id.btn_push);
        rlPush = (RelativeLayout) findViewById(R.id.rl_push);
        svCourseRemind = (SwitchView) findViewById(R.id.sv_course_remind);
        svDiscuss = (SwitchView) findViewById(R.id.sv_discuss);
        svToMe = (SwitchView) findViewById(R.id.sv_to_me);
        svZan = (SwitchView) findViewById(R.id.sv_zan);
        svOther = (SwitchView) findViewById(R.id.sv_other);
        // Each listener reads isOpened on the matching field at tap time, so the toast reports the
        // state the switch has just after the click.
        findViewById(R.id.sv_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                showToast(svNotice.isOpened() ? "开了" : "关了");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.sv_course_remind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                showToast(svCourseRemind.isOpened() ? "开了" : "关了");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.sv_discuss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                showToast(svDiscuss.isOpened() ? "开了" : "关了");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.sv_to_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                showToast(svToMe.isOpened() ? "开了" : "关了");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.sv_zan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                showToast(svZan.isOpened() ? "开了" : "关了");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        findViewById(R.id.sv_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                showToast(svOther.isOpened() ? "开了" : "关了");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The permission check runs once, from onCreate, so rlPush keeps this visibility until the
        // screen is created again.
        if (isNotificationEnabled(this)) {
            showToast("通知权限开了");
            rlPush.setVisibility(View.VISIBLE);
        } else {
            showToast("通知权限关了");
            rlPush.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                toSetting();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 判断系统通知权限是否开启
     */
    private boolean isNotificationEnabled(Context context) {

        // Below API 19 (KITKAT), AppOpsManager does not exist, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class appOpsClass;
                // checkOpNoThrow(int, int, String) and OP_POST_NOTIFICATION are hidden members of
                // AppOpsManager. They are looked up by name at run time rather than called
                // directly.
                appOpsClass = Class.forName(AppOpsManager.class.getName());

                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE,
                        Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored
                // and the field's int op code is returned.
                int value = (Integer) opPostNotificationValue.get(Integer.class);
                // True only for MODE_ALLOWED. Any other mode the op check returns gives false.
                return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the system's details page for this package using a "package:<name>" URI.
     * FLAG_ACTIVITY_NEW_TASK launches it as a new task.
     */
    public void toSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

}
