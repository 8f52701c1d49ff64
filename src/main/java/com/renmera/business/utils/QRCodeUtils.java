/*
 * Draws text as a QR code bitmap with ZXing and crops away the border, so the outermost modules
 * reach the bitmap's edges. createQRCode encodes, crops through deleteWhite, then paints one pixel
 * per matrix cell: black for set cells, white for clear ones.
 */
package com.renmera.business.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QRCodeUtils {


    /**
     * 创建二维码
     *
     * @param content
     *            二维码内容
     * @param half_width
     *            宽度
     * @param height
     *            高度
     */
    public static Bitmap createQRCode(String content, int half_width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix encode = null;
            // Any failure, such as empty content or a negative size, falls to the catch, and the
            // method then returns null.
            encode = writer.encode(content, BarcodeFormat.QR_CODE, half_width, height);

            encode = deleteWhite(encode);// 删除白边
            // The bitmap takes the cropped matrix size, which can be smaller than the width and
            // height requested.
            half_width = encode.getWidth();
            height = encode.getHeight();
            int[] pixels = new int[half_width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < half_width; x++) {
                    if (encode.get(x, y)) {
                        // Row-major indexing puts pixel (x, y) at y * width + x, matching the
                        // stride passed to setPixels.
                        pixels[y * half_width + x] = 0xff000000;
                    } else {
                        pixels[y * half_width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(half_width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, half_width, 0, 0, half_width, height);
            return bitmap;
        } catch (Exception e) {
        }
        return null;
    }

    private static BitMatrix deleteWhite(BitMatrix bit_matrix) {
        // Returns left, top, width and height of the set cells. A matrix with no set cells gives
        // null, which the caller's catch turns into a null bitmap.
        int[] ints = bit_matrix.getEnclosingRectangle();
        int resWidth = ints[2] + 1;
        int resHeight = ints[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Reads each cell offset by the rectangle's left and top, so the copy starts at
                // (0, 0).
                if (bit_matrix.get(i + ints[0], j + ints[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }
}
