/*
 * Floating image button that slides sideways out of view and back. hide() cancels a running return
 * slide and, unless the view is already hidden, slides it right by the coach_distance attribute
 * over 200 ms. show() waits 500 ms on the main thread and then slides the view back from that
 * offset to 0. The isHide flag and the shared Runnable keep these calls consistent: repeated hides
 * do not restart the slide out, and each hide removes a pending delayed return. destory() only
 * removes a pending return.
 */
package com.renmera.privateCoach.view;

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

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.privateCoach.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CoachSuspendAnimationView extends LinearLayout {
    private CustomImageView iv;
    private LinearLayout ll_root;
    ClickListener clickListener;
    /**
     * Set as the hide slide starts, so a show() during its 200 ms still brings the view back.
     * Cleared only when the show slide ends.
     */
    private boolean isHide;
    /**
     * Kept so hide() can cancel a return slide midway. cancel() still delivers onAnimationEnd,
     * which clears isHide, so the check that follows in hide() then starts a new slide out.
     */
    private ObjectAnimator mRestoreAnim;

    private long animDuration = 200;

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Read from the coach_distance dimension in pixels. It is 0 when the attribute is absent, and
     * then the slides have no visible movement.
     */
    private float moveDistance;
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            moveToLeft(moveDistance);
        }
    };

    public CoachSuspendAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.coach_SuspendAnimView);
        moveDistance = ta.getDimension(R.styleable.coach_SuspendAnimView_coach_distance, 0);
        ta.recycle();
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.coach_suspendview, this);
        iv = (CustomImageView) findViewById(R.id.iv);

        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        ll_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (clickListener != null) {
                    clickListener.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setImg(final String url) {
        ImageLoadFactory.getLoad().loadImageFadeAway(iv, url);

    }

    public void moveToRight(float distance) {
        // Always starts from 0 rather than from the current translation.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationX", 0f, distance);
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

        // Drops a return queued by an earlier show(), so a hide within 500 ms of a show keeps the
        // view out.
        handler.removeCallbacks(mRunnable);


    }

    public void moveToLeft(float distance) {
        // Starts from the full offset, which is where moveToRight leaves the view.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationX", distance, 0f);
        mRestoreAnim = anim;
        anim.setDuration(animDuration);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isHide = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onClick();
    }

    public void show() {
        if (isHide) {
            // A hide() within these 500 ms removes the post before it runs. While not hidden,
            // show() does nothing.
            handler.postDelayed(mRunnable, 500);
        }
    }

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
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
    }

}
