package com.renmera.sns.viewmodel.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.common.business.config.HostConfig;
import com.renmera.log.ShadowMMKV;
import com.renmera.sns.bean.CircleFollowPageResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The follow tab's first page, when the followed feeds come back without a data field. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class CircleFollowViewModelTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the clubs and the followed feeds alike answer without data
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

    @Test
    public void aFeedReplyWithoutDataStillShowsThePage() throws Exception {
        CircleFollowViewModel viewModel = new CircleFollowViewModel();
        viewModel.requestAll();
        for (int i = 0; i < 500 && viewModel.getLiveData().getValue() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        CircleFollowPageResult page = viewModel.getLiveData().getValue();
        assertNotNull("the first page is published", page);
        // the no-club header and the empty-feed item
        assertEquals(2, page.list.size());
    }
}
