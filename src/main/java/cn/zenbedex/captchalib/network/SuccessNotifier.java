/*
 * Holds a response body until TaskDispatcher runs it, then passes it to onSuccess; HttpClient
 * creates one only after a 200 response.
 */
package cn.zenbedex.captchalib.network;

/**
 * Dispatches an onSuccess callback.
 */
final class SuccessNotifier implements Runnable {

    private final HttpClient.ResponseCallback callback;
    /**
     * Response lines joined with their line breaks dropped.
     */
    private final String responseBody;

    SuccessNotifier(HttpClient.ResponseCallback callback, String responseBody) {
        this.callback = callback;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        callback.onSuccess(responseBody);
    }
}
