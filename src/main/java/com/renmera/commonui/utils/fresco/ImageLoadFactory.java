package com.renmera.commonui.utils.fresco;

import com.renmera.commonui.utils.glide.GlideImageLoader;

/**
 * Hands out the app's image loader (Glide based).
 */
public class ImageLoadFactory {

    public static ILoad getLoad() {
        return GlideImageLoader.get();
    }
}
