package com.renmera.commonui.utils;

import android.text.TextUtils;

/**
 * Picture URLs cut by the CDN to the size of the view that shows them.
 */
public class CDNUtils {

    /**
     * The URL of the picture scaled and cropped to width x height pixels; a URL that is empty, not
     * on the web or already carries parameters, or a size that is not positive, leaves it as is.
     */
    public static String getImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0
                || !(url.startsWith("http://") || url.startsWith("https://")) || url.contains("?")) {
            return url;
        }
        return url + "?imageView2/1/w/" + width + "/h/" + height;
    }
}
