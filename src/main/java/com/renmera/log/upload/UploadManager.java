/*
 * Uploads one log group to the log service and reports the result through UploadCallback. A single
 * LogClient is built once with fixed timeouts and placeholder credentials. Before every post, the
 * credentials are replaced with the token from TokenManager.getTokenBlock. A failed post is tried
 * once more, and after a second failure the caller gets ERROR_CODE_AFTER_RETRY.
 */
package com.renmera.log.upload;

import android.content.Context;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LogClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.SLSLog;
import com.renmera.log.LeoLogSdk;

import java.util.Objects;

public class UploadManager {


    private static volatile UploadManager instance;
    private LogClient logClient;

    /**
     * The first caller's application context is kept, and later context arguments are ignored.
     */
    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private UploadManager(Context context) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时 15 秒
        conf.setSocketTimeout(15 * 1000); // socket 超时 15 秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数 5 个
        conf.setMaxErrorRetry(1); // 失败后最大重试次数 1 次
        conf.setCachable(true);
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);

        SLSLog.enableLog();

        // These credentials are replaced in realUpload before any post, so no request goes out
        // with them.
        com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider stsProvider = new com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider("", "", "");
        logClient = new LogClient(context.getApplicationContext(), XlogConstants.endpoint, stsProvider, conf);
    }

    public void asyncUpload(final LogGroup logGroup, final UploadCallback uploadCallback) {
        // A null callback throws right away, while a null group is reported through the callback
        // with code 1.
        Objects.requireNonNull(uploadCallback, "uploadCallback is null");
        if (logGroup == null) {
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_INVALID_PARAMS, "logGroupJava param is null");
            return;
        }
        realUpload(logGroup, uploadCallback, LOOP_START);
    }

    private static final int LOOP_START = 1;
    private static final int LOOP_END = 2;

    /**
     * 请求失败后，重新获取 token 再请求一次，再次失败直接返回
     *
     * @param loop 当前第几次请求
     */
    private void realUpload(final LogGroup logGroup, final UploadCallback uploadCallback, int loop) {
        if (loop > LOOP_END) {
            // 请求两次
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_AFTER_RETRY, "after retry, still failed...");
            return;
        }
        TokenResult.Token token = TokenManager.getInstance().getTokenBlock();
        if (token == null) {
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_FAIL, "token is null");
            return;
        }
        String tempAccessId = token.AccessKeyId;
        String tempAccessKey = token.AccessKeySecret;
        String tempToken = token.SecurityToken;
        com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider stsProvider = new com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider(tempAccessId, tempAccessKey, tempToken);
        logClient.setCredentialProvider(stsProvider);

        // The project and store names come from the SDK's log option on every call, and the body
        // is sent as protobuf.
        PostLogRequest mPostLogRequest = new PostLogRequest(LeoLogSdk.getLogOption().getProjectName(), LeoLogSdk.getLogOption().getStorageName(), logGroup, "application/x-protobuf");

        try {
            logClient.asyncPostLog(mPostLogRequest, new com.aliyun.sls.android.sdk.core.callback.CompletedCallback<PostLogRequest, com.aliyun.sls.android.sdk.result.PostLogResult>() {
                @Override
                public void onSuccess(PostLogRequest postLogRequest, com.aliyun.sls.android.sdk.result.PostLogResult postLogResult) {
                    uploadCallback.onSuccess();
                }

                @Override
                public void onFailure(PostLogRequest postLogRequest, LogException error) {
                    // Runs on the client's callback thread, so the retry and its token fetch also
                    // happen there.
                    realUpload(logGroup, uploadCallback, loop + 1);
                }

            });

        } catch (LogException ex) {
            ex.printStackTrace();
            uploadCallback.onFailure(UploadCallback.ERROR_CODE_REQUEST_EXCEPTION, ex.getErrorMessage());
        }
    }

    public interface UploadCallback {
        int ERROR_CODE_INVALID_PARAMS = 1;
        int ERROR_CODE_FAIL = 2;
        int ERROR_CODE_AFTER_RETRY = 3;
        int ERROR_CODE_REQUEST_EXCEPTION = 4;

        void onSuccess();

        void onFailure(int errorCode, String msg);
    }

}
