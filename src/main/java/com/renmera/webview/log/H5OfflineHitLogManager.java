/*
 * Decides per hostname whether offline-hit logs are reported. saveConfig keeps the config in
 * memory and persists it as JSON in shared preferences. shouldReport loads that JSON once, if
 * nothing is in memory yet, then checks the switch and the host list. When no config exists at
 * all, a hostname suffix check decides instead.
 */
package com.renmera.webview.log;

import android.text.TextUtils;
import android.util.Log;

import com.renmera.sdk.common.core.json.JsonUtils;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

public class H5OfflineHitLogManager {

    public static final String TAG = "H5HitLog";

    public static final String KEY_CONFIG_BEAN = "H5OfflineHitLogConfigBean";

    /**
     * Set once a config has been saved or loaded; after that, shouldReport never rereads
     * preferences, even if the load produced null.
     */
    private boolean isDataValid = false;// 配置是否已加载

    private static volatile H5OfflineHitLogManager sInstance;

    private H5OfflineHitLogConfigBean configBean;

    private H5OfflineHitLogManager() {

    }


    /**
     * Double-checked locking; the volatile field stops another thread from seeing a half-built
     * instance.
     */
    public static H5OfflineHitLogManager getInstance() {
        if (sInstance == null) {
            synchronized (H5OfflineHitLogManager.class) {
                if (null == sInstance) {
                    sInstance = new H5OfflineHitLogManager();
                }
            }
        }
        return sInstance;
    }

    public void saveConfig(H5OfflineHitLogConfigBean configBean) {
        Log.d(TAG, "saveConfig: ");
        synchronized (this) {
            this.configBean = configBean;
            isDataValid = true;
        }
        // Persisted after the in-memory update, so the lazy load in a later process reads the same
        // config.
        SharedPreferencesManager.getInstance().setString(KEY_CONFIG_BEAN, JsonUtils.serialize(configBean));

    }

    public boolean shouldReport(String hostname) {

        if (!isDataValid) {
            synchronized (this) {
                if (!isDataValid) {
                    // 从sp读取数据
                    String configBeanStr = SharedPreferencesManager.getInstance().getString(KEY_CONFIG_BEAN);
                    this.configBean = JsonUtils.deserialize(configBeanStr, H5OfflineHitLogConfigBean.class);
                    this.isDataValid = true;
                    Log.d(TAG, "shouldReport---retrieve from sp: " + configBeanStr);
                }

            }
        }

        if (null != configBean) {
            if (!configBean.isLogShow()) {
                return false;
            }
            // Exact string match: a list of ["a.com"] reports for "a.com" but not for "m.a.com".
            if (configBean.getLogHostList() != null && configBean.getLogHostList().contains(hostname))
                // 灰度名单包含则上报, 否则不上报
                return true;
            else
                return false;

        } else {
            if (!TextUtils.isEmpty(hostname) && hostname.endsWith("fitapp.example")) {
                return true;
            }
        }
        return false;

    }

}
