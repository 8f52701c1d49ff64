package com.renmera.exerciseplan.feature.sportdata.fragment;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.ExercisePlanTestSupport;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.share.sharepic.activity.ShareSingleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home page's second floor shows the sport data in this fragment (home5's HomeFloorTwoActivity adds it as
 * "content" while the new sport feature is off): today's and the total pages from the server's numbers, the
 * share of today's.
 */
@RunWith(RobolectricTestRunner.class)
public class SportDataOldFragmentTest {
    private MockWebServer server;
    private Application app;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private volatile String todayItems = "[{\"name\":\"跑步\",\"unit\":\"km\",\"value\":\"2.5\"}]";

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().endsWith("/getTodayExerciseInfo")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"todayExerciseDurationMins\":\"45\","
                            + "\"todayExerciseKcal\":\"320\",\"todayRunningDistance\":\"2.5\",\"todayRunningDistanceUnit\":\"km\","
                            + "\"exerciseItems\":" + todayItems + "}}");
                }
                if (request.getPath().endsWith("/getTotalExerciseRecord")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"totalExerciseDays\":\"12\"}}");
                }
                if (request.getPath().endsWith("/queryAlbumList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        app = ExercisePlanTestSupport.start(server, "u7");
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    /** Adds the page as the second floor does, and waits for its four requests. */
    private FragmentActivity openTheSecondFloor() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SportDataOldFragment(), "content").commitNowAllowingStateLoss();
        waitFor(() -> {
            TextView minutes = host.findViewById(R.id.tv_today_sport_time_content);
            return minutes != null && "45".equals(minutes.getText().toString());
        });
        return host;
    }

    @Test
    public void todaysNumbersShowAndAreShared() throws Exception {
        FragmentActivity host = openTheSecondFloor();
        TextView minutes = host.findViewById(R.id.tv_today_sport_time_content);
        assertEquals("45", minutes.getText().toString());
        assertEquals("320", ((TextView) host.findViewById(R.id.tv_today_heat_content)).getText().toString());
        assertShown(host, minutes);
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("/getTotalExerciseRecord")));
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("/queryUserAppointList")));
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("/queryAlbumList")));

        View share = host.findViewById(R.id.iv_share);
        assertShown(host, share);
        share.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("the share opens", next);
        assertEquals(ShareSingleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sportshare/todaySportShareService", next.getStringExtra("shareRouterUrl"));
    }

    @Test
    public void theTotalTabSharesTheTotalsAndAnEmptyDayIsNotShared() throws Exception {
        todayItems = "[]";
        FragmentActivity host = openTheSecondFloor();
        host.findViewById(R.id.iv_share).performClick();
        assertNull("no exercise today: only a toast", shadowOf(host).getNextStartedActivity());

        XTabLayout tabs = host.findViewById(R.id.xl_top_area);
        tabs.selectTab(tabs.getTabAt(1));
        ShadowLooper.idleMainLooper();
        host.findViewById(R.id.iv_share).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("/sportshare/totalSportShareService", next.getStringExtra("shareRouterUrl"));
        assertFalse(host.isFinishing());
    }
}
