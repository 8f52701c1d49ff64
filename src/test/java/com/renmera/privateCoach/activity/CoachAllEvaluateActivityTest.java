package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.utils.CoachNavigationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A coach's evaluations the server refuses: a pull-down refresh still ends its spinner. */
@RunWith(RobolectricTestRunner.class)
public class CoachAllEvaluateActivityTest {
    private MockWebServer server;
    private final AtomicInteger listCalls = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/searchAppraise")) {
                    listCalls.incrementAndGet();
                    return new MockResponse().setBody("{\"code\":1,\"msg\":\"服务繁忙\"}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        CoachTestSupport.start(server, false);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void aRefusedRefreshEndsTheSpinner() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CoachNavigationUtils.goToAllEvaluateActivity(caller, 31, 0, "", 2);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        CoachAllEvaluateActivity activity = Robolectric.buildActivity(CoachAllEvaluateActivity.class, intent).setup().visible().get();
        PullToRefreshListView list = activity.findViewById(R.id.lv_evaluate);
        list.setRefreshing();
        assertTrue(list.isRefreshing());
        CoachTestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            return listCalls.get() >= 2 && !list.isRefreshing();
        });
        assertFalse("the spinner ends after the refused refresh", list.isRefreshing());
    }
}
