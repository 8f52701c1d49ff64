package com.renmera.sns.activity;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The club screens opened with no extras at all fall back to their defaults. */
@RunWith(RobolectricTestRunner.class)
public class ClubScreensTest {

    @Before
    public void setUp() throws Exception {
        RouterTestSupport.start(RuntimeEnvironment.getApplication(), false);
    }

    @After
    public void tearDown() {
        RouterTestSupport.stop();
    }

    private static <T extends Activity> void opens(Class<T> screen) {
        Intent bare = new Intent(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, bare).create().get();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theClubListOpensWithoutExtras() {
        opens(ClubListActivity2.class);
    }

    @Test
    public void theClubDetailOpensWithoutExtras() {
        opens(ClubDetailActivity2.class);
    }

    @Test
    public void theNewClubDetailOpensWithoutExtras() {
        opens(ClubDetailActivity3.class);
    }
}
