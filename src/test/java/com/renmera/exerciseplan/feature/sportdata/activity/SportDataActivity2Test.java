package com.renmera.exerciseplan.feature.sportdata.activity;

import static com.renmera.exerciseplan.ExercisePlanTestSupport.waitFor;
import static com.renmera.exerciseplan.ExercisePlanTestSupport.assertShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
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

/** Sport data (the "my" tab's card, /exerciseplan/sportdata): today's numbers from the server, the share of them. */
@RunWith(RobolectricTestRunner.class)
public class SportDataActivity2Test {
    private MockWebServer server;
    private Application app;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private volatile String todayItems = "[{\"name\":\"跑步\",\"unit\":\"分钟\",\"value\":\"30\"}]";
    private volatile String album = "{\"code\":0,\"data\":[]}";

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
                if (request.getPath().endsWith("/queryAlbumList")) {
                    return new MockResponse().setBody(album);
                }
                if (request.getPath().endsWith("/sportDaysDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        app = ExercisePlanTestSupport.start(server, null);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static void login() {
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u7");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    private SportDataActivity2 openFromTheCard() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouterHelper.goRouter(host, "/exerciseplan/sportdata", new Bundle());
        Intent intent = RouterTestSupport.awaitStartedActivity(host, 5000);
        assertNotNull("the card's route opens a screen", intent);
        assertEquals(SportDataActivity2.class.getName(), intent.getComponent().getClassName());
        SportDataActivity2 activity = Robolectric.buildActivity(SportDataActivity2.class, intent).setup().visible().get();
        waitFor(() -> {
            TextView minutes = activity.findViewById(R.id.tv_today_sport_time_content);
            return minutes != null && "45".equals(minutes.getText().toString());
        });
        return activity;
    }

    @Test
    public void theCardOpensTodaysNumbersAndSharesThem() throws Exception {
        login();
        SportDataActivity2 activity = openFromTheCard();
        TextView minutes = activity.findViewById(R.id.tv_today_sport_time_content);
        assertEquals("45", minutes.getText().toString());
        assertEquals("320", ((TextView) activity.findViewById(R.id.tv_today_heat_content)).getText().toString());
        assertEquals("2.5", ((TextView) activity.findViewById(R.id.tv_today_distance_content)).getText().toString());
        assertShown(activity, minutes);
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("/getTotalExerciseRecord")));
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("/queryAlbumList")));

        activity.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the share opens", share);
        assertEquals(ShareSingleActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void anAlbumAnswerWithoutDataStillShowsTheNumbers() throws Exception {
        login();
        album = "{\"code\":0}";
        SportDataActivity2 activity = openFromTheCard();
        assertEquals("45", ((TextView) activity.findViewById(R.id.tv_today_sport_time_content)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDayWithoutExerciseIsNotShared() throws Exception {
        login();
        todayItems = "[]";
        SportDataActivity2 activity = openFromTheCard();
        activity.findViewById(R.id.iv_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theOlderPageOpensLoggedOutWithoutTheAlbum() throws Exception {
        UserInfoManager.getInstance().reomveUserInfo();
        SportDataActivity activity = Robolectric.buildActivity(SportDataActivity.class, new Intent(app, SportDataActivity.class))
                .setup().visible().get();
        waitFor(() -> paths.stream().anyMatch(p -> p.endsWith("/showPunchYearCard")) && paths.stream().anyMatch(p -> p.endsWith("/sportItemCount")));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertFalse(activity.isFinishing());
        assertFalse("no album without a user", paths.stream().anyMatch(p -> p.endsWith("/queryAlbumList")));
        RecyclerView list = activity.findViewById(R.id.recycleview);
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }
}
