package com.renmera.sdk.common.storage;

import android.text.TextUtils;

import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.config.LogConfig;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the block log switch from the app config response and stores it (LogConfig). The switch is an item
 * {"functionName": "blockLog", "isEnable": true} of the app's function switch config, which, like the web view
 * switches, is a JSON string under "data" holding a list for the app's version name or else the "default" list.
 */
public class BlockResponseHandler {
    private static final String TAG = "BlockResponseHandler";
    static final String APP_SWITCH_CONFIG = "Fitness_APP_Function_Switch_Android_Config";
    static final String BLOCK_LOG = "blockLog";

    public static void handleBlockResponse(String response) {
        try {
            String json = new JSONObject(response).getJSONObject("data").optString(APP_SWITCH_CONFIG);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject config = new JSONObject(json);
            JSONArray items = config.optJSONArray(AppUtil.getVersionName(AppContextHolder.getApplicationContext()));
            if (items == null || items.length() == 0) {
                items = config.optJSONArray("default");
            }
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null && BLOCK_LOG.equals(item.optString("functionName"))) {
                    LogConfig.setBlockLogOpen(item.optBoolean("isEnable"));
                }
            }
        } catch (JSONException e) {
            // A malformed config keeps the stored switch.
            LogUtils.d(TAG, "block config: " + e);
        }
    }
}
