/*
 * Stand-in for NetEase Yidun's OCR engine (com.netease.nis.ocr, a native library with its models,
 * not served by any registry here): the recognition engine is not rebuilt and reads no models.
 * init answers whether the folder for the pictures exists; detect recognises no ID card in any
 * frame.
 */
package com.netease.nis.ocr;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class OcrEngine {
    /** Whether the engine may be set up again (cleared while a scan uses it). */
    public static final AtomicBoolean patternOneInstance = new AtomicBoolean(true);

    public static boolean init(String modelDir, String savePath) {
        return savePath != null && new File(savePath).isDirectory();
    }

    public static boolean detect(byte[] data, int width, int height, int[] points, boolean frontal) {
        return false;
    }
}
