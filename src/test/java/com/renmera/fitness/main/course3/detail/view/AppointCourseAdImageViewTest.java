package com.renmera.fitness.main.course3.detail.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The course page's ad image slides out and back; the last request wins. */
@RunWith(RobolectricTestRunner.class)
public class AppointCourseAdImageViewTest {

    @Test
    public void theLastOfTwoQuickRequestsWins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppointCourseAdImageView ad = new AppointCourseAdImageView(activity, null);
        activity.setContentView(ad);

        ad.hide();
        ad.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, ad.getTranslationX(), 0.01f);

        ad.hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float hidden = ad.getTranslationX();
        ad.show();
        ad.hide();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(hidden, ad.getTranslationX(), 0.01f);
    }
}
