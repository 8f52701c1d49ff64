/*
 * Configures and starts the Sensors analytics SDK and links the app's own tracking and login state
 * to it. install sets up the SDK, sends deep-link schemes to the app's router and records an
 * install event with the download channel. It then registers SensorsInterceptor with ThirdLog and
 * registers super properties for platform, line and device ID. Last, it observes the user-info
 * LiveData for good: it logs the SDK in or out and switches the is_login super property as the
 * user changes, and it sends birthday and gender to the profile at most once per user ID, tracked
 * in shared preferences.
 */
package com.renmera.renmera_sensors_data;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.common.business.bean.UserInfoBean;
import com.common.business.bean.UserInfoBeanWrap;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.renmera.renmera_sensors_data.interceptor.SensorsInterceptor;
import com.renmera.log.ThirdLog;
import com.renmera.log.collector.AppInfoCollector;
import com.renmera.net.reader.DeviceIdReader;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.deeplink.SensorsDataDeepLinkCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SensorsInitializer {
    /**
     * @param hostUrl   数据接收地址
     * @param channel   作为公共属性 line 上报
     * @param debugMode 是否开启日志
     */
    public static void install(Context context, String hostUrl, String channel, boolean debugMode) {
        SAConfigOptions options = new SAConfigOptions(hostUrl);
        // Only logging depends on debugMode; the JavaScript bridge, visualized tracking, heat map
        // and page-leave tracking are always turned on.
        options.setAutoTrackEventType(15)
                .enableJavaScriptBridge(true)
                .enableVisualizedAutoTrack(true)
                .enableVisualizedProperties(true)
                .enableHeatMap(true)
                .enableTrackPageLeave(true).enableLog(debugMode);
        // The SDK is started here, before any of the sharedInstance() calls below set callbacks,
        // events or properties on it.
        SensorsDataAPI.startWithConfigOptions(context, options);

        // deep link 回调
        SensorsDataAPI.sharedInstance().setDeepLinkCallback(new SensorsDataDeepLinkCallback() {
            @Override
            public void onReceive(String scheme, boolean isAutoTrack, long appCallTime) {
                // Null or empty schemes are ignored; any other scheme is routed using the context
                // passed to install.
                if (!TextUtils.isEmpty(scheme))
                    new UrlRouter(context).router(scheme);
            }
        });

        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();

        // 追踪 App 安装及下载渠道
        try {
            JSONObject properties = new JSONObject();
            properties.put("DownloadChannel", AppInfoCollector.getChannleName());
            SensorsDataAPI.sharedInstance().trackAppInstall(properties);
        } catch (Exception e) {
            // Any failure here, not just a JSON error, is printed and ignored, so the rest of
            // install still runs.
            e.printStackTrace();
        }

        // Gives the singleton this context first, then registers it with ThirdLog so that
        // buried-point calls made there can be passed to it.
        SensorsInterceptor.getInstance().initProfile(context);
        ThirdLog.addBuriedPointInterceptor(1, SensorsInterceptor.getInstance());

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform_type", "Android"); // 平台类型
            jsonObject.put("line", channel);
            jsonObject.put("lk_deviceId", DeviceIdReader.getInstance().getValue()); // 设备ID

            // 进入App，未登录的情况
            if (!UserInfoManager.isLogin())
                jsonObject.put("is_login", "FALSE");

            // is_login is added only when the user is logged out; for a logged-in user the
            // observer below sets it to TRUE once user info is delivered.
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Registered without a lifecycle owner, so it runs on every change for as long as the
        // LiveData exists; LiveData also delivers its current value at once, if one is set.
        UserInfoManager.getInstance().getUserInfoBeanLiveData().observeForever(new Observer<UserInfoBeanWrap>() {
            @Override
            public void onChanged(UserInfoBeanWrap userInfoBeanWrap) {
                if (userInfoBeanWrap.userInfoBean != null) {
                    UserInfoBean userInfoBean = userInfoBeanWrap.userInfoBean;
                    // The user ID becomes the SDK's login ID, so later events are tied to this
                    // user.
                    SensorsDataAPI.sharedInstance().login(userInfoBean.getUser_id());

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("is_login", "TRUE");

                        SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 上报用户的详细信息，每个用户只上报一次
                    if (userInfoBeanWrap.changeUserDetail) {
                        if (userInfoBean.getUserInfoDetail() != null) {
                            String logKey = "user_detail_log_" + userInfoBean.getUser_id();
                            // Sends only when no flag is saved for this user and both birthday and
                            // sex are non-empty; otherwise nothing is sent and the flag stays
                            // false, so a later update can try again.
                            if (!SharedPreferencesManager.getInstance().getBoolean(logKey, false) && !TextUtils.isEmpty(userInfoBean.getUserInfoDetail().getBirthday()) && !TextUtils.isEmpty(userInfoBean.getUserInfoDetail().getSex())) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    // "1" maps to "男"; any other non-empty value, such as "2",
                                    // maps to "女".
                                    jsonObject.put("gender", "1".equals(userInfoBean.getUserInfoDetail().getSex()) ? "男" : "女");
                                    jsonObject.put("birthday", userInfoBean.getUserInfoDetail().getBirthday());

                                    SensorsDataAPI.sharedInstance().profileSet(jsonObject);
                                    // The flag is saved only after profileSet is called; a
                                    // JSONException skips this, so the details are tried again on
                                    // a later change.
                                    SharedPreferencesManager.getInstance().setBoolean(logKey, true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // A wrapper with no user info is treated as a logout, which clears the SDK
                    // login and resets is_login to FALSE.
                    SensorsDataAPI.sharedInstance().logout();

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("is_login", "FALSE");

                        SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
