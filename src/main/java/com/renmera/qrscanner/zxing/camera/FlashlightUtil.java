package com.renmera.qrscanner.zxing.camera;

import android.hardware.Camera;

/**
 * The flash around opening and closing the camera: it opens with the flash as the camera has it
 * (the scanner's torch button sets it), and the torch is switched off before the camera is let go.
 */
final class FlashlightUtil {

    private FlashlightUtil() {
    }

    static void enableFlashlight() {
        // The torch is switched on only by the user (QRCodeScannerActivity's flashlight button).
    }

    static void disableFlashlight() {
        Camera camera = CameraManager.get().getCamera();
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            // A camera that is already being released refuses parameters.
        }
    }
}
