package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.android.controller.ActivityController;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The private-coach channel of a store, recreated (as on rotation): its search still gets the store. */
@RunWith(RobolectricTestRunner.class)
public class CoachChannelActivityRecreateTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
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
    public void afterRecreationTheSearchGetsTheStore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachChannelActivity.class);
        intent.putExtra("storeId", "88");
        intent.putExtra("storeName", "望京店");
        ActivityController<CoachChannelActivity> controller = Robolectric.buildActivity(CoachChannelActivity.class, intent).setup().visible();
        controller.recreate();
        CoachChannelActivity activity = controller.get();

        activity.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the search opens", search);
        assertEquals(CoachSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("88", search.getStringExtra("storeAreaId"));
    }
}
