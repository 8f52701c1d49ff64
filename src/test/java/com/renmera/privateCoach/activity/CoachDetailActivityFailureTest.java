package com.renmera.privateCoach.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;

import com.common.business.config.HostConfig;
import com.renmera.privateCoach.CoachTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The older coach page whose detail request is answered with an error: the loading dialog goes away. */
@RunWith(RobolectricTestRunner.class)
public class CoachDetailActivityFailureTest {
    private MockWebServer server;
    private String coachHost;
    private final List<String> detailPaths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/queryCaochInfoByCoachId")) {
                    detailPaths.add(request.getPath());
                    return new MockResponse().setBody("{\"code\":1,\"msg\":\"教练不存在\"}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":[]}}");
            }
        });
        server.start();
        CoachTestSupport.start(server, false);
        String url = server.url("/").toString();
        coachHost = HostConfig.HOST_PRIVATE_COACH;
        HostConfig.HOST_PRIVATE_COACH = url.substring(0, url.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        HostConfig.HOST_PRIVATE_COACH = coachHost;
        CoachTestSupport.stop(server);
    }

    @Test
    public void aFailedDetailHidesTheLoadingDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoachDetailActivity.class);
        intent.putExtra("coachId", "31");
        CoachDetailActivity activity = Robolectric.buildActivity(CoachDetailActivity.class, intent).setup().visible().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull("the page opens with its loading dialog", loading);

        CoachTestSupport.waitFor(() -> !detailPaths.isEmpty() && !loading.isShowing());
        assertFalse("no dialog is left over the page", loading.isShowing());
    }
}
