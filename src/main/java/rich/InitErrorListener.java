/*
 * Turns a failed init request into an InitCallback.initFailure call carrying a JSON error string.
 */
package rich;

/**
 * 初始化失败，回调监听
 */
public class InitErrorListener implements ResultWrapper.FailureCallback {
    public final com.rich.oauth.callback.InitCallback listener;

    public InitErrorListener(SdkContext sdkContext, com.rich.oauth.callback.InitCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(NetError volleyError) {
        // A null response is reported as a network failure under code 81010; any other error
        // passes its message under code 50004.
        if (volleyError.response == null) {
            listener.initFailure(com.rich.oauth.util.ResponseUtil.getJsonString(81010, "初始化接口失败，请打开移动网络，并稍后进行登录"));
        } else {
            listener.initFailure(com.rich.oauth.util.ResponseUtil.getJsonString(50004, StringBuilderUtil.newBuilder("").append(volleyError.getMessage()).toString()));
        }
    }
}
