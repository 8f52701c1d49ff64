/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.sdk), which no registry serves:
 * the members the app calls. LogClient posts a log group over HTTP to the configured endpoint, as JSON
 * (the real SDK encodes protobuf and signs the request; this stand-in sends the STS token as headers).
 */
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.CredentialProvider;
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LogClient {
    private final String endpoint;
    private final OkHttpClient client;
    private volatile CredentialProvider credentialProvider;

    public LogClient(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentialProvider = credentialProvider;
        ClientConfiguration c = conf == null ? new ClientConfiguration() : conf;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(c.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(c.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
    }

    public void setCredentialProvider(CredentialProvider credentialProvider) {
        this.credentialProvider = credentialProvider;
    }

    /** POST {endpoint}/logstores/{logstore}/shards/lb, the project in x-log-project; 2xx is success. */
    public void asyncPostLog(final PostLogRequest request, final CompletedCallback<PostLogRequest, PostLogResult> callback)
            throws LogException {
        if (request == null || request.mLogGroup == null) {
            throw new LogException("InvalidRequest", "request or log group is null", null);
        }
        Request.Builder http = new Request.Builder()
                .url(endpoint + "/logstores/" + request.mLogStoreName + "/shards/lb")
                .header("x-log-project", String.valueOf(request.mProject))
                .post(RequestBody.create(MediaType.parse("application/json"), request.mLogGroup.LogGroupToJsonString()));
        if (credentialProvider instanceof StsTokenCredentialProvider) {
            StsTokenCredentialProvider sts = (StsTokenCredentialProvider) credentialProvider;
            http.header("x-acs-accesskey-id", String.valueOf(sts.getAccessKeyId()));
            http.header("x-acs-security-token", String.valueOf(sts.getSecurityToken()));
        }
        client.newCall(http.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(request, new LogException("ClientException", e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                response.close();
                if (code >= 200 && code < 300) {
                    callback.onSuccess(request, new PostLogResult(code));
                } else {
                    callback.onFailure(request, new LogException(String.valueOf(code), "post log failed", null));
                }
            }
        });
    }
}
