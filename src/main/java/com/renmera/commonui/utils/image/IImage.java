package com.renmera.commonui.utils.image;

import android.widget.ImageView;

import com.renmera.commonui.view.CustomImageView;

/**
 * One image request, built step by step and started by {@link #load()}.
 */
public interface IImage {

    /** The size the CDN is asked to deliver the picture in. */
    enum OriginSize {
        SUPPER_SMALL(100), SMALL(200), NORMAL(400), LARGE(750), ORIGIN(0);

        /** Width in pixels; 0 keeps the picture as uploaded. */
        public final int width;

        OriginSize(int width) {
            this.width = width;
        }
    }

    enum ScaleType {
        CenterCrop
    }

    enum Shape {
        CIRCLE
    }

    IImage imageview(ImageView imageView);

    IImage customImageview(CustomImageView customImageView);

    IImage fromUrl(String url);

    IImage fromRes(int resId);

    IImage fromPath(String path);

    IImage originSize(OriginSize originSize);

    IImage shape(Shape shape);

    IImage scaleType(ScaleType scaleType);

    IImage placeholder(int resId);

    IImage errorPlaceholder(int resId);

    IImage radius(int radius);

    void load();
}
