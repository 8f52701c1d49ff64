package com.renmera.commonui.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.app.AppContextHolder;

/**
 * Picture URLs sized for the CDN, and the plain Glide loads of the screens.
 */
public class ImageUrlUtils {

    /** Receives a picture fetched as a bitmap. */
    public interface BitmapCallback {
        void onComplete(Bitmap bitmap);

        default void onError() {
        }
    }

    /** Hears how a load with {@link #loadImgWithListenerAndHolder} ended. */
    public interface ImageLoadListener {
        void success(@Nullable Drawable drawable);

        default void fail() {
        }
    }

    /**
     * The URL of the picture in the given size: the CDN's width parameter is added to a web URL
     * without a query of its own; ORIGIN, local paths and URLs that already carry parameters stay
     * as they are. null stays null.
     */
    public static String handleUrl(IImage.OriginSize originSize, String url) {
        if (TextUtils.isEmpty(url) || originSize == null || originSize.width <= 0
                || !(url.startsWith("http://") || url.startsWith("https://")) || url.contains("?")) {
            return url;
        }
        return url + "?imageView2/2/w/" + originSize.width;
    }

    /**
     * As {@link #handleUrl(IImage.OriginSize, String)}; with webp, a URL that gets the CDN's size
     * parameter also asks the CDN for the picture in WebP.
     */
    public static String handleUrl(IImage.OriginSize originSize, String url, boolean webp) {
        String sized = handleUrl(originSize, url);
        if (!webp || sized == null || sized.equals(url)) {
            return sized;
        }
        return sized + "/format/webp";
    }

    public static void loadImg(ImageView iv, String url) {
        if (iv == null) {
            return;
        }
        Glide.with(iv.getContext()).load(url).into(iv);
    }

    /**
     * Shows the placeholder while loading and on failure: a resource id, or an opaque colour
     * (negative int); -1 shows none.
     */
    public static void loadImgwithHolder(ImageView iv, String url, int holder) {
        if (iv == null) {
            return;
        }
        RequestOptions options = new RequestOptions().centerCrop().dontAnimate();
        if (holder > 0) {
            options = options.placeholder(holder).error(holder);
        } else if (holder < -1) {
            options = options.placeholder(new android.graphics.drawable.ColorDrawable(holder));
        }
        Glide.with(iv.getContext()).load(url).apply(options).into(iv);
    }

    public static void loadImgWithRadius(ImageView iv, String url, int radius) {
        if (iv == null) {
            return;
        }
        RequestOptions options = radius > 0
                ? new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radius))
                : new RequestOptions().centerCrop();
        Glide.with(iv.getContext()).load(url).apply(options).into(iv);
    }

    /**
     * Loads the picture with the given drawable as placeholder (so a swap shows no blank) and
     * tells the listener the result.
     */
    public static void loadImgWithListenerAndHolder(ImageView iv, String url, Drawable holder, final ImageLoadListener listener) {
        if (iv == null) {
            return;
        }
        Glide.with(iv.getContext()).load(url).apply(new RequestOptions().placeholder(holder).centerCrop())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.fail();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.success(resource);
                        }
                        return false;
                    }
                }).into(iv);
    }

    public static void loadGif(ImageView iv, String url) {
        if (iv == null) {
            return;
        }
        Glide.with(iv.getContext()).asGif().load(url).into(iv);
    }

    public static void loadLocalGif(ImageView iv, int resId) {
        if (iv == null) {
            return;
        }
        Glide.with(iv.getContext()).asGif().load(resId).into(iv);
    }

    /** Fetches the picture as a bitmap; the callback hears the bitmap or the failure. */
    public static void loadBitmap(String url, final BitmapCallback callback) {
        Glide.with(AppContextHolder.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
