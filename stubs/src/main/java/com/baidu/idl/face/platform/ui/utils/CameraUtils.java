/*
 * Stand-in for Baidu's face liveness SDK UI: camera helpers.
 */
package com.baidu.idl.face.platform.ui.utils;

import android.hardware.Camera;

public class CameraUtils {
    /** Stops and releases the camera; a camera already released is left as it is. */
    public static void releaseCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
        } catch (RuntimeException ignored) {
            // already released
        }
    }
}
