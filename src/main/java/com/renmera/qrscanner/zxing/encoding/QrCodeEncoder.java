/*
 * Turns a string into a QR code bitmap: QRCodeWriter encodes it as UTF-8 with the highest
 * error-correction level at a requested 1200x1200, and bitMatrix2Bitmap turns the module matrix
 * into opaque black and white ARGB pixels.
 */
package com.renmera.qrscanner.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;

public class QrCodeEncoder {

    /**
     * 根据字符串生成二维码
     *
     * @param orderNumber 要编码的内容
     * @return Bitmap,失败时为null
     */
    public static Bitmap generateQRCode(String orderNumber) {
        Bitmap bitmap = null;
        HashMap<EncodeHintType, Object> hints = new HashMap<>();
        // 内容所使用字符集编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        //容错等级 L、M、Q、H 其中 L 为最低, H 为最高
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        try {
            //生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(orderNumber, BarcodeFormat.QR_CODE, 1200, 1200, hints);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            bitmap = bitMatrix2Bitmap(matrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when encoding throws, for example on content too long for the code.
        return bitmap;
    }

    /**
     * 将二维信息转成一维并返回成Bitmap
     */
    public static Bitmap bitMatrix2Bitmap(BitMatrix matrix) {
        //二维矩阵的宽高
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        //二维矩阵的白黑块,全部变成一维像素点白=-1,黑=-16777216
        int[] pixels = new int[width * height];
        // Row-major fill: pixel (x, y) goes to index y*width + x, which matches the stride passed
        // to setPixels.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Set modules become opaque black and clear ones opaque white, so the bitmap has
                // no transparency.
                if (matrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }

            }
        }
        //创建Bitmap对象,根据像素数组设值
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width, so each row of the array starts right where the previous
        // one ends.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

}
