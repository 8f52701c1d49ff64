/*
 * Stand-in for Baidu's face liveness SDK (com.baidu.idl.face.platform, not served by any registry):
 * the statuses a detection reports, as far as the app names them.
 */
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Detect_NoFace,
    Detect_PitchOutOfUpMaxRange,
    Detect_PitchOutOfDownMaxRange,
    Detect_PitchOutOfLeftMaxRange,
    Detect_PitchOutOfRightMaxRange,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout
}
