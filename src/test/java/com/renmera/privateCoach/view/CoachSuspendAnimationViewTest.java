package com.renmera.privateCoach.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renmera.privateCoach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The floating coach button: it slides away on a scroll and comes back when the scroll stops. */
@RunWith(RobolectricTestRunner.class)
public class CoachSuspendAnimationViewTest {

    @Test
    public void aShowDuringTheHideSlideBringsTheButtonBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoachSuspendAnimationView button = new CoachSuspendAnimationView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.coach_distance, "60px").build());

        button.hide();
        button.show();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertEquals(0f, button.getTranslationX(), 0.01f);
    }
}
