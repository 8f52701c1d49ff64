/*
 * Stand-in for Baidu's face liveness SDK: where a detection reports its status, its tip and, on
 * success, the cropped face pictures (base64, "bestImage0" the best one).
 */
package com.baidu.idl.face.platform;

import java.util.HashMap;

public interface IDetectStrategyCallback {
    void onDetectCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageCropMap);
}
