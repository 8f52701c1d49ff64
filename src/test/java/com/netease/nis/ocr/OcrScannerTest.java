package com.netease.nis.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan: start loads the engine and starts the camera, frames go to the engine (which recognises
 * no card here), and the time-out ends the scan with an error to the listener and stops it.
 * (The package is instrumented so that the scanner's System.loadLibrary calls are no-ops.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.netease.nis.ocr")
public class OcrScannerTest {

    @Test
    public void aScanThatRecognisesNothingTimesOutAndStops() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OcrScanView scanView = new OcrScanView(activity);
        activity.setContentView(scanView);
        OcrScanner scanner = OcrScanner.getInstance();
        scanner.init(activity, scanView, "app-key");
        scanner.setScanType(OcrScanner.SCAN_TYPE_NATIONAL_EMBLEM);
        scanner.setTimeOut(50);
        List<String> results = new ArrayList<>();
        scanner.setCropListener(new OcrCropListener() {
            @Override
            public void onSuccess(String imagePath) {
                results.add("success " + imagePath);
            }

            @Override
            public void onError(int code, String message) {
                results.add("error " + code);
            }
        });

        scanner.start();
        CameraView cameraView = (CameraView) scanView.getChildAt(0);
        assertTrue(cameraView.engineReady);
        assertEquals(scanner.imageDir, cameraView.savePath);
        cameraView.onPreviewFrame(null, new byte[320 * 240 * 3 / 2], 320, 240);
        assertTrue(results.isEmpty());
        assertTrue(!scanner.canStart);

        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("error " + TimeoutTask.ERROR_TIMEOUT), results);
        assertTrue(scanner.canStart);

        scanner.destroy();
        assertNull(scanner.scanView);
    }
}
