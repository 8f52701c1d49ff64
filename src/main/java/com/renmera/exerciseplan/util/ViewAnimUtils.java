/*
 * Builds property animations for views: a rotation shake that is returned for the caller to start,
 * and translationY slides that start at once.
 */
package com.renmera.exerciseplan.util;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ViewAnimUtils {

    /**
     * Rotation keyframes at fractions 0, 0.2, 0.4, 0.6, 0.8 and 1 of 500 ms swing between
     * -15·degree and 15·degree and end at 0, so degree 1 gives ±15° and degree 2 gives ±30°. The
     * animator is not started here; the caller must call start.
     */
    public static ObjectAnimator shake(View view, float degree) {
        Property<View, Float> rotation = View.ROTATION;
        Keyframe frame0 = Keyframe.ofFloat(0f, 0f);
        Keyframe frame1 = Keyframe.ofFloat(0.2f, -15 * degree);
        Keyframe frame2 = Keyframe.ofFloat(0.4f, 15 * degree);
        Keyframe frame3 = Keyframe.ofFloat(0.6f, -15 * degree);
        Keyframe frame4 = Keyframe.ofFloat(0.8f, 15 * degree);
        Keyframe frame5 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(rotation, frame0, frame1, frame2, frame3, frame4, frame5);
        return ObjectAnimator.ofPropertyValuesHolder(view, holder).setDuration(500);
    }


    //下移的动画效果
    public static void down(View view, float fromYDelta, float toYDelta, int duration) {
        // Moves from fromYDelta to toYDelta in pixels relative to the layout position; direction
        // comes only from the two values, and up runs the same code.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{fromYDelta, toYDelta});
        objectAnimator.setDuration(duration);
        // 正弦函数
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Starts immediately and returns nothing, so the caller gets no handle to cancel it.
        objectAnimator.start();
    }

    //上移的动画效果
    public static void up(View view, float fromYDelta, float toYDelta, int duration) {
        // Same animation as down; an upward move needs toYDelta below fromYDelta.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{fromYDelta, toYDelta});
        objectAnimator.setDuration(duration);
        // 正弦函数
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }
}
