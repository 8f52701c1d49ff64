/*
 * Floating image button that slides sideways by a fixed distance to tuck itself away and slides
 * back to reappear. The distance comes from a layout attribute. hide animates translationX from 0
 * to that distance. show waits 500 ms on a main-thread handler and then animates back to 0. The
 * isHide flag, set only when an animation ends, records which side the view is on, and both entry
 * points first end any running animation so the flag is settled before they read it. Clicks on the
 * root are passed to an optional ClickCallback.
 */
package com.renmera.business.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renmera.business.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Description: 可以隐藏在右边的view
 */

public class SuspendAnimationView extends LinearLayout {

    private CustomImageView iv;
    private LinearLayout ll_root;

    /**
     * Changes only in onAnimationEnd, so while a slide is running it still holds the previous
     * position.
     */
    private boolean isHide;
    private long animDuration = 200;
    /**
     * Read from the attribute in the constructor, 0 when absent, so without it the animations move
     * the view by 0.
     */
    private float  moveDistance;
    /**
     * Bound to the main looper so the delayed slide-back runs on the UI thread, which the animator
     * needs.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    ClickCallback clickListener;
    /**
     * Holds the most recently started animation so show and hide can end it before starting the
     * other direction.
     */
    ObjectAnimator animator;

    public SuspendAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.Leoaobns_SuspendAnimView);
        // getDimension converts the attribute to pixels, so translationX is in pixels.
        moveDistance = a.getDimension(R.styleable.Leoaobns_SuspendAnimView_leoaobns_distance , 0);
        a.recycle();
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.suspendview, this);
        iv = (CustomImageView)findViewById(R.id.iv);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // The callback is optional; taps before setClickListener are only passed to the
                // trackers.
                if(clickListener != null){
                    clickListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setCircleImg(String url){
        ImageLoadFactory.getLoad().loadCircleImage(iv,url);
    }

    public void setImg(String url){
        ImageLoadFactory.getLoad().loadImage(iv,url, R.mipmap.default11, R.mipmap.default11);
    }

    public void setImgNoPlace(String url){
        ImageLoadFactory.getLoad().loadImageFadeAway(iv, url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });
    }

    /**
     * The parameter hides the field, so callers pass the distance explicitly; hide passes the
     * attribute value. The animation always starts from translationX 0, whatever the current
     * offset.
     */
    public void moveToRight(float moveDistance){
        animator = ObjectAnimator.ofFloat(this,"translationX",0f, moveDistance);
        animator.setDuration(animDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isHide = true;
                Log.i("SuspendAnimationView","moveToRight--onAnimationEnd");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Log.i("SuspendAnimationView","moveToRight--onAnimationStart");
            }


        });

        // Removing a pending slide-back keeps an earlier show from pulling the view out again
        // right after it hides.
        handler.removeCallbacks(mRunnable);
    }

    /**
     * Always starts from the given distance and ends at translationX 0; isHide turns false only
     * when the animation ends.
     */
    public void moveToLeft(float moveDistance){
        animator = ObjectAnimator.ofFloat(this,"translationX",moveDistance,0f);
        animator.setDuration(animDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isHide = false;
                Log.i("SuspendAnimationView","moveToLeft--onAnimationEnd");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                Log.i("SuspendAnimationView","moveToLeft--onAnimationStart");
            }

        });

    }

    /**
     * Uses the field moveDistance, the attribute value, not any distance a caller passed earlier.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            moveToLeft(moveDistance);
        }
    };

    public void setClickListener(ClickCallback listener){
        clickListener = listener;
    }

    public interface ClickCallback{
        public void onClick();
    }


    public void show(){
        // end() jumps the animation to its final value and runs onAnimationEnd, so isHide matches
        // where the view ends up. For example, a show during an unfinished hide sets isHide to
        // true here, and the slide-back is then scheduled.
        if(animator != null && animator.isRunning()){
            animator.end();
        }

        if(isHide){
            // Waits 500 ms before sliding back. A repeated call replaces the pending run.
            handler.removeCallbacks(mRunnable);
            handler.postDelayed(mRunnable,500);
        }
    }

    /**
     * The same end-first step as in show; after it, an already hidden view is not moved again, and
     * any pending slide-back is removed so the view stays hidden.
     */
    public void hide(){
        if(animator != null && animator.isRunning()){
            animator.end();
        }

        if(!isHide){
            moveToRight(moveDistance);
        }

        handler.removeCallbacks(mRunnable);
    }

    /**
     * Only removes the pending slide-back, so it cannot run after the owner is done with the view.
     */
    public void destory(){
        if(handler != null){
            handler.removeCallbacks(mRunnable);
        }
    }


}
