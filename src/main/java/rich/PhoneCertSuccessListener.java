/*
 * Forwards a successful phone-number certification reply to the PhoneCertificationListener as JSON
 * text, with no parsing or status check.
 */
package rich;

import org.json.JSONObject;

/**
 * 手机号码认证成功回调
 */
public class PhoneCertSuccessListener implements ResultWrapper.SuccessCallback2 {
    public final com.rich.oauth.callback.PhoneCertificationListener listener;

    public PhoneCertSuccessListener(ClientConfig clientConfig, com.rich.oauth.callback.PhoneCertificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object response) {
        // The response must be a non-null JSONObject.
        JSONObject jsObj = (JSONObject) response;
        listener.onPhoneNumberCertificationSuccess(jsObj.toString());
    }
}
