package cn.zenbedex.captchalib.network;

import java.net.URL;

/**
 * A Runnable wrapper for executing an HTTP request on a background thread.
 */
final class RequestTask implements Runnable {

    private final URL url;
    private final byte[] body;
    private final HttpClient.ResponseCallback callback;

    RequestTask(URL url, byte[] body, HttpClient.ResponseCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpClient.executeRequest(url, body, callback);
    }
}
