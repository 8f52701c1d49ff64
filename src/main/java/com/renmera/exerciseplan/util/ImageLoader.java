/*
 * Wraps Glide so screens can load a URL into an ImageView or a Bitmap with one call. Every request
 * is built on the application context from AppContextHolder, so loads follow the application's
 * lifecycle rather than an activity's. Options differ per method, and the two listener interfaces
 * let callers hear about failures and finished loads.
 */
package com.renmera.exerciseplan.util;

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
import com.renmera.sdk.common.app.AppContextHolder;

public class ImageLoader {
    public static void loadImg(ImageView iv,String url){
        Glide.with(AppContextHolder.getApplicationContext()).load(url).into(iv);
    }

    public static void loadImgwithHolder(ImageView iv,String url,int res){
        RequestOptions options = new RequestOptions();
        // Crops to fill the view, skips Glide's transition, stores the decoded and transformed
        // result in the disk cache, and shows res while loading.
        options.centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(res);
        Glide.with(AppContextHolder.getApplicationContext()).load(url).load(url).apply(options).into(iv);
    }

    public static void loadImgwithListener(ImageView iv, String url, ImageLoadListener l) {
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Both callbacks return false, so Glide still sets the image into iv itself and the
        // listener only observes the load.
        Glide.with(AppContextHolder.getApplicationContext()).load(url).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean is) {
                l.onError();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean is) {
                // Passes the drawable, o, target and is on to onComplete; dataSource is not
                // forwarded.
                l.onComplete(resource, o, target, is);
                return false;
            }
        }).into(iv);
    }

    public static void loadBitmap(String url, BitmapLoadListener l) {

        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Decodes as a Bitmap; this listener only reports failures, and because onResourceReady
        // returns false the bitmap reaches the SimpleTarget below.
        Glide.with(AppContextHolder.getApplicationContext()).asBitmap().load(url).apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                l.onError();
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                return false;
            }
        }).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Success is delivered here; the no-argument SimpleTarget requests the image at
                // its own full size.
                l.onComplete(resource);
            }
        });
    }


    public interface ImageLoadListener {
        void onError();
        void onComplete(Drawable resource, Object o, Target<Drawable> target, boolean b);
    }

    public interface BitmapLoadListener {
        void onError();
        void onComplete(Bitmap bitmap);
    }
}
