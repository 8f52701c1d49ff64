/*
 * Shows the system settings screen: app version, a phone number read from mSP under "tel", and the
 * disk cache size, each filled in once in onCreate. Tapping a row clears the cache, opens
 * MessageManageActivity, routes to the "about_us" URL from mSP, checks for an update or dials the
 * number. A switch stores a per-user "open door" audio tip flag in PreferenceHelper.
 */
package com.renmera.fitness.main.self;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.base.BaseActivity;
import com.common.business.dialog.PromptDialog;
import com.common.business.router.UrlRouter;
import com.common.business.update.UpdateManager;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.commonui.view.SwitchButton;
import com.renmera.customer.api.UnicornManager;
import com.renmera.fitness.R;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.fitness.view.ItemRowView;
import com.renmera.log.annotation.Logable;
import com.renmera.sdk.common.storage.FormatUtils;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.CacheUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@Route(path = "/platform/systemeSttings")
@Logable(id = "SystemSettings")
public class SystemSettingActivity extends BaseActivity {

    ItemRowView rl_cache;
    ItemRowView rl_version;
    ItemRowView rl_tel;
    SwitchButton sw_open_door_tip;

    String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);

        // Must come before the setRightText calls below, because the row fields are assigned in
        // initView.
        initView();

        ARouter.getInstance().inject(this);

        // The number is held in a field so the call row dials the same number this row shows.
        tel = mSP.getString("tel");
        rl_version.setRightText(String.format("v %s", AppUtil.getVersionName(this)));
        rl_tel.setRightText(tel);

        // Computed once here. After a successful clear, the click handler overwrites it instead of
        // measuring again.
        rl_cache.setRightText(CacheUtils.calcDiskCacheSize(FitnessApplication.sAppContext));

    }

    private void initView() {
        rl_cache = (ItemRowView) findViewById(R.id.rl_cache);
        rl_version = (ItemRowView) findViewById(R.id.rl_version);
        rl_tel = (ItemRowView) findViewById(R.id.rl_tel);
        sw_open_door_tip = (SwitchButton) findViewById(R.id.sw_open_door_tip);

        findViewById(R.id.rl_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // Only when cleanApplicationData reports success are the customer-service cache
                // cleared, the label reset to a formatted 0 and the dialog shown. On failure
                // nothing on screen changes.
                if (CacheUtils.cleanApplicationData(FitnessApplication.sAppContext)) {
                    UnicornManager.clearCache();
                    rl_cache.setRightText(FormatUtils.getFormatSize(0.0));
                    // Skips the dialog if the activity is already finishing, so no window is
                    // attached to a closing activity.
                    if (!isFinishing()) {
                        PromptDialog promptDialog = new PromptDialog(SystemSettingActivity.this);
                        promptDialog.setContent("缓存已清空");
                        promptDialog.show();
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.rl_push).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Intent intent = new Intent(SystemSettingActivity.this, MessageManageActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.rl_about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The URL is read from mSP at tap time, so a value stored after the screen opened
                // is still used.
                new UrlRouter(SystemSettingActivity.this).router(mSP.getString("about_us"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        findViewById(R.id.rl_version).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        pend(UpdateManager.getInstance().checkUpdateInfo(SystemSettingActivity.this, true));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }

        );


        findViewById(R.id.rl_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (!isFinishing()) {
                    PhoneUtils.callPhone(SystemSettingActivity.this, tel);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The key carries the user id, so each user has their own flag. For user id 42 the key is
        // "open_door_audio_tip42". It defaults to true when nothing is stored.
        sw_open_door_tip.setChecked(PreferenceHelper.getInstance().getBoolean("open_door_audio_tip" + UserSessionUtils.getUserId(), true));
        sw_open_door_tip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                com.bytedance.applog.tracker.Tracker.onCheckedChanged(buttonView, isChecked);
                sw_open_door_tip.setChecked(isChecked);
                // Stores the switch's state under the same per-user key read above, so the saved
                // value follows the last toggle.
                if (sw_open_door_tip.isChecked()) {
                    PreferenceHelper.getInstance().setBoolean("open_door_audio_tip" + UserSessionUtils.getUserId(), true);
                } else {

                    PreferenceHelper.getInstance().setBoolean("open_door_audio_tip" + UserSessionUtils.getUserId(), false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }


}
