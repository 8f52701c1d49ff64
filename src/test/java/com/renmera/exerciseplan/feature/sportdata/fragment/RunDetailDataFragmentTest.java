package com.renmera.exerciseplan.feature.sportdata.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.feature.sportdata.viewmodel.RunDetailDataViewModel;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The running detail page survives its activity being recreated, on the month it showed; a removed page stops listening. */
@RunWith(RobolectricTestRunner.class)
public class RunDetailDataFragmentTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        for (int i = 0; i < 8; i++) {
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
    public void aRecreatedActivityGetsThePageBackOnItsMonth() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        RunDetailDataFragment page = RunDetailDataFragment.Companion.getInstance("12", "2026");
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "run").commitNow();
        page.updatuRunDetailList("2025", "3");
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();

        RunDetailDataFragment restored = (RunDetailDataFragment) controller.get().getSupportFragmentManager().findFragmentByTag("run");
        assertEquals("3", restored.getMMonth());
        assertEquals("2025", restored.getMYear());
    }

    @Test
    public void aRemovedPageNoLongerWatchesTheSharedData() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RunDetailDataFragment page = RunDetailDataFragment.Companion.getInstance("12", "2026");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();

        RunDetailDataViewModel shared = new ViewModelProvider(activity).get(RunDetailDataViewModel.class);
        assertFalse(shared.getRunDetailMergeDL().hasObservers());
    }
}
