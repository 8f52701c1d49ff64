/*
 * Switches the backend environment at run time from a spinner. Each of the four choices sets
 * AppConfig.debugNeedHttps and AppConfig.debugOnline and the WeChat keys, then calls change.
 * change rewrites the static HostConfig hosts in a fixed order: base hosts from debugOnline, then
 * an optional override set, then the URL scheme from debugNeedHttps. It then re-inits the hybrid
 * service with the final platform host, sets the SDK debug flag and posts a re-login event. A
 * separate switch turns log printing on.
 */
package com.renmera.fitness.main.self;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;

import com.common.business.AppKeys;
import com.common.business.PlatformHelper;
import com.common.business.base.BaseActivity;
import com.common.business.config.AppConfig;
import com.common.business.config.HostConfig;
import com.common.business.model.UserEvents;
import com.renmera.fitness.R;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.update.hybrid.service.HybridIntentService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.PlatformConfig;

/**
 * 切换Environment
 */
@Route(path = "/app/changeHost")
public class SettingChangeHostActivity extends BaseActivity {

    private Spinner mSpinner1;
    private Switch switchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_host_settings);
        initView();
    }

    private void initView() {
        mSpinner1 = (Spinner) findViewById(R.id.setting_change_host_enviorenment_spinner);
        switchView = findViewById(R.id.setting_change_host_enviorenment_switch);
        testSpinner1();
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                com.bytedance.applog.tracker.Tracker.onCheckedChanged(buttonView, isChecked);
                // Both branches call setPrintLog(true) and show the same toast, so either switch
                // state leaves log printing on.
                if (isChecked) {
                    LogUtils.setPrintLog(true);
                    ToastUtils.showShort("恭喜你，查看log");
                } else {
                    LogUtils.setPrintLog(true);
                    ToastUtils.showShort("恭喜你，查看log");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        findViewById(com.renmera.im.R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void testSpinner1() {
        // Application of the Array to the Spinner
        String[] countries = new String[]{"请选择", "debug环境", "uat环境", "sit环境", "release环境"};
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, countries);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); // The drop down view
        mSpinner1.setAdapter(spinnerArrayAdapter);
        mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                com.bytedance.applog.tracker.Tracker.onItemSelected(parent, view, position, id);
                // A Spinner reports its initial selection once laid out, so opening the screen
                // lands on position 0 and shows the "请选择具体环境" toast.
                switch (position) {
                    case 1:
                        setDebugEnvironment();
                        break;
                    case 2:
                        setUatEnvironment();
                        break;
                    case 3:
                        setSitEnvionment();
                        break;
                    case 4:
                        setReleaseEnvionment();
                        break;
                    default:
                        ToastUtils.showLong("请选择具体环境");
                        break;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Both flags false: checkHost(true) picks the test hosts, checkHttps(false) turns them to
     * http, and isRelease false sets the SDK debug flag on.
     */
    private void setDebugEnvironment() {
        AppContextHolder.isDebug();
        AppConfig.debugNeedHttps = false;
        AppConfig.debugOnline = false;
        PlatformConfig.setWeixin(AppKeys.WX_APPID_RELEASE, AppKeys.WX_APPSECRET_RELEASE);
        change(false, null);
    }

    private void setUatEnvironment() {
        AppContextHolder.isDebug();
        AppConfig.debugNeedHttps = true;
        AppConfig.debugOnline = true;
        PlatformConfig.setWeixin(AppKeys.WX_APPID_RELEASE, AppKeys.WX_APPSECRET_RELEASE);
        // change puts these UAT hosts in place of the release hosts it picks, before the hybrid
        // service and the re-login see them.
        change(true, this::checkUatHost);
    }

    /**
     * Both flags true: checkHost(false) picks the release hosts, the scheme stays https, and the
     * SDK debug flag is turned off.
     */
    private void setReleaseEnvionment() {
        AppContextHolder.isDebug();
        AppConfig.debugNeedHttps = true;
        AppConfig.debugOnline = true;
        PlatformConfig.setWeixin(AppKeys.WX_APPID_RELEASE, AppKeys.WX_APPSECRET_RELEASE);
        change(true, null);
    }

    /**
     * The flags and WeChat keys match the release and UAT setters. Only the host override differs.
     */
    private void setSitEnvionment() {
        AppContextHolder.isDebug();
        AppConfig.debugNeedHttps = true;
        AppConfig.debugOnline = true;
        PlatformConfig.setWeixin(AppKeys.WX_APPID_RELEASE, AppKeys.WX_APPSECRET_RELEASE);

        // As for UAT: the SIT hosts replace what change picks.
        change(true, this::checkSitHost);
    }

    /**
     * Applies the flags already set in AppConfig to the static HostConfig fields, which every
     * later request in the process reads. isRelease only drives the SDK debug flag; hosts, when
     * not null, replaces the hosts that checkHost picks.
     */
    void change(boolean isRelease, Runnable hosts) {
        // checkHost is passed the negation of debugOnline. For example, debugOnline = false gives
        // checkHost(true), which picks the test hosts.
        checkHost(!AppConfig.debugOnline);
        if (hosts != null) {
            // The override runs after checkHost and before checkHttps, so override hosts also go
            // through the scheme rewrite.
            hosts.run();
        }
        checkHttps(AppConfig.debugNeedHttps);

        // Reads HOST_PLATFORM_API only after all rewrites, so the hybrid service gets the final
        // host and scheme.
        HybridIntentService.init(PlatformHelper.APP_KEY, HostConfig.HOST_PLATFORM_API, !AppConfig.debugOnline);

        AppContextHolder.getSdkConfig().setDebug(!isRelease);
        // Posted last, so whatever handles the re-login event sees the hosts and SDK flag already
        // switched.
        EventBusManager.getInstance().post(new UserEvents.ReLoginOptions());

        LogUtils.i("ThirdRouterParseUtil", "==============parseIntent Constants.debugOnline = " + AppConfig.debugOnline);
    }


    /**
     * debug true selects the test host of each pair and false selects the release host. All four
     * HostConfig fields are overwritten, so hosts from an earlier choice do not remain.
     */
    private void checkHost(boolean debug) {
        HostConfig.HOST_PRIVATE_COACH = debug ? "https://t.fitapp.example" : "https://tp.fitapp.example";
        HostConfig.HOST_USER = debug ? "https://user.fitapp.example" : "https://auth.fitapp.example";
        HostConfig.HOST_PLATFORM_API = debug ? "https://test-node-lens.fitapp.example" : "https://lens.fitapp.example";
        HostConfig.HOST_H5 = debug ? "https://test-h5-app.fitapp.example" : "https://h5.fitapp.example";
    }

    private void checkUatHost() {
        HostConfig.HOST_PRIVATE_COACH = "https://uat-tp.fitapp.example";
        HostConfig.HOST_USER = "https://uat-auth.fitapp.example";
        HostConfig.HOST_PLATFORM_API = "https://uat-lens.fitapp.example";
        HostConfig.HOST_H5 = "https://uat-h5-app.fitapp.example";
    }

    private void checkSitHost() {
        HostConfig.HOST_PRIVATE_COACH = "https://sit-tp.fitapp.example";
        HostConfig.HOST_USER = "https://sit-auth.fitapp.example";
        HostConfig.HOST_PLATFORM_API = "https://sit-lens.fitapp.example";
        HostConfig.HOST_H5 = "https://sit-h5-app.fitapp.example";
    }

    /**
     * Rewrites only PRIVATE_COACH, USER and PLATFORM_API. HOST_H5 keeps whatever scheme checkHost
     * or the override gave it.
     */
    private void checkHttps(boolean https) {
        if (https) {
            HostConfig.HOST_PRIVATE_COACH = HostConfig.HOST_PRIVATE_COACH.replace("https", "http").replace("http", "https");
            HostConfig.HOST_USER = HostConfig.HOST_USER.replace("https", "http").replace("http", "https");
            HostConfig.HOST_PLATFORM_API = HostConfig.HOST_PLATFORM_API.replace("https", "http").replace("http", "https");
        } else {
            HostConfig.HOST_PRIVATE_COACH = HostConfig.HOST_PRIVATE_COACH.replace("https", "http");
            HostConfig.HOST_USER = HostConfig.HOST_USER.replace("https", "http");
            HostConfig.HOST_PLATFORM_API = HostConfig.HOST_PLATFORM_API.replace("https", "http");
        }

    }
}
