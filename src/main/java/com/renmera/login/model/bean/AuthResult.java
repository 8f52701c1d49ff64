package com.renmera.login.model.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's authorization answer (the map AuthTask.authV2 returns): resultStatus ("9000" when the
 * user authorized), memo, and result, a "key=value&key=value" string that carries result_code
 * ("200" on success), auth_code, alipay_open_id, user_id, target_id and client_id. With removeBrackets the
 * quotes around the values are dropped.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;
    private String userId;
    private String targetId;
    private String clientId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            switch (key) {
                case "result_code": resultCode = value; break;
                case "auth_code": authCode = value; break;
                case "alipay_open_id": alipayOpenId = value; break;
                case "user_id": userId = value; break;
                case "target_id": targetId = value; break;
                case "client_id": clientId = value; break;
                default: break;
            }
        }
    }

    public String getResultStatus() { return resultStatus; }

    public String getResult() { return result; }

    public String getMemo() { return memo; }

    public String getResultCode() { return resultCode; }

    public String getAuthCode() { return authCode; }

    public String getAlipayOpenId() { return alipayOpenId; }

    public String getUserId() { return userId; }

    public String getTargetId() { return targetId; }

    public String getClientId() { return clientId; }
}
