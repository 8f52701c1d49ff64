/*
 * Stand-in for NetEase Yidun's OCR SDK (see OcrEngine): gets a scan ready for the app's key. The
 * SDK's service is not rebuilt; it keeps the key.
 */
package com.netease.nis.ocr;

public class ScanTask {
    public String appKey;

    public void prepare(String appKey) {
        this.appKey = appKey;
    }
}
