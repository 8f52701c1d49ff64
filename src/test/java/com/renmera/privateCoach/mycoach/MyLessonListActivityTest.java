package com.renmera.privateCoach.mycoach;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;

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

/** The bought courses opened without a coach: buying and booking stay on the page. */
@RunWith(RobolectricTestRunner.class)
public class MyLessonListActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        CoachTestSupport.start(server, true);
    }

    @After
    public void tearDown() throws Exception {
        CoachTestSupport.stop(server);
    }

    @Test
    public void withoutACoachBuyingAndBookingOpenNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyLessonListActivity.class);
        MyLessonListActivity activity = Robolectric.buildActivity(MyLessonListActivity.class, intent).setup().visible().get();
        activity.findViewById(R.id.tv_buy).performClick();
        activity.findViewById(R.id.tv_appoint).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
