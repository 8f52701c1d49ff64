package com.renmera.sns.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.business.config.HostConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.circle.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sns.activity.ClubNoticeListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The paged message, club and notice lists, when their second page fails once or comes back without data. */
@RunWith(RobolectricTestRunner.class)
public class PagedListsTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> pages = new ArrayList<>();
    private volatile boolean secondPageWithoutData;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                String page = body.contains("\"currentPage\":1") ? "1" : body.contains("\"currentPage\":2") ? "2" : "other";
                synchronized (pages) {
                    pages.add(page);
                    if (page.equals("2") && secondPageWithoutData) {
                        return new MockResponse().setBody("{\"code\":0,\"data\":null}");
                    }
                    if (page.equals("2") && pages.indexOf("2") == pages.size() - 1) {
                        return new MockResponse().setBody("{\"code\":1,\"msg\":\"busy\"}");
                    }
                }
                StringBuilder rows = new StringBuilder();
                for (int i = 0; i < 20; i++) {
                    rows.append(i == 0 ? "" : ",").append("{\"type\":2,\"id\":\"c").append(i).append("\",\"name\":\"m").append(i).append("\"}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[" + rows + "]}");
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

    private void awaitRequests(int count) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            synchronized (pages) {
                if (pages.size() >= count) {
                    break;
                }
            }
        }
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static void pullUp(PullToRefreshListView list) {
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        float h = list.getHeight();
        float[] ys = {h - 10, h - 60, h - 160, h - 300};
        for (int i = 0; i <= ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(t, t + i * 16, action, 100, ys[Math.min(i, ys.length - 1)], 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    private void failedPageIsAskedForAgain(Fragment fragment) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        awaitRequests(1);
        PullToRefreshListView list = activity.findViewById(R.id.lv_circle);
        assertEquals(20, list.getRefreshableView().getCount());

        pullUp(list);
        awaitRequests(2);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        pullUp(list);
        awaitRequests(3);

        synchronized (pages) {
            assertTrue(pages.toString(), pages.size() >= 3);
            assertEquals(pages.toString(), "2", pages.get(2));
        }
        assertEquals(40, list.getRefreshableView().getCount());
    }

    @Test
    public void theMessageListAsksForTheFailedPageAgainOnTheNextPullUp() throws Exception {
        failedPageIsAskedForAgain(MessageListFragment.newInstance(0));
    }

    @Test
    public void theClubListAsksForTheFailedPageAgainOnTheNextPullUp() throws Exception {
        ClubListFragment fragment = ClubListFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("apiName", "getHotGroupList");
        fragment.setArguments(args);
        failedPageIsAskedForAgain(fragment);
    }

    @Test
    public void theNoticeListKeepsItsRowsWhenTheSecondPageHasNoData() throws Exception {
        secondPageWithoutData = true;
        ClubNoticeListActivity activity = Robolectric.buildActivity(ClubNoticeListActivity.class).setup().get();
        awaitRequests(1);
        PullToRefreshListView list = activity.findViewById(R.id.lv_topic);
        assertEquals(20, list.getRefreshableView().getCount());

        pullUp(list);
        awaitRequests(2);

        synchronized (pages) {
            assertEquals(pages.toString(), "2", pages.get(1));
        }
        assertEquals(20, list.getRefreshableView().getCount());
        assertTrue(list.isShown());
    }
}
