package com.renmera.commonui.utils;

import android.widget.ImageView;

import com.renmera.commonui.utils.image.IImage;

/**
 * The URL sizing and plain load of {@link ImageUrlUtils}, under the name some screens use.
 */
public class ImageUrlHelper {

    public static String handleUrl(IImage.OriginSize originSize, String url) {
        return ImageUrlUtils.handleUrl(originSize, url);
    }

    public static void loadImg(ImageView iv, String url) {
        ImageUrlUtils.loadImg(iv, url);
    }
}
