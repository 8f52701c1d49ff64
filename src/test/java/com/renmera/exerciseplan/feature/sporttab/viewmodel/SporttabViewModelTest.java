package com.renmera.exerciseplan.feature.sporttab.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.business.config.HostConfig;
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabTitleRequestBean;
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The sport tab's data: its five requests, answered on loopback, merge into one SportTabResponses. */
@RunWith(RobolectricTestRunner.class)
public class SporttabViewModelTest {
    private MockWebServer server;
    private boolean calendarFails;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/smallCalendar")) {
                    if (calendarFails) {
                        return new MockResponse().setResponseCode(500);
                    }
                    return new MockResponse().setBody("{\"code\":0,\"data\":["
                            + "{\"str\":\"周一\",\"date\":\"14\",\"val\":\"20261214\",\"selected\":\"0\"},"
                            + "{\"str\":\"今天\",\"date\":\"15\",\"val\":\"20261215\",\"selected\":\"1\"}]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static SportTabResponses await(SporttabViewModel model) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (model.getLiveData().getValue() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return model.getLiveData().getValue();
    }

    @Test
    public void fetchDataMergesTheAnswersWithTheCalendarDays() throws Exception {
        SporttabViewModel model = new SporttabViewModel();
        model.fetchData();

        SportTabResponses responses = await(model);
        assertNotNull(responses);
        assertNotNull(responses.sportTopResponse);
        assertNotNull(responses.bannerResponse);
        SportTabTitleRequestBean days = responses.sportTabTitleResponse;
        assertTrue(SportTabTitleRequestBean.isValid(days));
        assertEquals(2, days.data.size());
        assertEquals("20261215", days.data.get(1).val);
        assertEquals("1", days.data.get(1).selected);
    }

    @Test
    public void aFailedCalendarStillLetsTheMergePostWithNoDays() throws Exception {
        calendarFails = true;
        SporttabViewModel model = new SporttabViewModel();
        model.fetchData();

        SportTabResponses responses = await(model);
        assertNotNull(responses);
        assertFalse(SportTabTitleRequestBean.isValid(responses.sportTabTitleResponse));
    }
}
