/*
 * Container that dims itself to half opacity and restores it. It uses the same hide, show and
 * delayed-restore flow as the slide view in this package, but animates alpha instead of
 * translation. hide() cancels a running restore and starts the dim if not already dimmed. show()
 * posts a restore 500 ms later on the main-thread handler, and isHide tracks the dimmed state
 * between them.
 */
package com.renmera.storedetail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * <br />
 *
 * @Description: <br/>
 * 　门店详情页面的浮动模块；<br/>
 */
public class StoreDetailAnimatorLayout extends LinearLayout {

    private long    animDuration = 200;
    /**
     * Set when a dim starts and cleared only when a restore animation ends.
     */
    private boolean isHide;
    private ObjectAnimator mRestoreAnim;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            moveToLeft();
        }
    };
    private Context mContext;

    public interface ClickListener {
        public void onClick();
    }

    CoachSuspendAnimationView.ClickListener clickListener;

    public StoreDetailAnimatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public StoreDetailAnimatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }


    /**
     * Fades alpha from 1 to 0.5 over 200 ms, always starting at full alpha. isHide is set as the
     * fade starts, and any pending restore is cancelled.
     */
    public void moveToRight() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(StoreDetailAnimatorLayout.this, "alpha",
                1f, 0.5f);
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
     * Fades alpha from 0.5 to 1 whatever the current alpha is, and keeps the animator in
     * mRestoreAnim so hide() can cancel it. isHide clears when the fade ends.
     */
    public void moveToLeft() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(StoreDetailAnimatorLayout.this, "alpha",
                0.5f, 1f);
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


    /**
     * Typed on CoachSuspendAnimationView.ClickListener rather than the interface declared above,
     * so callers pass that type.
     */
    public void setClickListener(CoachSuspendAnimationView.ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    /**
     * Schedules the restore 500 ms later, but only once dimmed or dimming.
     */
    public void show() {
        // Each call while dimmed posts another run without removing an earlier one.
        // removeCallbacks in hide() and destory() drops every pending copy.
        if (isHide) {
            handler.postDelayed(mRunnable, 500);
        }
    }

    public void hide() {

        // cancel() also fires the restore's onAnimationEnd, which clears isHide, so the following
        // check starts a new dim.
        if (mRestoreAnim != null && mRestoreAnim.isRunning()) {
            mRestoreAnim.cancel();
        }
        if (!isHide) {
            moveToRight();
        }
        handler.removeCallbacks(mRunnable);
    }

    public void destory() {
        if (handler != null) handler.removeCallbacks(mRunnable);
    }
}
