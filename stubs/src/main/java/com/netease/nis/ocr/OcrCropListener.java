/*
 * Stand-in for NetEase Yidun's OCR SDK (see OcrEngine): the scan's result callback.
 */
package com.netease.nis.ocr;

public interface OcrCropListener {
    /** The picture of the scanned side of the ID card, saved on the device. */
    void onSuccess(String imagePath);

    void onError(int code, String message);
}
