package com.renmera.fitness.utils;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page's focus and go-top animators: the caller's listener hears each one start. */
@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {

    @Test
    public void eachAnimatorTellsItsListenerThatItStarted() {
        View target = new View(Robolectric.buildActivity(Activity.class).setup().get());
        int[] started = new int[1];
        UiHelper.AnimatorListenerAdapter2 listener = new UiHelper.AnimatorListenerAdapter2() {
            @Override
            public void onAnimationStart(Animator animation) {
                started[0]++;
            }
        };

        UiHelper.buildHomeFoucusUpAnimator(target, listener);
        UiHelper.buildHomeFoucusDownAnimator(target, listener);
        UiHelper.buildHomeGoTopDownAnimator(target, listener);
        UiHelper.buildHomeGoTopUpAnimator(target, listener);

        assertEquals(4, started[0]);
    }
}
