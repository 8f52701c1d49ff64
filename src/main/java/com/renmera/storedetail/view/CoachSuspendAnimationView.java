/*
 * Floating image button that slides sideways out of the way and back. hide() slides it right by
 * moveDistance, which is read from a styled dimension attribute, and show() posts a delayed slide
 * back to the left on a main-thread handler. isHide and mRestoreAnim are the state these calls
 * share, so a hide is not restarted and a running restore can be stopped. A tap on the root layout
 * is passed to the registered ClickListener, with analytics trackers notified around it. destory()
 * drops a queued slide-back so it does not run later.
 */
package com.renmera.storedetail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.storedetail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CoachSuspendAnimationView extends LinearLayout {

    private CustomImageView iv;
    /**
     * Duration in milliseconds for both slide directions.
     */
    private long animDuration = 200;
    /**
     * True from the start of a hide until a slide-back finishes; show() and hide() both branch on
     * it.
     */
    private boolean isHide;
    /**
     * Latest slide-back animator, kept so hide() can cancel it mid-flight.
     */
    private ObjectAnimator mRestoreAnim;
    private float  moveDistance;

    private LinearLayout  ll_root;
    private Handler       handler  = new Handler(Looper.getMainLooper());
    private Runnable      mRunnable = new Runnable() {
        @Override
        public void run() {
            moveToLeft(moveDistance);
        }
    };

    public interface ClickListener {
        public void onClick();
    }

    ClickListener clickListener;

    public CoachSuspendAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.storedetail_coach_SuspendAnimView);
        // Defaults to 0 when the attribute is absent, in which case both slides run from 0 to 0
        // and the view never moves.
        moveDistance = ta.getDimension(R.styleable.storedetail_coach_SuspendAnimView_storedetail_coach_distance, 0);
        ta.recycle();
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.storedetail_coach_suspendview, this);
        iv = (CustomImageView) findViewById(R.id.iv);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        // A null clickListener is allowed; the trackers still record the tap.
        ll_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (clickListener != null) {
                    clickListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setImg(String img) {
        ImageLoadFactory.getLoad().loadRoundImage(iv, img);
    }

    /**
     * Animates translationX from 0 to distance over 200 ms, always starting at 0 rather than the
     * current offset. isHide becomes true as the animation starts. Any pending slide-back is
     * cancelled so it cannot fire during the hide.
     */
    public void moveToRight(float distance) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(CoachSuspendAnimationView.this, "translationX",
                0, distance);
        anim.setDuration(animDuration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        isHide = true;
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        handler.removeCallbacks(mRunnable);
    }

    /**
     * Animates translationX from distance back to 0. isHide is cleared only in onAnimationEnd, so
     * a show() during these 200 ms still sees the view as hidden.
     */
    public void moveToLeft(float distance) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(CoachSuspendAnimationView.this, "translationX",
                distance, 0);
        mRestoreAnim = anim;
        anim.setDuration(animDuration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isHide = false;
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    /**
     * Schedules the slide-back 500 ms later, but only when hidden or hiding.
     */
    public void show() {
        if (isHide) {
            handler.removeCallbacks(mRunnable);
            handler.postDelayed(mRunnable, 500);
        }
    }

    /**
     * Cancelling a running slide-back also fires its onAnimationEnd, which clears isHide, so the
     * check below then starts a fresh hide instead of leaving the view part-way.
     */
    public void hide() {
        if (mRestoreAnim != null && mRestoreAnim.isRunning()) {
            mRestoreAnim.cancel();
        }
        if (!isHide) {
            moveToRight(moveDistance);
        }
        handler.removeCallbacks(mRunnable);
    }

    public void destory() {
        if (handler != null) handler.removeCallbacks(mRunnable);
    }
}
