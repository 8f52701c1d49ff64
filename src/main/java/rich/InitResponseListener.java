/*
 * Parses a successful init reply into an InitResult and routes it. Status "0" caches the result in
 * the SdkContext and reports success. Any other status reports failure with the server's status
 * and message. A null body reports failure code 55557.
 */
package rich;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 初始化接口返回，回调初始化监听
 */
public class InitResponseListener implements ResultWrapper.SuccessCallback2 {
    public final com.rich.oauth.callback.InitCallback listener;

    public final SdkContext sdkContext;

    public InitResponseListener(SdkContext sdkContext, com.rich.oauth.callback.InitCallback listener) {
        this.sdkContext = sdkContext;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject jobj = (JSONObject) response;
        if (jobj == null) {
            listener.initFailure(com.rich.oauth.util.ResponseUtil.getJsonString(55557, "初始化接口obj为null"));
            return;
        }

        // info is set to an empty list before parsing, so callers never see it null even when the
        // reply lacks it.
        InitResult initResult = new InitResult();
        initResult.status = jobj.optString("status");
        initResult.msg = jobj.optString("msg");

        JSONArray infos = jobj.optJSONArray("info");
        List<InitResult.AppInfo> infoList = new ArrayList<>();
        initResult.info = infoList;
        // 失败响应可能不带 info
        if (infos != null) {
            // Each info entry becomes an AppInfo; optString and optInt give an empty string or 0
            // for absent fields.
            for (int i = 0; i < infos.length(); i++) {
                InitResult.AppInfo appInfo = new InitResult.AppInfo();
                JSONObject info = infos.optJSONObject(i);

                appInfo.appId = info.optString("appId");
                appInfo.appSecret = info.optString("appSecret");
                appInfo.serviceType = info.optInt("serviceType");
                appInfo.rsaKey = info.optString("rsaKey");

                infoList.add(appInfo);
            }
        }

        if ("0".equals(initResult.status)) {
            sdkContext.cacheInitInfo(initResult);
            listener.initResultSuccess(initResult);
        } else {
            // The failure code is the status text parsed to an int, so "1003" is reported as 1003.
            listener.initFailure(com.rich.oauth.util.ResponseUtil.getJsonString(Integer.parseInt(jobj.optString("status")), jobj.optString("msg")));
        }
    }
}
