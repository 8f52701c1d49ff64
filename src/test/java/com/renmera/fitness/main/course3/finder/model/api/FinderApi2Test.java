package com.renmera.fitness.main.course3.finder.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.business.config.HostConfig;
import com.renmera.fitness.main.course3.finder.model.bean.ScheduleBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The course tab's schedule popup: the user's booked classes by day, from a local server. */
@RunWith(RobolectricTestRunner.class)
public class FinderApi2Test {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = url.substring(0, url.length() - 1);
        HostConfig.HOST_PLATFORM_API = ApiConstant.PUBLIC_HOST;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theScheduleListsTheBookedClassesOfEachDay() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":["
                + "{\"day\":\"今天\",\"date\":\"06-01\",\"appointList\":[{\"scheduleId\":31,\"className\":\"燃脂单车\"}]},"
                + "{\"day\":\"明天\",\"date\":\"06-02\",\"appointList\":[]}]}"));
        final ScheduleBean[] result = new ScheduleBean[1];

        FinderApi2.FinderApiCompanion.getSchedule(new ApiCallback<ScheduleBean>() {
            @Override
            public void onSuccess(ScheduleBean response) {
                result[0] = response;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().contains("/rpc/v2/com.lanvivia.appoint.api.UserAppointApi/queryUserAppointDailyList"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"start\":\"-1\"") && body.contains("\"duration\":11"));
        assertNotNull(result[0]);
        assertEquals(2, result[0].getData().size());
        assertEquals("今天", result[0].getData().get(0).getDay());
        assertEquals("燃脂单车", result[0].getData().get(0).getAppointList().get(0).getClassName());
        assertTrue(result[0].getData().get(1).getAppointList().isEmpty());
    }
}
