// Stand-in for the China Mobile one-click sign-in SDK (com.cmic.sso.sdk, a vendor jar no registry serves).
// The carrier's gateway is not rebuilt. The stand-in knows the SIM's own number as the phone reports it
// (TelephonyManager.getLine1Number) and issues an opaque token for it; the answers come on the main thread
// with the SDK's codes: 103000 success, 200022 without a network, 200010 off the China Mobile network,
// 200023 when the gateway can't tell the number (the SIM reports none), 200020 when the user leaves the
// authorization page.
package com.cmic.sso.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.AuthThemeConfig;
import com.cmic.sso.sdk.activity.LoginAuthActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class AuthnHelper {
    private static AuthnHelper instance;

    private Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LoginPageInListener pageInListener;
    private AuthThemeConfig themeConfig;
    private TokenListener pendingLogin;
    private Activity authPage;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    /**
     * {"operatorType": "1" China Mobile, "2" China Unicom, "3" China Telecom, "0" unknown;
     *  "networkType": "0" none, "1" mobile data, "2" Wi-Fi only, "3" both}.
     */
    public JSONObject getNetworkType(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("operatorType", operatorType(context));
            json.put("networkType", networkType(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setPageInListener(LoginPageInListener listener) {
        pageInListener = listener;
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        themeConfig = config;
    }

    /** Pre-fetches the masked number. */
    public void getPhoneInfo(String appId, String appKey, TokenListener listener, int timeoutMs) {
        JSONObject result = check();
        if (result == null) {
            result = success("securityphone", mask(phoneNumber()));
        }
        answer(listener, result);
    }

    /** Shows the authorization page; the login button there returns a login token. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        JSONObject result = check();
        if (result != null) {
            answer(listener, result);
            return;
        }
        pendingLogin = listener;
        Intent intent = new Intent(context, LoginAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (pageInListener != null) {
            pageInListener.onLoginPageInComplete("200087", success("securityphone", mask(phoneNumber())));
        }
    }

    /** Returns a token that certifies the device's own number. */
    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        JSONObject result = check();
        answer(listener, result != null ? result : success("token", newToken()));
    }

    public void quitAuthActivity() {
        if (authPage != null) {
            authPage.finish();
            authPage = null;
        }
    }

    // --- the authorization page's side ---

    public AuthThemeConfig getAuthThemeConfig() {
        return themeConfig;
    }

    public String getMaskedNumber() {
        return mask(phoneNumber());
    }

    public void onAuthPageShown(Activity page) {
        authPage = page;
    }

    /** The page's login button, with the privacy box checked. */
    public void onAuthPageLogin() {
        TokenListener listener = pendingLogin;
        pendingLogin = null;
        if (listener != null) {
            answer(listener, success("token", newToken()));
        }
    }

    /** The user left the page without logging in. */
    public void onAuthPageClosed(Activity page) {
        if (authPage == page) {
            authPage = null;
        }
        TokenListener listener = pendingLogin;
        pendingLogin = null;
        if (listener != null) {
            answer(listener, failure("200020", "user cancelled"));
        }
    }

    private JSONObject check() {
        if ("0".equals(networkType(context))) {
            return failure("200022", "no network");
        } else if (!"1".equals(operatorType(context))) {
            return failure("200010", "not on the China Mobile network");
        } else if (phoneNumber() == null) {
            return failure("200023", "carrier gateway can't tell the number");
        }
        return null;
    }

    private String phoneNumber() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm == null ? null : tm.getLine1Number();
        return number == null || number.length() < 7 ? null : number;
    }

    private static String mask(String number) {
        return number == null ? "" : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    private static String newToken() {
        return "STANDIN" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static JSONObject success(String key, String value) {
        JSONObject json = failure("103000", "success");
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static JSONObject failure(String code, String desc) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            json.put("resultDesc", desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private void answer(final TokenListener listener, final JSONObject result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(0, result);
            }
        });
    }

    private static String operatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return "0";
        }
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "1";
            case "46001": case "46006": case "46009":
                return "2";
            case "46003": case "46005": case "46011":
                return "3";
            default:
                return "0";
        }
    }

    private static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "0";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
    }
}
