package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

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

/** A coach's page whose detail request is answered with an error: the page still leaves its loading state. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailActivity2FailureTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/coachDetail")) {
                    return new MockResponse().setBody("{\"code\":1,\"msg\":\"教练不存在\"}");
                }
                return new MockResponse().setBody("{\"code\":0}");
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
    public void aFailedDetailStillShowsThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity2.class);
        intent.putExtra("coachId", "31");
        CoachDetailActivity2 activity = Robolectric.buildActivity(CoachDetailActivity2.class, intent).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        CoachTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue("the page is built after the failed detail", list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }
}
