package com.rich.oauth.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回调给调用方的结果串：{"status": 错误码, "msg": 描述}，与服务端应答同样的字段。
 */
public class ResponseUtil {
    public static String getJsonString(int status, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("msg", msg == null ? "" : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
