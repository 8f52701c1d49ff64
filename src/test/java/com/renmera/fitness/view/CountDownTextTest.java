package com.renmera.fitness.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The pay countdown of an order row: a row reused for an order already expired ends once, hidden. */
@RunWith(RobolectricTestRunner.class)
public class CountDownTextTest {

    @Test
    public void aCountingRowGivenAnExpiredOrderEndsOnce() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownText text = new CountDownText(activity);
        int[] ends = {0};
        text.setCountDownEndListener(() -> ends[0]++);
        long now = System.currentTimeMillis() / 1000;

        text.setTime(now + 60);
        text.setTime(now - 10);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(1, ends[0]);
        assertEquals(View.GONE, text.getVisibility());
    }
}
