package rich;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求队列：请求在后台线程按加入顺序发出，结果回到主线程。
 * 超时或连不上服务端时按请求的重试设置重发；非 2xx 的应答以带 NetResponse 的 NetError 交给失败回调。
 * 系统属性 rich.auth.host（如 http://127.0.0.1:8080）设定时，请求发往该地址，路径不变。
 */
public class RequestQueue {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ByteArrayPool pool;

    public RequestQueue(ByteArrayPool pool) {
        this.pool = pool;
    }

    public void add(final NetRequest request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    private void perform(final NetRequest request) {
        RetrySettings retry = request.retryPolicy;
        int timeout = retry.timeoutMs;
        IOException lastError = null;
        for (int attempt = 0; attempt <= retry.maxRetries; attempt++) {
            try {
                final NetResponse response = send(request, timeout);
                if (response.statusCode / 100 == 2) {
                    final Object parsed;
                    try {
                        parsed = request.parse(response.data);
                    } catch (Exception e) {
                        deliverFailure(request, new NetError(e));
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.successCallback.onSuccess(parsed);
                        }
                    });
                } else {
                    deliverFailure(request, new NetError(response));
                }
                return;
            } catch (IOException e) {
                lastError = e;
                timeout += (int) (timeout * retry.backoffMultiplier);
            }
        }
        deliverFailure(request, new NetError(lastError));
    }

    private void deliverFailure(final NetRequest request, final NetError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.failureCallback.onFailure(error);
            }
        });
    }

    private NetResponse send(NetRequest request, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(target(request.url)).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", request.contentType());
            OutputStream out = connection.getOutputStream();
            out.write(request.body());
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new NetResponse(code, read(in));
        } finally {
            connection.disconnect();
        }
    }

    private byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = pool.takeBuffer(1024);
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            pool.add(buffer);
            in.close();
        }
        return bytes.toByteArray();
    }

    static String target(String url) {
        String host = System.getProperty("rich.auth.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        return host + (path < 0 ? "" : url.substring(path));
    }
}
