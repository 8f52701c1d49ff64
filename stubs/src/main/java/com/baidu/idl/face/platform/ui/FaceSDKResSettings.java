/*
 * Stand-in for Baidu's face liveness SDK UI: binds the SDK's tip sounds and texts to resources;
 * the stand-in has none to bind.
 */
package com.baidu.idl.face.platform.ui;

public class FaceSDKResSettings {
    public static void initializeResId() {
    }
}
