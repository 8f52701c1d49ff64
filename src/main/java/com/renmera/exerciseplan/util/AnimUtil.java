/*
 * Animates a view floating up while it flashes. translationY runs from -dip2px(10) to -dip2px(40)
 * while alpha runs 0, 1, 0, both in one AnimatorSet for 1000 ms, so the view ends transparent and
 * shifted.
 */
package com.renmera.exerciseplan.util;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.renmera.sdk.common.utils.DensityUtils;

public class AnimUtil {

    /**
     * 从上方10dp处向上移动到40dp处，同时透明度从0变为1再变回0
     * @param view
     */
    public static void downToUpAnim(View view) {

        // A null view is skipped without error.
        if (view == null){
            return;
        }

        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", -DensityUtils.dip2px(10), -DensityUtils.dip2px(40));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha",  0, 1, 0);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(translation, alpha);
        animSet.setDuration(1000);//设置持续时间
        animSet.start();

    }
}
