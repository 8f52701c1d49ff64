package com.renmera.privateCoach.studentcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.privateCoach.CoachTestSupport;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.app.AppContextHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Paging the student cases: a failed next page is asked for again, a return to the screen starts at page 1. */
@RunWith(RobolectricTestRunner.class)
public class StudentCaseFragmentPagingTest {
    private MockWebServer server;
    private ActivityController<FragmentActivity> controller;
    private StudentCaseFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        ARouter.init(app);
        server.enqueue(page(5));
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new StudentCaseFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("1", requestedPage());
        waitForRows(5);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"busy\"}"));
        pullUp();
        assertEquals("2", requestedPage());
        CoachTestSupport.waitFor(() -> fragment.pageIndex == 1);
        server.enqueue(page(2));
        pullUp();
        assertEquals("2", requestedPage());
    }

    @Test
    public void returningToTheScreenReloadsFromTheFirstPage() throws Exception {
        server.enqueue(page(2));
        pullUp();
        assertEquals("2", requestedPage());
        waitForRows(7);
        server.enqueue(page(5));
        controller.pause().resume();
        assertEquals("1", requestedPage());
        waitForRows(5);
    }

    /** What a pull-up at the list's end does: the next page is asked for. */
    private void pullUp() {
        fragment.pageIndex++;
        fragment.getDateList();
    }

    private static MockResponse page(int size) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < size; i++) {
            data.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"desc\":\"案例").append(i + 1).append("\"}");
        }
        return new MockResponse().setBody("{\"code\":0,\"data\":[" + data + "]}");
    }

    private String requestedPage() throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        return new JSONObject(request.getBody().readUtf8()).getJSONObject("page").getString("page");
    }

    private int rows() {
        ListView list = ((PullToRefreshListView) fragment.getView().findViewById(R.id.lv_order)).getRefreshableView();
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private void waitForRows(int count) throws InterruptedException {
        CoachTestSupport.waitFor(() -> rows() == count);
        assertEquals(count, rows());
    }
}
