/*
 * Stand-in for the Qiyu customer service SDK's image pick helper (not served by any registry here).
 * No chat UI opens the camera or the album here; a result handed to it that names a local image
 * file goes to the send callback (an album pick as not original, a taken photo as original).
 */
package com.qiyukf.unicorn.api.helper;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class UnicornPickImageHelper {

    public interface SendImageCallback {
        void sendImage(File file, String accId, boolean isOriginalPic);
    }

    private final Activity activity;
    private final SendImageCallback callback;

    public UnicornPickImageHelper(Activity activity, SendImageCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onAlbumResult(Intent data) {
        send(MediaResultFiles.fileOf(data), false);
    }

    /** The photo is not processed (cropped, compressed) here: it is sent as taken. */
    public void onCapturePhotoResult(Intent data, int processRequestCode) {
        send(MediaResultFiles.fileOf(data), true);
    }

    public void onCapturePhotoPorcessResult(Intent data, int captureRequestCode) {
        send(MediaResultFiles.fileOf(data), true);
    }

    private void send(File file, boolean original) {
        if (file != null && callback != null) {
            callback.sendImage(file, null, original);
        }
    }
}
