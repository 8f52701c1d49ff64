/*
 * Wraps Glide loads for this module. Three methods load into an ImageView, so their requests are
 * tied to that view's screen. loadBitmap instead loads through the application context and hands
 * the Bitmap to a listener. Urls pass through ImageUrlUtils.handleUrl to pick a size variant,
 * except in loadImgwithListener, which loads the url as given.
 */
package com.renmera.privateCoach.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.app.AppContextHolder;

public class ImageLoadUtils {
    public static void loadImg(ImageView imageView, String url) {
        // Using the view ties the request to the Activity or Fragment that holds it, so
        // it is paused and cleared when that screen goes away.
        Glide.with(imageView)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, url))
                .into(imageView);
    }

    public static void loadImgwithHolder(ImageView imageView, String url, int defalutImg) {
        RequestOptions requestOptions = new RequestOptions();
        // Crops the image to fill the view, skips the fade animation, caches the transformed
        // result on disk, and shows defalutImg until the image arrives.
        requestOptions.centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defalutImg);
        Glide.with(imageView)
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, url))
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, url))
                .apply(requestOptions)
                .into(imageView);
    }

    public static void loadImgwithListener(ImageView imageView, String url, DrawableLoadListener listener) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(imageView)
                .load(url)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The listener must be non-null, because both callbacks call it directly.
                        listener.onError();
                        // Returning false keeps Glide's default failure handling, so the view
                        // still gets Glide's error state and the listener only observes.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        listener.onComplete(resource, model, target, dataSource, isFirstResource);
                        // Returning false lets Glide still set the drawable into imageView after
                        // the listener has been told.
                        return false;
                    }
                })
                .into(imageView);
    }

    public static void loadBitmap(String url, BitmapLoadListener listener) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // With the application context, the load is not bound to any Activity. onComplete can
        // therefore arrive after the calling screen is gone, so callers must check that before
        // touching views.
        Glide.with(AppContextHolder.getApplicationContext())
                .asBitmap()
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, url))
                .apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        listener.onError();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returns false so the Bitmap is passed on to the SimpleTarget below,
                        // which is where onComplete is called.
                        return false;
                    }
                })
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        listener.onComplete(resource);
                    }
                });
    }

    /**
     * Callback for loadBitmap: onComplete receives the decoded Bitmap, and onError reports a
     * failed load.
     */
    public interface BitmapLoadListener {
        void onComplete(Bitmap bitmap);

        void onError();
    }

    /**
     * Callback for loadImgwithListener; onComplete receives Glide's onResourceReady arguments
     * unchanged.
     */
    public interface DrawableLoadListener {
        void onComplete(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource);

        void onError();
    }
}
