/*
 * Stand-in for the Qiyu customer service SDK's video pick helper (not served by any registry here).
 * A recorded or picked result that names a local video file goes to the listener.
 */
package com.qiyukf.unicorn.api.helper;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class UnicornVideoPickHelper {

    public interface UincornVideoSelectListener {
        void onVideoPicked(File path, String accid);
    }

    private final Activity activity;
    private final UincornVideoSelectListener listener;

    public UnicornVideoPickHelper(Activity activity, UincornVideoSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onCaptureVideoResult(Intent data) {
        picked(MediaResultFiles.fileOf(data));
    }

    public void onSelectLocalVideoResult(Intent data) {
        picked(MediaResultFiles.fileOf(data));
    }

    private void picked(File file) {
        if (file != null && listener != null) {
            listener.onVideoPicked(file, null);
        }
    }
}
