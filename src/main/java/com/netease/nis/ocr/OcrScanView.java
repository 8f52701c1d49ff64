package com.netease.nis.ocr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The scan area that the app places in its screen: it holds the camera view, tells it where the
 * card's frame lies (a centred ID-card-shaped area, 85.6 x 54), and starts and stops the scan's
 * camera for OcrScanner.
 */
public class OcrScanView extends FrameLayout {
    private final CameraView cameraView;

    public OcrScanView(Context context) {
        this(context, null);
    }

    public OcrScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraView = new CameraView(context);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int frameWidth = w * 4 / 5;
        int frameHeight = (int) (frameWidth * 54 / 85.6f);
        int left = (w - frameWidth) / 2;
        int top = (h - frameHeight) / 2;
        cameraView.setPoints(new int[]{left, top, left + frameWidth, top + frameHeight});
    }

    /** Loads the engine and starts the camera preview, whose frames go to the engine. */
    public void start() {
        cameraView.initEngine();
        cameraView.startPreview();
    }

    public void stop() {
        cameraView.stopPreview();
    }
}
