/*
 * Demo screen that streams a fixed network video in a SimpleExoVideoView as soon as it opens. A
 * button tap passes two fixed external-storage paths and two numbers to VideoClipper.clip.
 * Destroying the screen releases the player and the shared cache.
 */
package com.renmera.sns.video;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.common.business.base.BaseActivity;
import com.renmera.circle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

public class VideoClipActivity extends BaseActivity {
    SimpleExoVideoView player_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_activity_video_clip);
        player_view = findViewById(R.id.playerview);
        // Both paths sit in the external storage root and are captured by the click listener
        // below.
        String input = Environment.getExternalStorageDirectory().toString()+ File.separator+"VID_20201221_122232.mp4";
        String output = Environment.getExternalStorageDirectory().toString()+ File.separator+"outclip.mp4";
        player_view.setNetVideoUrl("https://cdn.example/out2000k1.mp4");
        // onResume is what builds and prepares the source, so it must follow setNetVideoUrl.
        player_view.onResume();
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The analytics hooks on either side only record the tap.
                VideoClipper.clip(input,output,1,6);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also releases the static cache that every other SimpleExoVideoView relies on.
        player_view.release();
    }
}
