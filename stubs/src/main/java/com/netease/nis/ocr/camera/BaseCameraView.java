/*
 * Stand-in for NetEase Yidun's OCR SDK (com.netease.nis.ocr, native engine and models, not served
 * by any registry here): the camera view that the app's CameraView extends. It opens the device's
 * camera, shows its preview on the surface and hands each preview frame (NV21, with the preview
 * size) to onPreviewFrame until stopPreview releases the camera.
 */
package com.netease.nis.ocr.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.netease.nis.basesdk.Logger;

import java.io.IOException;

public abstract class BaseCameraView extends SurfaceView {
    private Camera camera;

    public BaseCameraView(Context context) {
        super(context);
    }

    public BaseCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onPreviewFrame(Camera camera, byte[] data, int width, int height);

    public abstract void onCameraOpened();

    public abstract void onCameraClosed();

    public abstract void onPreviewStarted();

    public abstract void onPreviewStopped();

    /** Loads the recognition engine; called before the preview starts. */
    public abstract void initEngine();

    public void startPreview() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Logger.e("camera unavailable: " + e.getMessage());
            return;
        }
        if (camera == null) {
            return;
        }
        onCameraOpened();
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }
        camera.setPreviewCallback((data, cam) -> {
            Camera.Size size = cam.getParameters().getPreviewSize();
            onPreviewFrame(cam, data, size.width, size.height);
        });
        camera.startPreview();
        onPreviewStarted();
    }

    public void stopPreview() {
        if (camera == null) {
            return;
        }
        Camera closing = camera;
        camera = null;
        closing.setPreviewCallback(null);
        closing.stopPreview();
        onPreviewStopped();
        closing.release();
        onCameraClosed();
    }
}
