package com.renmera.template.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.template.drawable.rounding.RoundingOptions;

/**
 * An image (a URL or a resource id) that Glide loads into this drawable when it is first drawn,
 * drawn with corners rounded by RoundingOptions' radius. As a Glide target,
 * Glide.with(c).clear(drawable) cancels the load and empties it.
 */
public class RoundedGlideDrawable extends DelegatingDrawable implements Target<Drawable> {

    private final Context context;
    private final Object model;
    private final Path clip = new Path();
    private Request request;
    private boolean started;

    public RoundedGlideDrawable(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!started) {
            // Glide takes requests on the main thread, where drawing happens
            started = true;
            Glide.with(context).load(model).into(this);
        }
        float radius = RoundingOptions.getRadius();
        if (radius <= 0f) {
            super.draw(canvas);
            return;
        }
        Rect b = getBounds();
        clip.reset();
        clip.addRoundRect(new RectF(b), radius, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        setWrappedDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        setWrappedDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        setWrappedDrawable(resource);
        if (resource instanceof Animatable) {
            ((Animatable) resource).start();
        }
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        setWrappedDrawable(placeholder);
    }

    /**
     * The drawable's bounds once it has them, else the image's own size.
     */
    @Override
    public void getSize(SizeReadyCallback cb) {
        Rect b = getBounds();
        if (b.width() > 0 && b.height() > 0) {
            cb.onSizeReady(b.width(), b.height());
        } else {
            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        }
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
