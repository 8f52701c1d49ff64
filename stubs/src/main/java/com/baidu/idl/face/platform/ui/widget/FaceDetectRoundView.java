/*
 * Stand-in for Baidu's face liveness SDK UI: the round window the face is detected in.
 */
package com.baidu.idl.face.platform.ui.widget;

import android.graphics.Rect;

public class FaceDetectRoundView {
    /**
     * The detection area in preview coordinates: a centred square a third of the display's width
     * on each side of the centre, within the preview.
     */
    public static Rect getPreviewDetectRect(int displayWidth, int previewHeight, int previewWidth) {
        float radius = displayWidth / 3f;
        float centerX = previewHeight / 2f;
        float centerY = previewWidth / 2f;
        return new Rect((int) (centerX - radius), (int) (centerY - radius), (int) (centerX + radius), (int) (centerY + radius));
    }
}
