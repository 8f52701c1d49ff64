package rich;

/**
 * 一个排队的网络请求：地址、请求体、结果回调与重试设置。子类决定请求体与应答的解析。
 */
public abstract class NetRequest {
    public final String url;
    public final ResultWrapper.SuccessCallback2 successCallback;
    public final ResultWrapper.FailureCallback failureCallback;
    public RetrySettings retryPolicy = new RetrySettings(2500, 1, 1f);

    protected NetRequest(String url, ResultWrapper.SuccessCallback2 successCallback, ResultWrapper.FailureCallback failureCallback) {
        this.url = url;
        this.successCallback = successCallback;
        this.failureCallback = failureCallback;
    }

    public abstract String contentType();

    public abstract byte[] body();

    /** Parses a 2xx answer into what the success callback receives. */
    public abstract Object parse(byte[] data) throws Exception;
}
