/*
 * Slides a view along translationY from "from" to "to" over 300 ms with an ease-in-out curve. The
 * view is set VISIBLE only when an update reports an animated value equal to "to"; before that its
 * visibility is left as it was.
 */
package com.renmera.exerciseplan.feature.sporttab.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class ViewAnimationUtil {



    public static void upToDownAnim(View view, int from ,  int to ){


        ObjectAnimator animator = ObjectAnimator.ofFloat(view , "translationY" , from ,  to) ;
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();

        animator.addUpdateListener(valueAnimator -> {

            Float value = (Float) valueAnimator.getAnimatedValue();

            if(  value == to)
                view.setVisibility(View.VISIBLE);

        });
    }
}
