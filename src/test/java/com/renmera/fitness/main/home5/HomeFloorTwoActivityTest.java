package com.renmera.fitness.main.home5;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.applog.AppLog;
import com.renmera.abtest.AbConfigManager;
import com.renmera.abtest.AbTestManager;
import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.exerciseplan.feature.sportdata.fragment.SportDataOldFragment;
import com.renmera.exerciseplan.feature.sportdata.fragment.SportRecordFragment;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The fifth home page's second floor: its content frame shows the sport data (the old page while the A/B flag
 * "android_fitness_sport_feature" is off, the sport record page while it is on), its bar goes back home.
 * The test sets the flag itself through the A/B service the app asks, and clears it afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFloorTwoActivityTest {
    private static final String FLAG = "android_fitness_sport_feature";
    private MockWebServer server;
    private volatile String abAnswer = "{\"data\":{}}";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.startsWith("/abtest/config")) {
                    return new MockResponse().setBody(abAnswer);
                }
                if (path.endsWith("/getTodayExerciseInfo")) {
                    return ok("{\"todayExerciseDurationMins\":\"45\",\"todayExerciseKcal\":\"320\","
                            + "\"totalSportTime\":\"45\",\"totalSportCal\":\"320\","
                            + "\"exerciseItems\":[{\"name\":\"跑步\",\"unit\":\"km\",\"value\":\"2.5\"}]}");
                }
                if (path.endsWith("/getTotalExerciseRecord")) {
                    return ok("{\"totalExerciseDays\":\"12\"}");
                }
                if (path.endsWith("/queryAlbumList")) {
                    return ok("[]");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        ExercisePlanTestSupport.start(server, "u7");
        String url = server.url("/").toString();
        System.setProperty("applog.host", url.substring(0, url.length() - 1));
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // the A/B service now gives this user no variant: the flag is back to its default for the tests after
        abAnswer = "{\"data\":{}}";
        AbTestManager.INSTANCE.setUserId("after-" + System.nanoTime());
        waitFor(() -> !AppLog.getAllAbTestConfigs().has(FLAG));
        System.clearProperty("applog.host");
        RouterTestSupport.stop();
        server.shutdown();
    }

    /** Lets the screen's time pass (its frames and the server's answers) until the condition holds. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** An answer that comes after the floor's pages are laid out, as over a network. */
    private static MockResponse ok(String data) {
        return new MockResponse().setBody("{\"code\":0,\"data\":" + data + "}")
                .setBodyDelay(500, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The A/B service gives this user the flag's value; waits until the app has it. */
    private void serveFlag(boolean on) throws Exception {
        abAnswer = "{\"data\":{\"" + FLAG + "\":" + on + "}}";
        AbTestManager.INSTANCE.initAbTest("10001", "test");
        AbTestManager.INSTANCE.setUserId("u7-" + on + "-" + System.nanoTime());
        waitFor(() -> AppLog.getAllAbTestConfigs().has(FLAG)
                && Boolean.valueOf(on).equals(AbConfigManager.INSTANCE.getAbConfig(FLAG, !on)));
        assertEquals(on, AbConfigManager.INSTANCE.getAbConfig(FLAG, false));
    }

    private HomeFloorTwoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeFloorTwoActivity.class);
        return Robolectric.buildActivity(HomeFloorTwoActivity.class, intent).setup().visible().get();
    }

    @Test
    public void flagOffShowsTheSportDataAndTheBarGoesBackHome() throws Exception {
        serveFlag(false);
        HomeFloorTwoActivity floor = open();
        Fragment content = floor.getSupportFragmentManager().findFragmentById(R.id.home_floor_content);
        assertTrue(content instanceof SportDataOldFragment);
        waitFor(() -> {
            TextView minutes = floor.findViewById(com.renmera.exerciseplan.R.id.tv_today_sport_time_content);
            return minutes != null && "45".equals(minutes.getText().toString());
        });
        TextView minutes = floor.findViewById(com.renmera.exerciseplan.R.id.tv_today_sport_time_content);
        assertEquals("45", minutes.getText().toString());
        assertShown(floor, minutes);

        View back = floor.findViewById(R.id.layout_back_home);
        assertShown(floor, back);
        back.performClick();
        assertTrue(floor.isFinishing());
    }

    @Test
    public void flagOnShowsTheSportRecordPage() throws Exception {
        serveFlag(true);
        HomeFloorTwoActivity floor = open();
        Fragment content = floor.getSupportFragmentManager().findFragmentById(R.id.home_floor_content);
        assertTrue(content instanceof SportRecordFragment);
        waitFor(() -> {
            TextView minutes = floor.findViewById(com.renmera.exerciseplan.R.id.exerciseplan_today_sport_datacontent_duration_value);
            return minutes != null && "45".equals(minutes.getText().toString());
        });
        TextView minutes = floor.findViewById(com.renmera.exerciseplan.R.id.exerciseplan_today_sport_datacontent_duration_value);
        assertEquals("45", minutes.getText().toString());
        assertShown(floor, minutes);
    }
}
