package com.renmera.exerciseplan.feature.exerciseplan.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The plan's health report page survives its activity being recreated, with its coach. */
@RunWith(RobolectricTestRunner.class)
public class HealthReportFragmentTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        }
        server.start();
        ExercisePlanTestSupport.start(server, "u7");
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    @Test
    public void aRecreatedActivityGetsThePageBackWithItsCoach() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HealthReportFragment(null, 2, "c9"), "report").commitNow();
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();

        HealthReportFragment restored = (HealthReportFragment) controller.get().getSupportFragmentManager().findFragmentByTag("report");
        Field coachId = HealthReportFragment.class.getDeclaredField("coachId");
        coachId.setAccessible(true);
        assertEquals("c9", coachId.get(restored));
    }
}
