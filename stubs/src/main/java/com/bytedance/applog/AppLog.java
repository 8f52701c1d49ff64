// Stand-in for ByteDance AppLog (analytics and A/B SDK, not served). The A/B part works: after init (with
// A/B on and auto start) and after each change of user, it asks the A/B service for this user's variants
// and answers getAbConfig from them, or with the caller's default for a key the service gave no variant.
// The service is reached at the UriConfig's domain, or at the system property "applog.host" where it is
// set (it points the stand-in at this machine). Request: GET <domain>/abtest/config?aid=&user=&ab_version=;
// answer: {"ssid": "...", "data": {"key": value, ...}}. Event upload (onEventV3) is not rebuilt: it records nothing.
package com.bytedance.applog;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

public class AppLog {

    private static volatile InitConfig config;
    private static volatile String userUniqueId = "";
    private static volatile String externalAbVersion = "";
    private static volatile String ssid = "";
    private static volatile JSONObject abConfigs = new JSONObject();

    private AppLog() {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        if (initConfig.abEnable && initConfig.autoStart) {
            fetchAbConfigs();
        }
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id == null ? "" : id;
        InitConfig c = config;
        if (c != null && c.abEnable) {
            fetchAbConfigs();
        }
    }

    public static void setExternalAbVersion(String version) {
        externalAbVersion = version == null ? "" : version;
    }

    /** The variant the A/B service gave this user for key, or defaultValue when it gave none of that type. */
    @SuppressWarnings("unchecked")
    public static <T> T getAbConfig(String key, T defaultValue) {
        Object value = abConfigs.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(value)) {
            return (T) value;
        }
        if (defaultValue instanceof String) {
            return (T) String.valueOf(value);
        }
        if (defaultValue instanceof Boolean && value instanceof String) {
            return (T) Boolean.valueOf((String) value);
        }
        if (defaultValue instanceof Integer && value instanceof Number) {
            return (T) Integer.valueOf(((Number) value).intValue());
        }
        return defaultValue;
    }

    public static JSONObject getAllAbTestConfigs() {
        try {
            return new JSONObject(abConfigs.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static String getSsid() {
        return ssid;
    }

    public static void onEventV3(String event, JSONObject params) {
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void setHeaderInfo(HashMap<String, Object> headers) {
    }

    private static void fetchAbConfigs() {
        final InitConfig c = config;
        final String user = userUniqueId;
        String domain = System.getProperty("applog.host");
        if (domain == null && c.uriConfig != null) {
            domain = c.uriConfig.getDomain();
        }
        if (domain == null) {
            return;
        }
        final String host = domain;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = host + "/abtest/config?aid=" + URLEncoder.encode(c.appId, "UTF-8")
                            + "&user=" + URLEncoder.encode(user, "UTF-8")
                            + "&ab_version=" + URLEncoder.encode(externalAbVersion, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (connection.getResponseCode() / 100 != 2) {
                        log("A/B config: HTTP " + connection.getResponseCode(), null);
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    JSONObject answer = new JSONObject(out.toString("UTF-8"));
                    JSONObject data = answer.optJSONObject("data");
                    JSONObject configs = new JSONObject();
                    if (data != null) {
                        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            configs.put(key, data.get(key));
                        }
                    }
                    // a late answer for a user who has since changed is dropped
                    if (user.equals(userUniqueId)) {
                        abConfigs = configs;
                        ssid = answer.optString("ssid", ssid);
                    }
                } catch (Exception e) {
                    log("A/B config: " + e, e);
                }
            }
        }, "applog-ab");
        thread.setDaemon(true);
        thread.start();
    }

    private static void log(String msg, Throwable th) {
        InitConfig c = config;
        if (c != null && c.logger != null) {
            c.logger.log(msg, th);
        }
    }
}
