package com.renmera.commonui.view.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.renmera.commonui.R;

import java.lang.ref.WeakReference;

/**
 * The horizontal progress bar of {@link MagicProgressBar3}, set up from the layout's mpb_percent,
 * mpb_fill_color and mpb_background_color; a timed move with a listener runs from 0 up to the new
 * percent and tells the listener each step.
 */
public class MagicProgressBar extends MagicProgressBar3 {

    private SmoothHandler animateHandler;

    public MagicProgressBar(Context context) {
        this(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MagicProgressBar);
            if (a.hasValue(R.styleable.MagicProgressBar_mpb_fill_color)) {
                setFillColor(a.getColor(R.styleable.MagicProgressBar_mpb_fill_color, 0));
            }
            if (a.hasValue(R.styleable.MagicProgressBar_mpb_background_color)) {
                setBackgroundColor(a.getColor(R.styleable.MagicProgressBar_mpb_background_color, 0));
            }
            setPercent(a.getFloat(R.styleable.MagicProgressBar_mpb_percent, 0f));
            a.recycle();
        }
    }

    @Override
    public void setSmoothPercent(float percent, int duration, ValueAnimator.AnimatorUpdateListener listener) {
        if (animateHandler == null) {
            animateHandler = new SmoothHandler(new WeakReference<ISmoothTarget>(this));
        }
        animateHandler.animateFromZero(percent, duration, listener);
    }
}
