package com.renmera.commonui.view.progressbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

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
}
