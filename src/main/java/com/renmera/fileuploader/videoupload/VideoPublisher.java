package com.renmera.fileuploader.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renmera.fileuploader.videoupload.PublishModels.PublishListener;
import com.renmera.fileuploader.videoupload.PublishModels.PublishParams;
import com.renmera.fileuploader.videoupload.PublishModels.PublishResult;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a video (and its cover) to the video cloud with the signature the app's server issued:
 * one multipart POST to {@code <host>/v3/index.php?Action=ApplyUploadUGC&u=<user>} (host: system
 * property {@code vod.upload.host}, default the cloud's), answered with
 * {@code {"code":0,"message":..,"data":{"fileId":..,"video":{"url":..},"cover":{"url":..}}}}.
 * Progress and the result come to the listener on the main thread.
 */
public class VideoPublisher {

    public static final int ERR_PUBLISHING = 1001;
    public static final int ERR_NO_SIGNATURE = 1002;
    public static final int ERR_NO_VIDEO = 1003;
    public static final int ERR_NETWORK = 1004;
    public static final int ERR_ANSWER = 1005;

    private static final String DEFAULT_HOST = "vod2.qcloud.com";

    private final Context context;
    private final String userId;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int appId;
    private PublishListener listener;
    private Call call;

    public VideoPublisher(Context context, String userId) {
        this.context = context;
        this.userId = userId == null ? "" : userId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setListener(PublishListener listener) {
        this.listener = listener;
    }

    /** Starts the upload; 0 when it started, else an ERR_* code and nothing is sent. */
    public int publishVideo(PublishParams params) {
        if (call != null && !call.isCanceled()) {
            return ERR_PUBLISHING;
        }
        if (params == null || TextUtils.isEmpty(params.signature)) {
            return ERR_NO_SIGNATURE;
        }
        if (TextUtils.isEmpty(params.videoPath) || !new File(params.videoPath).isFile()) {
            return ERR_NO_VIDEO;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("signature", params.signature)
                .addFormDataPart("subAppId", String.valueOf(appId));
        File video = new File(params.videoPath);
        body.addFormDataPart("video", video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video));
        if (!TextUtils.isEmpty(params.coverPath) && new File(params.coverPath).isFile()) {
            File cover = new File(params.coverPath);
            body.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/jpeg"), cover));
        }
        String host = System.getProperty("vod.upload.host", (params.enableHttps ? "https://" : "http://") + DEFAULT_HOST);
        Request request = new Request.Builder()
                .url(host + "/v3/index.php?Action=ApplyUploadUGC&u=" + userId)
                .post(new ProgressBody(body.build()))
                .build();
        call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                complete(ERR_NETWORK, c.isCanceled() ? "cancel" : e.getMessage(), null);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String text = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    complete(ERR_NETWORK, "HTTP " + response.code(), null);
                    return;
                }
                try {
                    JSONObject answer = new JSONObject(text);
                    complete(answer.optInt("code", ERR_ANSWER), answer.optString("message"), answer.optJSONObject("data"));
                } catch (Exception e) {
                    complete(ERR_ANSWER, "bad answer", null);
                }
            }
        });
        return 0;
    }

    public void canclePublish() {
        if (call != null) {
            call.cancel();
        }
    }

    private void complete(int code, String message, JSONObject data) {
        final PublishResult result = new PublishResult();
        result.retCode = code;
        result.descMsg = message;
        if (code == 0 && data != null) {
            result.videoId = data.optString("fileId");
            JSONObject videoJson = data.optJSONObject("video");
            JSONObject coverJson = data.optJSONObject("cover");
            result.videoURL = videoJson != null ? videoJson.optString("url") : "";
            result.coverURL = coverJson != null ? coverJson.optString("url") : "";
        }
        call = null;
        main.post(() -> {
            if (listener != null) {
                listener.onPublishComplete(result);
            }
        });
    }

    /** Counts the bytes written and tells the listener. */
    private class ProgressBody extends RequestBody {
        private final RequestBody body;

        ProgressBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long now = written;
                    main.post(() -> {
                        if (listener != null && total > 0) {
                            listener.onPublishProgress(now, total);
                        }
                    });
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
