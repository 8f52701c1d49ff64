package com.renmera.storedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.config.HostConfig;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.map.location.MapLocator;
import com.renmera.storedetail.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** All appraisals of a store, when a later page or a refresh fails. */
@RunWith(RobolectricTestRunner.class)
public class StoreAppraiseActivityFailedPageTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MapLocator.appContext(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().endsWith("StoreAppraiseJsonrpc/queryStoreAppraiseList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
                }
                asked.add(request.getBody().readUtf8());
                if (asked.size() > 1) {
                    return new MockResponse().setBody("{\"code\":1,\"msg\":\"\"}");
                }
                StringBuilder page = new StringBuilder("{\"code\":0,\"data\":[");
                for (int i = 0; i < 10; i++) {
                    page.append(i == 0 ? "" : ",").append("{\"userNickname\":\"用户").append(i).append("\",\"content\":\"评价").append(i).append("\",\"score\":\"5\"}");
                }
                return new MockResponse().setBody(page.append("]}").toString());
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

    private void waitForAsks(int count) throws InterruptedException {
        for (int i = 0; i < 500 && asked.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aFailedLaterPageIsAskedAgainAndAFailedRefreshStopsTheSpinner() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreAppraiseActivity.class).putExtra("storeId", "101");
        StoreAppraiseActivity activity = Robolectric.buildActivity(StoreAppraiseActivity.class, intent).setup().visible().get();
        waitForAsks(1);
        LoadMoreWrapper wrapper = (LoadMoreWrapper) ((RecyclerView) activity.findViewById(R.id.rv)).getAdapter();
        LoadMoreWrapper.LoadMoreListener loadMore = ReflectionHelpers.getField(wrapper, "loadMoreListener");

        loadMore.onLoadMore();
        waitForAsks(2);
        loadMore.onLoadMore();
        waitForAsks(3);
        assertTrue(asked.get(1), asked.get(1).contains("\"currentPage\":2"));
        assertTrue("the failed page 2 is asked again: " + asked.get(2), asked.get(2).contains("\"currentPage\":2"));

        SwipeRefreshLayout swl = activity.findViewById(R.id.swl);
        swl.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swl, "mListener").onRefresh();
        waitForAsks(4);
        assertEquals(4, asked.size());
        assertFalse("the spinner stops", swl.isRefreshing());
    }
}
