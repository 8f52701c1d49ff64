/*
 * Stand-in for Baidu's face liveness SDK (not served): keeps the licence and the config; the
 * detection engine is not rebuilt. Its strategy reports, for each frame it is given, that no face
 * was found (Detect_NoFace), and once the config's time has passed without a face, that detection
 * timed out (Error_DetectTimeout).
 */
package com.baidu.idl.face.platform;

import android.content.Context;
import android.graphics.Rect;

public class FaceSDKManager {
    /** How long a strategy looks for a face before it reports a time-out. */
    public static final long DETECT_TIMEOUT_MS = 15_000L;
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();
    private String licenseId;
    private String licenseFileName;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        this.licenseId = licenseId;
        this.licenseFileName = licenseFileName;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        faceConfig = config;
    }

    public IDetectStrategy getDetectStrategyModule() {
        return new NoFaceStrategy();
    }

    private static class NoFaceStrategy implements IDetectStrategy {
        private IDetectStrategyCallback callback;
        private long start;
        private boolean ended;

        @Override
        public void setPreviewDegree(int degree) {
        }

        @Override
        public void setDetectStrategySoundEnable(boolean enable) {
        }

        @Override
        public void setDetectStrategyConfig(Rect previewRect, Rect detectRect, IDetectStrategyCallback callback) {
            this.callback = callback;
            reset();
        }

        @Override
        public void detectStrategy(byte[] imageData) {
            if (callback == null || ended) {
                return;
            }
            if (System.currentTimeMillis() - start >= DETECT_TIMEOUT_MS) {
                ended = true;
                callback.onDetectCompletion(FaceStatusEnum.Error_DetectTimeout, "检测超时", null);
            } else {
                callback.onDetectCompletion(FaceStatusEnum.Detect_NoFace, "把脸移入框内", null);
            }
        }

        @Override
        public void reset() {
            start = System.currentTimeMillis();
            ended = false;
        }
    }
}
