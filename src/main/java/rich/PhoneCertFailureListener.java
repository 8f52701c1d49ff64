/*
 * Reports a failed phone-number certification to the PhoneCertificationListener as a string.
 */
package rich;

/**
 * 手机号码认证失败回调
 */
public class PhoneCertFailureListener implements ResultWrapper.FailureCallback {

    public final com.rich.oauth.callback.PhoneCertificationListener listener;

    public PhoneCertFailureListener(ClientConfig clientConfig, com.rich.oauth.callback.PhoneCertificationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(NetError volleyError) {
        NetResponse response = volleyError.response;
        // Without a response, code 55558 is sent with an empty message. Otherwise the raw response
        // body is passed on unparsed, decoded with the platform default charset.
        if (response == null) {
            listener.onPhoneNumberCertificationFailure(com.rich.oauth.util.ResponseUtil.getJsonString(55558,""));
        } else {
            byte[] bytes = response.data;
            String data = new String(bytes);
            listener.onPhoneNumberCertificationFailure(data);
        }
    }
}
