package com.renmera.commonui.utils.fresco;

import com.renmera.commonui.utils.glide.GlideImageLoader;

/**
 * Hands out the app's image loader (Glide based).
 */
public class ImageLoadFactory {

    private static int loadType;

    /** The loader kind the app chose at its start (ImageLoadManager.initialize). */
    public static void setLoadType(int type) {
        loadType = type;
    }

    public static ILoad getLoad() {
        return GlideImageLoader.get();
    }
}
