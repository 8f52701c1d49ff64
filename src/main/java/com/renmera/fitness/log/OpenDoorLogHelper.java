/*
 * Writes business log records for door opening: active scan results, passive results, and passive
 * QR-code display. The scan and passive results take their duration from InOutDurationUtil, using
 * a key equal to the element name. The QR display record takes its duration from the caller
 * instead. A static scene, set through setQrCodeScene before the display is logged, tags the QR
 * display record and decides how an empty distance is handled.
 */
package com.renmera.fitness.log;

import android.text.TextUtils;

import com.renmera.log.LeoLog;
import com.renmera.log.utils.InOutDurationUtil;
import com.renmera.log.utils.RecordBuilder;

public final class OpenDoorLogHelper {

    /**
     * Shared by all calls and null until setQrCodeScene runs; it keeps the last scene set.
     */
    private static OpenDoorQrCodeScene qrCodeScene;

    public static void logScanResult(boolean success, int code, String msg) {
        // The duration is read under "OpenDoorActive", the same key as the record's element, and
        // written as a decimal string.
        long duration = InOutDurationUtil.INSTANCE.exist("OpenDoorActive");

        LeoLog.business()
                .element("OpenDoorActive")
                .arg("result")
                .appendArgs("status", success ? "success" : "fail")
                .appendArgs("code", code + "")
                .appendArgs("msg", msg)
                .appendArgs("duration", duration + "")
                .log();
    }

    public static void logPassiveResult(boolean success, int code, String msg) {
        // Uses the key "OpenDoorPassive", which matches this record's element.
        long duration = InOutDurationUtil.INSTANCE.exist("OpenDoorPassive");

        LeoLog.business()
            .element("OpenDoorPassive")
            .arg("result")
            .appendArgs("status", success ? "success" : "fail")
            .appendArgs("code", code + "")
            .appendArgs("msg", msg)
            .appendArgs("duration", duration + "")
            .log();
    }

    public static void logPassiveDisplayQrCode(boolean success, int code, String msg, long duration, String distance) {
        // The check is true only in the IBEACON scene. Example: a null distance becomes "" when
        // the scene is IBEACON, but stays null for LOCATION_SINGLE or when no scene is set.
        if (TextUtils.isEmpty(distance) && qrCodeScene != null && qrCodeScene.equals(OpenDoorQrCodeScene.IBEACON)) {
            distance = ""; //ibeacon场景距离为空时填充空串
        }
        RecordBuilder builder = LeoLog.business()
            .element("OpenDoorPassive")
            .arg("displayQrCode")
            .appendArgs("status", success ? "success" : "fail")
            .appendArgs("code", code + "")
            .appendArgs("msg", msg)
            .appendArgs("duration", duration + "");
        // A scene that was never set is logged as "unknown"; otherwise its desc string is logged.
        builder
            .appendArgs("scene", qrCodeScene != null ? qrCodeScene.desc : "unknown")
            .appendArgs("distance", distance)
            .log();
    }

    public static OpenDoorQrCodeScene getQrCodeScene() {
        return qrCodeScene;
    }

    /**
     * Call this before logPassiveDisplayQrCode so that the record carries the right scene; passing
     * null resets it to "unknown".
     */
    public static void setQrCodeScene(OpenDoorQrCodeScene scene) {
        qrCodeScene = scene;
    }

    /**
     * 开门码场景
     */
    public enum OpenDoorQrCodeScene {
        IBEACON("ibeacon"),
        LOCATION_SINGLE("location_single"),
        LOCATION_MULTI("location_multi"),
        NO_LOCATION("no_location");

        /**
         * The text written to the "scene" arg, for example "location_multi" for LOCATION_MULTI.
         */
        public final String desc;

        OpenDoorQrCodeScene(String arg) {
            this.desc = arg;
        }
    }
}
