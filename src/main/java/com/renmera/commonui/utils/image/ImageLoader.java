package com.renmera.commonui.utils.image;

/**
 * Same requests as {@link ImageFactory}: {@code ImageLoader.start().fromRes(id).imageview(v).load()}.
 */
public class ImageLoader {

    public static IImage start() {
        return new GlideImage();
    }
}
