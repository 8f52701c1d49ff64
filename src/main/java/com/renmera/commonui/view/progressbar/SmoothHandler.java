package com.renmera.commonui.view.progressbar;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import android.view.animation.DecelerateInterpolator;

import java.lang.ref.WeakReference;

/**
 * Moves a target's percent to a new value in even steps, one a frame (16 ms), over a given time
 * (500 ms unless given). A new move replaces the one under way; a target that is gone ends it.
 */
public class SmoothHandler extends Handler {

    public static final long DEFAULT_DURATION = 500;
    private static final long FRAME = 16;

    private final WeakReference<ISmoothTarget> targetRef;
    private float from;
    private float to;
    private long start;
    private long duration;

    public SmoothHandler(WeakReference<ISmoothTarget> targetRef) {
        super(Looper.getMainLooper());
        this.targetRef = targetRef;
    }

    public void loopSmooth(float percent) {
        loopSmooth(percent, DEFAULT_DURATION);
    }

    public void loopSmooth(float percent, long duration) {
        ISmoothTarget target = targetRef.get();
        if (target == null) {
            return;
        }
        removeMessages(0);
        from = target.getPercent();
        to = percent;
        start = SystemClock.uptimeMillis();
        this.duration = Math.max(0, duration);
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        ISmoothTarget target = targetRef.get();
        if (target == null) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - start;
        if (duration == 0 || elapsed >= duration) {
            target.setPercent(to);
            return;
        }
        target.setPercent(from + (to - from) * elapsed / duration);
        sendEmptyMessageDelayed(0, FRAME);
    }

    /**
     * Moves the target from 0 up to percent over duration ms, slowing towards the end; listener
     * (if any) is told each step with the animated percent as its value.
     */
    public void animateFromZero(float percent, int duration, ValueAnimator.AnimatorUpdateListener listener) {
        removeMessages(0);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, percent);
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ISmoothTarget target = targetRef.get();
                if (target != null) {
                    target.setPercent((Float) animation.getAnimatedValue());
                }
            }
        });
        if (listener != null) {
            animator.addUpdateListener(listener);
        }
        animator.start();
    }
}
