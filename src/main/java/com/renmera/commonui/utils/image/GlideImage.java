package com.renmera.commonui.utils.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.view.CustomImageView;

import java.io.File;

/**
 * The {@link IImage} request carried out by Glide. The picture comes from a URL (sized by
 * {@link ImageUrlUtils#handleUrl} when an origin size is given), a resource or a file.
 */
class GlideImage implements IImage {

    private ImageView imageView;
    private String url;
    private String path;
    private int resId;
    private OriginSize originSize;
    private Shape shape;
    private ScaleType scaleType;
    private int placeholder;
    private int errorPlaceholder;
    private int radius;

    @Override
    public IImage imageview(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    @Override
    public IImage customImageview(CustomImageView customImageView) {
        this.imageView = customImageView == null ? null : customImageView.getImageView();
        return this;
    }

    @Override
    public IImage fromUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public IImage fromRes(int resId) {
        this.resId = resId;
        return this;
    }

    @Override
    public IImage fromPath(String path) {
        this.path = path;
        return this;
    }

    @Override
    public IImage originSize(OriginSize originSize) {
        this.originSize = originSize;
        return this;
    }

    @Override
    public IImage shape(Shape shape) {
        this.shape = shape;
        return this;
    }

    @Override
    public IImage scaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    @Override
    public IImage placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    @Override
    public IImage errorPlaceholder(int resId) {
        this.errorPlaceholder = resId;
        return this;
    }

    @Override
    public IImage radius(int radius) {
        this.radius = radius;
        return this;
    }

    /** The model Glide loads: the resource first, then the file, then the (sized) URL. */
    Object model() {
        if (resId != 0) {
            return resId;
        }
        if (path != null) {
            return new File(path);
        }
        return originSize == null ? url : ImageUrlUtils.handleUrl(originSize, url);
    }

    @Override
    public void load() {
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (errorPlaceholder != 0) {
            options = options.error(errorPlaceholder);
        }
        if (shape == Shape.CIRCLE) {
            options = options.transform(new CircleCrop());
        } else if (radius > 0) {
            options = scaleType == ScaleType.CenterCrop
                    ? options.transform(new CenterCrop(), new RoundedCorners(radius))
                    : options.transform(new RoundedCorners(radius));
        } else if (scaleType == ScaleType.CenterCrop) {
            options = options.centerCrop();
        }
        Glide.with(imageView.getContext()).load(model()).apply(options).into(imageView);
    }
}
