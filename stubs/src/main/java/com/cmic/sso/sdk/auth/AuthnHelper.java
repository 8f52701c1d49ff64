// Stand-in for the China Mobile one-click sign-in SDK (com.cmic.sso.sdk, a vendor jar no registry serves).
// The carrier service is not rebuilt: no number is fetched and no token is issued.
// getNetworkType reads the SIM operator and the active network as the SDK reports them; the token
// calls answer on the main thread with the SDK's failure codes (200022 without a network,
// 200010 off the China Mobile network, 200023 when the carrier gateway cannot be reached, which
// is always the case here).
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.cmic.sso.sdk.AuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LoginPageInListener pageInListener;
    private AuthThemeConfig themeConfig;

    private AuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AuthnHelper(context);
        }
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
        answer(listener, 0);
    }

    /** Shows the authorization page and returns a login token. */
    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answer(listener, 0);
    }

    /** Returns a token that certifies the device's own number. */
    public void mobileAuth(String appId, String appKey, TokenListener listener) {
        answer(listener, 0);
    }

    public void quitAuthActivity() {
    }

    private void answer(final TokenListener listener, final int requestCode) {
        final JSONObject result = new JSONObject();
        try {
            String network = networkType(context);
            if ("0".equals(network)) {
                result.put("resultCode", "200022");
                result.put("resultDesc", "no network");
            } else if (!"1".equals(operatorType(context))) {
                result.put("resultCode", "200010");
                result.put("resultDesc", "not on the China Mobile network");
            } else {
                result.put("resultCode", "200023");
                result.put("resultDesc", "carrier gateway unreachable");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(requestCode, result);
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
