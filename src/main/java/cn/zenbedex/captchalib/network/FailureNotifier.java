/*
 * Holds a failure status and message until TaskDispatcher runs it, then hands both to the
 * callback's onFailure.
 */
package cn.zenbedex.captchalib.network;

/**
 * Dispatches an onFailure callback.
 */
final class FailureNotifier implements Runnable {

    private final HttpClient.ResponseCallback callback;
    /**
     * -1 for transport or encoding errors, otherwise the non-200 HTTP response code.
     */
    private final int statusCode;
    private final String errorMessage;

    FailureNotifier(HttpClient.ResponseCallback callback, int statusCode, String errorMessage) {
        this.callback = callback;
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        callback.onFailure(statusCode, errorMessage);
    }
}
