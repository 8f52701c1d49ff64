package com.renmera.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The A/B config: the variant the A/B service (here on this machine) gives the signed-in user decides. */
@RunWith(RobolectricTestRunner.class)
public class AbTestManagerTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("applog.host");
        server.shutdown();
    }

    @Test
    public void theUsersVariantDecidesAndUnknownKeysKeepTheirDefault() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                boolean member = "u42".equals(request.getRequestUrl().queryParameter("user"));
                return new MockResponse().setBody("{\"data\":{\"Android-Fitness_group_share_v1\":\""
                        + (member ? "true" : "false") + "\",\"android_fitness_sport_feature\":" + member + "}}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        System.setProperty("applog.host", url.substring(0, url.length() - 1));
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());

        AbTestManager.INSTANCE.initAbTest("10001", "test");
        AbTestManager.INSTANCE.setUserId("u42");

        long end = System.currentTimeMillis() + 5000;
        while (!"true".equals(AbTestManager.INSTANCE.getAbConfig("Android-Fitness_group_share_v1", "false"))
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("true", AbTestManager.INSTANCE.getAbConfig("Android-Fitness_group_share_v1", "false"));
        assertEquals(Boolean.TRUE, AbConfigManager.INSTANCE.getAbConfig("android_fitness_sport_feature", false));
        assertEquals("1", AbConfigManager.INSTANCE.getAbConfig("fitness_course_line_module_sort", "1"));
        // a variant of another type than the caller's default does not replace it
        assertEquals(Integer.valueOf(3), AbConfigManager.INSTANCE.getAbConfig("android_fitness_sport_feature", 3));
        assertTrue(server.getRequestCount() >= 1);
        assertEquals("10001", server.takeRequest().getRequestUrl().queryParameter("aid"));
    }
}
