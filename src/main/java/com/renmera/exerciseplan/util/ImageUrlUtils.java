/*
 * Builds a resized-image URL by appending an image-processing query that carries the target width.
 */
package com.renmera.exerciseplan.util;

import android.text.TextUtils;

public class ImageUrlUtils {

    // 传入图片原始链接、目标宽度，自动返回裁剪后的图片链接
    public static String getImageUrl(String originUrl, int targetWidth) {
        // Empty or null input yields an empty string. Otherwise the suffix starts with '?'
        // whatever originUrl already holds, e.g. width 300 appends
        // ?x-oss-process=image/resize,w_300,limit_0.
        if (TextUtils.isEmpty(originUrl))
            return "";
        else
            return originUrl + "?x-oss-process=image/resize,w_" + targetWidth + ",limit_0";
    }

}
