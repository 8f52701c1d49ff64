package com.renmera.commonui.utils.image;

/**
 * Entry of the image requests: {@code ImageFactory.start().imageview(v).fromUrl(url).load()}.
 */
public class ImageFactory {

    public static IImage start() {
        return new GlideImage();
    }
}
