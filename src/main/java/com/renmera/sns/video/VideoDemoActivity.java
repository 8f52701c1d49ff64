/*
 * Demo screen with two buttons; onCreate only wires them. One opens VideoClipActivity. The other
 * first requests an upload token from the business API. When the token arrives, it uploads a fixed
 * file from external storage with the upload SDK and logs progress, elapsed time and the outcome.
 */
package com.renmera.sns.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.common.business.api.BusinessApi;
import com.common.business.base.BaseActivity;
import com.common.business.bean.QiTokenResult;
import com.renmera.circle.R;
import com.renmera.net.ApiCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

import org.json.JSONObject;

public class VideoDemoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_activity_video_demo);

        uploadVideo();

        videoClip();

    }

    private void videoClip() {
        findViewById(R.id.clip_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The tracker calls around this line are analytics click hooks; starting the
                // activity is the only real action.
                startActivity(new Intent(VideoDemoActivity.this,VideoClipActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void uploadVideo() {
        findViewById(R.id.upload_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // begin is taken at tap time, so the logged cost covers the token request as well
                // as the upload.
                final long begin = System.currentTimeMillis();
                // Only onSuccess is overridden, so the upload starts only once a token arrives.
                BusinessApi.getQiNiuToken(new ApiCallback<QiTokenResult>() {
                    @Override
                    public void onSuccess(final QiTokenResult qiTokenResult) {
                        // The token's host is logged here and later prefixed to the key to form
                        // the logged video URL.
                        Log.i("qiniu",  "qiTokenResult1:" + qiTokenResult.getData().getHost());
                        Log.i("qiniu",  "qiTokenResult3:" + qiTokenResult.getData().getBucket());
                        Configuration config = new Configuration.Builder()
                                .useHttps(true)
                                .build();
                        // A new HTTPS upload manager is built on every tap.
                        UploadManager uploadManager = new UploadManager(config, 5);
                        String tempDir = Environment.getExternalStorageDirectory().toString()+ File.separator+"out2000k.mp4";
                        // The options carry only a progress handler, which logs each report with
                        // its key.
                        UploadOptions uploadOptions = new UploadOptions(null, null, false, new UpProgressHandler() {
                            @Override
                            public void progress(final String key, final double percent) {
                                Log.i("qiniu", key + ": " + percent);
                            }
                        }, null);
                        // The file is stored under the fixed key out2000k3.mp4 using the token's
                        // uptoken, so repeated taps upload to the same key.
                        uploadManager.put(new File(tempDir), "out2000k3.mp4", qiTokenResult.getData().getUptoken(),
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        long mend = System.currentTimeMillis();
                                        long cost = mend-begin;
                                            // The file length is read again at completion and
                                            // logged whether or not the upload succeeded.
                                            Log.i("qiniu", "file length:"+new File(tempDir).length() +",cost:"+cost);
                                        // isOK only selects the message; key, info and response
                                        // are logged in both cases.
                                        if (info.isOK()) {
                                            Log.i("qiniu", "Upload Success");
                                            Log.i("qiniu", "videoUrl:"+qiTokenResult.getData().getHost()+"/out2000k3.mp4");
                                        } else {
                                            Log.i("qiniu", "Upload Fail");
                                        }
                                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);

                                    }
                                },
                                uploadOptions);

                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
