package com.renmera.privateCoach.studentcase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A coach's student cases: the first page is asked for on loopback and shown as rows. */
@RunWith(RobolectricTestRunner.class)
public class StudentCaseFragmentTest {
    private MockWebServer server;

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
        // the fragment injects its coach id through ARouter, which the app starts first
        ARouter.init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theFirstPageOfCasesIsShownAndAShortPageEndsPaging() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":[{\"id\":7,\"title\":\"三个月减脂\",\"desc\":\"每周三练\","
                + "\"fitTime\":\"90天\",\"beforeImg\":\"\",\"afterImg\":\"\",\"url\":\"\",\"dataChanges\":["
                + "{\"key\":\"体重\",\"value\":\"-12kg\"},{\"key\":\"体脂率\",\"value\":\"-8%\"}]}],"
                + "\"page\":{\"currentPage\":1,\"hasNextPage\":0,\"page\":1,\"pageSize\":5,\"start\":0,\"totalCount\":1,\"totalPage\":1}}"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudentCaseFragment fragment = new StudentCaseFragment();

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("1", body.getJSONObject("page").getString("page"));
        assertEquals("5", body.getJSONObject("page").getString("pageSize"));
        PullToRefreshListView list = fragment.getView().findViewById(R.id.lv_order);
        ListView listView = list.getRefreshableView();
        long end = System.currentTimeMillis() + 5000;
        while ((listView.getAdapter() == null || listView.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ListAdapter adapter = listView.getAdapter();
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, listView);
        assertEquals("每周三练", ((TextView) row.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals("-12kg", ((TextView) row.findViewById(R.id.tv_desc_detail1)).getText().toString());

        // one case is less than a page of five: there is no next page to pull up
        assertFalse(fragment.hasMore);
    }
}
