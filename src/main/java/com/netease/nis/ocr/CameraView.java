/*
 * Feeds camera preview frames to the OCR engine and, when detection succeeds, stops the preview
 * and passes an image path to the shared OcrScanner. initEngine reads the model and image
 * directories and the scan side from the scanner singleton, then sets engineReady and frontal.
 * onPreviewFrame ignores every frame until engineReady is true.
 */
package com.netease.nis.ocr;

import android.content.Context;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.ocr.camera.BaseCameraView;

import java.io.File;

public class CameraView extends BaseCameraView {
    /**
     * Set to true only when OcrEngine.init returns true, so frames arriving before init or after a
     * failed init are dropped.
     */
    public boolean engineReady = false;
    public int[] points;
    public String savePath;
    public boolean frontal;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPreviewFrame(Camera camera, byte[] data, int width, int height) {
        Logger.i("OcrScanView", "预览回调---------->");
        if (engineReady) {
            // The file name depends only on frontal and is joined to savePath, which initEngine
            // fills from the scanner's imageDir.
            if (OcrEngine.detect(data, width, height, this.points, frontal)) {
                String path;
                if (frontal) {
                    path = savePath + File.separator + "frontal.jpg";
                } else {
                    path = savePath + File.separator + "back.jpg";
                }
                // The preview is stopped before finishScan so no more frames reach detect;
                // finishScan then also calls the scanner's stop.
                stopPreview();
                OcrScanner.getInstance().finishScan(path);
            }
        }
    }

    @Override
    public void onCameraOpened() {

    }

    @Override
    public void onCameraClosed() {

    }

    @Override
    public void onPreviewStarted() {

    }

    @Override
    public void onPreviewStopped() {

    }

    /**
     * 初始化OCR引擎
     */
    @Override
    public void initEngine() {
        boolean init = false;
        String modelDir = OcrScanner.getInstance().modelDir;
        // Assigns both the field and the local, so the field is refreshed even when the engine
        // init below is skipped.
        String savePath = this.savePath = OcrScanner.getInstance().imageDir;

        if (!TextUtils.isEmpty(modelDir) && !TextUtils.isEmpty(savePath)) {
            // OcrScanner.stop sets this flag to true; it is cleared here before each engine init.
            OcrEngine.patternOneInstance.set(false);
            init = OcrEngine.init(modelDir, savePath);
        }
        if (init) {
            this.engineReady = true;
        }
        // True only for SCAN_TYPE_AVATAR (1), so type 0 or any other value selects back.jpg.
        frontal = OcrScanner.getInstance().scanType == OcrScanner.SCAN_TYPE_AVATAR;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    public void setPoints(int[] points) {
        this.points = points;
    }
}
