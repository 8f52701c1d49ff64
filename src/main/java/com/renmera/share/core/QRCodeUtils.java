/*
 * Renders text as a black-on-white QR code bitmap with ZXing, trimming the encoder's quiet zone so
 * the bitmap can be smaller than the width and height requested.
 */
package com.renmera.share.core;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtils {

    /**
     * 生成二维码
     *
     * @param url    要生成二维码的文本
     * @param width  宽
     * @param height 高
     */
    public static Bitmap createQRCode(String url, int width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            //边距 需要用deleteWhite 去除
            hst.put(EncodeHintType.MARGIN, 1);

            QRCodeWriter writer = new QRCodeWriter();

            // Any exception during encoding or rendering, such as for empty text, is caught below
            // and turns into a null return.
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);

            matrix = deleteWhite(matrix);
            width = matrix.getWidth();
            height = matrix.getHeight();

            // Pixels are row-major at index y * width + x, opaque black for set pixels and opaque
            // white otherwise; width and height now hold the cropped size.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);


            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 去除多余白边
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // The rectangle is left, top, width, height of the set pixels; adding one keeps the column
        // and row just past its right and bottom edges, which the one-pixel margin leaves room
        // for.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
}
