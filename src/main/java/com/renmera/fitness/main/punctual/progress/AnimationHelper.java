/*
 * Static helpers for the punctual screens' animations. They cover a circular reveal centred above
 * the screen, fade-out and fade-in from anim resources, a staggered entrance of two sign cards,
 * and a counting animation on a MagicProgressCircle that writes the whole-number percent into a
 * TextView. Resources load through the application context from AppContextHolder, so no Activity
 * is passed in. Each method starts view animations, so call them on the main thread.
 */
package com.renmera.fitness.main.punctual.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renmera.commonui.view.interpolator.CubicBezierInterpolator;
import com.renmera.commonui.view.progressbar.MagicProgressCircle;
import com.renmera.fitness.R;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AnimationHelper {

    /**
     * The reveal is centred horizontally and 150dp above the view's top edge, and its radius grows
     * from 150dp to 600dp. Below Lollipop no reveal exists, so the listener's onAnimationEnd is
     * called at once with a null animator, and a listener must handle that null.
     */
    public static void revealImageCircular(View view, int duration, AnimatorListenerAdapter animatorListenerAdapter) {
        int cx = DensityUtils.getDisplayWidth() / 2;
        int cy = -DensityUtils.dip2px(150);
        int finalRadius = DensityUtils.dip2px(600);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // create the circular reveal animator for this view
            Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, DensityUtils.dip2px(150), finalRadius);
            anim.setInterpolator(new CubicBezierInterpolator(0.27F, 0.0F, 0.00F, 1.00F));
            anim.setDuration(duration);
            // The listener is optional; with null the reveal just runs and nothing is notified.
            if (animatorListenerAdapter != null) {
                anim.addListener(animatorListenerAdapter);
            }
            anim.start();
        } else {
            if (animatorListenerAdapter != null) {
                animatorListenerAdapter.onAnimationEnd(null);
            }
        }
    }

    public static void setAnimFadeOut(View view) {
        setAnimFadeOut(view,null);
    }

    public static void setAnimFadeIn(View view) {
        setAnimFadeIn(view,null);
    }

    public static void setAnimFadeOut(View view, Animation.AnimationListener listener) {
        Animation anim = AnimationUtils.loadAnimation(AppContextHolder.getApplicationContext(), R.anim.alpha_out);
        view.clearAnimation();
        view.startAnimation(anim);
        // Visibility turns GONE right after the animation starts, so the view gives up its layout
        // space at once instead of when the fade finishes.
        view.setVisibility(View.GONE);
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
    }

    public static void setAnimFadeIn(View view, Animation.AnimationListener listener) {
        // Clearing first stops any running animation from carrying over into the fade-in.
        view.clearAnimation();
        // 加载动画效果
        Animation anim = AnimationUtils.loadAnimation(AppContextHolder.getApplicationContext(), R.anim.sign_calendar_in);
        view.startAnimation(anim);
        view.setVisibility(View.VISIBLE);
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
    }

    /**
     * Animates view first, then starts the same entrance on rightSignCard 150 ms after the first
     * animation begins. The caller's listener is attached only to the second card's animation, so
     * its callbacks follow the right card, not the left one.
     */
    public static void setSignCardFadeIn(View view, View rightSignCard, Animation.AnimationListener listener) {
        LogUtils.e("setSignCardFadeIn", "===setSignCardFadeIn");
        Animation anim = AnimationUtils.loadAnimation(AppContextHolder.getApplicationContext(), R.anim.sign_card_in);
        anim.setInterpolator(new CubicBezierInterpolator(0.28F, 0.0F, 0.1F, 1F));
        view.clearAnimation();
        view.startAnimation(anim);
        view.setVisibility(View.VISIBLE);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Timer runs its task on a background thread, so the task cancels the timer after
                // its single run and posts the view work back to the main looper.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Loads a fresh Animation instead of reusing the first one, so
                                // each card keeps its own timing.
                                Animation anim = AnimationUtils.loadAnimation(AppContextHolder.getApplicationContext(), R.anim.sign_card_in);
                                anim.setInterpolator(new CubicBezierInterpolator(0.28F, 0.0F, 0.1F, 1F));
                                rightSignCard.startAnimation(anim);
                                rightSignCard.setVisibility(View.VISIBLE);
                                anim.setAnimationListener(listener);
                            }
                        });

                    }
                }, 150);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Duration scales with progress as 1200 ms times progress, clamped to between 0 and 1200. For
     * example, progress 0.5 gives 600 ms, 1.3 gives 1560 clamped to 1200, and a negative progress
     * gives a target of 0 with duration 0.
     */
    public static void showClickIn(MagicProgressCircle mpc_percent, final TextView tv_percent, float progress, int gapValue, final int maxValue) {
        final float max = 1200 * progress;
        float currentPercent = 0;
        int time = (int) max;
        if (time > 1200) {
            time = 1200;
        }
        if (progress < 0) {
            currentPercent = 0;
        } else {
            currentPercent = progress;
        }
        if (time < 0) {
            time = 0;
        }
        mpc_percent.setSmoothPercent(currentPercent, time, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Assumes the circle animates a Float fraction. Each frame multiplies it by 100
                // and truncates, so 0.756 becomes 75.6 and shows as "75".
                Float factualNumber = (Float) animation.getAnimatedValue();
                factualNumber *= 100F;
                int progressString = factualNumber.intValue();
                tv_percent.setText(String.valueOf(progressString));
                UiHelper.changeNumBold(tv_percent);
            }
        });
    }
}
