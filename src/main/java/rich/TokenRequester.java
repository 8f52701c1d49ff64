/*
 * Requests a token from the auth service. requestToken signs the fields, posts them as JSON
 * through the shared request queue and reports the outcome through GetTokenCallback. Success needs
 * status 0 in the reply. A null reply, an error status, a network failure or an error body each
 * ends in getTokenFailure with a JSON error string.
 */
package rich;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequester {
    /**
     * 换取token请求
     */
    public void requestToken(String appId, String param, String taskId, String serviceType, final com.rich.oauth.callback.GetTokenCallback callback) {
        // Without a callback no result could be reported, so no request is made.
        if (callback == null) {
            return;
        }
        // One timestamp goes into both the signed map and the body, so the signature matches what
        // is sent.
        final String timeStamp = com.rich.oauth.util.TimeUtil.getTime();

        // A TreeMap iterates keys in sorted order, so the signed fields have a fixed order
        // whatever order they are put in. systemType is the string "2" here but the number 2 in
        // the body.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appId", appId);
        params.put("systemType", "2");
        params.put("timeStamp", timeStamp);
        params.put("serviceType", serviceType);
        params.put("taskId", taskId);
        params.put("param", param);
        String sign = com.rich.oauth.util.SignUtil.getDigest(params, appId, "utf-8");

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("appId", appId);
            requestJson.put("systemType", 2);
            requestJson.put("timeStamp", timeStamp);
            requestJson.put("serviceType", serviceType);
            requestJson.put("taskId", taskId);
            requestJson.put("param", param);
            requestJson.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest jsonRequest = new JsonNetRequest("https://api.auth-service.example/oauth_interface_tc/sdkInterface/v2/token", requestJson, new ResultWrapper.SuccessCallback2() {
            @Override
            public void onSuccess(Object object) {
                JSONObject jObj = (JSONObject) object;
                if (jObj == null) {
                    callback.getTokenFailure(com.rich.oauth.util.ResponseUtil.getJsonString(55556, "token换取token返回的json为null"));
                    return;
                }

                // A missing status reads as 0 and so counts as success; the token is an empty
                // string if it is absent.
                int status = jObj.optInt("status");
                String msg = jObj.optString("msg");
                String token = jObj.optString("token");
                if (status == 0) {
                    callback.getTokenSuccess(token);
                } else {
                    callback.getTokenFailure(com.rich.oauth.util.ResponseUtil.getJsonString(status, msg));
                }
            }
        }, new ResultWrapper.FailureCallback() {
            @Override
            public void onFailure(NetError t) {
                NetResponse response = t.response;
                // A null response means no reply arrived, reported as code 81010.
                if (response == null) {
                    callback.getTokenFailure(com.rich.oauth.util.ResponseUtil.getJsonString(81010, "无网络，token换取失败，请打开网络，并稍后进行登录"));
                    return;
                }
                byte[] bytes = response.data;
                String data = new String(bytes);
                try {
                    // An error body is expected to carry status and msg, which are passed on as
                    // the failure.
                    JSONObject jsObj = new JSONObject(data);
                    int status = jsObj.optInt("status");
                    String msg = jsObj.optString("msg");
                    callback.getTokenFailure(com.rich.oauth.util.ResponseUtil.getJsonString(status, msg));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is no JSON, such as a gateway's error page, still ends the request.
                    callback.getTokenFailure(com.rich.oauth.util.ResponseUtil.getJsonString(response.statusCode, data));
                }
            }
        });
        jsonRequest.retryPolicy = new RetrySettings(10000, 1, 1.0f);
        com.rich.oauth.impl.RichAuthManager.getInstance().getRequestQueue().add(jsonRequest);
    }
}
