package com.renmera.storedetail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.config.HostConfig;
import com.common.business.router.UrlRouter;
import com.renmera.fitness.interceptor.RouterTestSupport;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** All appraisals of a store (/physicalStore/storeAllAppraise), as the store page's appraisal card opens them. */
@RunWith(RobolectricTestRunner.class)
public class StoreAppraiseActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private Application app;

    private static final String APPRAISALS = "{\"code\":0,\"page\":{\"count\":2},\"data\":["
            + "{\"userNickname\":\"小王\",\"content\":\"器械很新，教练专业\",\"score\":\"5\",\"appraiseTime\":1765700000},"
            + "{\"userNickname\":\"阿杰\",\"content\":\"晚上人有点多\",\"score\":\"4\",\"appraiseTime\":1765600000}]}";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MapLocator.appContext(app);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("StoreAppraiseJsonrpc/queryStoreAppraiseList")) {
                    asked.add(request.getBody().readUtf8());
                    return new MockResponse().setBody(APPRAISALS);
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View waitForText(View root, String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 500 && found == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            found = findByText(root, text);
        }
        return found;
    }

    @Test
    public void linkOpensTheStoresAppraisalsAndPullingAsksTheFirstPageAgain() throws Exception {
        Activity storePage = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new UrlRouter(storePage).router("lekefitness://app.renmera.com/physicalStore/storeAllAppraise?storeId=101"));
        Intent started = RouterTestSupport.awaitStartedActivity(storePage, 5000);
        assertNotNull("the link opens a screen", started);
        assertEquals(StoreAppraiseActivity.class.getName(), started.getComponent().getClassName());

        StoreAppraiseActivity activity = Robolectric.buildActivity(StoreAppraiseActivity.class, started).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.rv);
        View first = waitForText(list, "器械很新，教练专业");
        assertNotNull("the first appraisal", first);
        assertTrue(first.isShown() && first.getWidth() > 0 && first.getHeight() > 0);
        assertTrue(first.getGlobalVisibleRect(new Rect()));
        assertNotNull(findByText(list, "晚上人有点多"));
        assertNotNull(findByText(list, "小王"));
        assertTrue(asked.get(0), asked.get(0).contains("\"storeId\":\"101\""));

        // pulling down asks the first page again
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout swl = activity.findViewById(R.id.swl);
        org.robolectric.util.ReflectionHelpers.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>getField(swl, "mListener").onRefresh();
        for (int i = 0; i < 500 && asked.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, asked.size());
        assertTrue(asked.get(1), asked.get(1).contains("\"currentPage\":1"));
    }
}
