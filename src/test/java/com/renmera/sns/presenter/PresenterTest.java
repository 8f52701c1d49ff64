package com.renmera.sns.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.common.business.bean.common.BannerResult;
import com.common.business.config.HostConfig;
import com.renmera.sns.bean.ChoicenessArgumentResult;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.MyArgumentResult;
import com.renmera.sns.bean.PersonalInfoResult;
import com.renmera.sns.bean.SnsActivityBean;
import com.renmera.sns.view2.ChoicenessView;
import com.renmera.sns.view2.PersonalView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Pages that load their parts together still show when one part comes back empty or failed. */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest {
    private final MockWebServer server = new MockWebServer();
    private final ArrayList<Object> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/userHomePage")) {
                    // the profile answers last, and with an error
                    return new MockResponse().setBody("{\"code\":30001,\"resultmessage\":\"出错了\"}")
                            .setHeadersDelay(500, TimeUnit.MILLISECONDS);
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void waitForRequests(int count) throws InterruptedException {
        for (int i = 0; i < 500 && server.getRequestCount() < count; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 150 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theDiscoverPageShowsWhenTheFirstFeedPageHasNoData() throws Exception {
        new ChoicenessRequest(new ChoicenessView() {
            @Override
            public void refreshAll(BannerResult bannerResult, ChoicenessArgumentResult argumentResult,
                                   SnsActivityBean activityResult, ArrayList<Feed> feed) {
                shown.add(feed);
            }

            @Override
            public void appendFeed(ArrayList<Feed> list) {
            }
        }).requestAll();
        waitForRequests(4);
        assertEquals(1, shown.size());
        assertEquals(0, ((ArrayList<?>) shown.get(0)).size());
    }

    @Test
    public void theHomePageShowsWhenItsProfileFailsLast() throws Exception {
        new PersonalHomePresenter(new PersonalView() {
            @Override
            public void refreshAll(PersonalInfoResult.PersonalInfo personalInfo, ArrayList<Feed> feedResult,
                                   SnsActivityBean snsActivityBean, MyArgumentResult argueList) {
                shown.add(snsActivityBean);
            }

            @Override
            public void refreshFansFeed(ArrayList<Feed> feeds) {
            }

            @Override
            public void appendFeed(ArrayList<Feed> feeds) {
            }

            @Override
            public void appendFansFeed(ArrayList<Feed> feeds) {
            }

            @Override
            public void followStateChanged(int code, String msg) {
            }

            @Override
            public void showFansError(int error) {
            }

            @Override
            public void showFansErrorToast(int error) {
            }

            @Override
            public void showErrorToast(int error) {
            }
        }).requestAll("7");
        waitForRequests(4);
        assertEquals(1, shown.size());
        assertNotNull(shown.get(0));
    }
}
