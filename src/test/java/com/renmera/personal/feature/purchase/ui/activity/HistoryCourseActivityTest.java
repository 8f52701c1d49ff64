package com.renmera.personal.feature.purchase.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.myaccount.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The history courses, a page at a time, as the coach tab's history button opens them. */
@RunWith(RobolectricTestRunner.class)
public class HistoryCourseActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<Integer, String> pages = new ConcurrentHashMap<>();
    private final Map<Integer, Boolean> asked = new ConcurrentHashMap<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    int page = new JSONObject(request.getBody().readUtf8()).getJSONObject("requestData").getInt("currentPage");
                    asked.put(page, true);
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(pages.get(page));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500);
                }
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void anEmptyLaterPageKeepsTheCoursesAlreadyShown() throws Exception {
        pages.put(1, "{\"code\":0,\"page\":{\"count\":4,\"pageSize\":2,\"currentPage\":1},\"data\":["
                + "{\"classVO\":{\"className\":\"增肌私教\"},\"usedNum\":10,\"hasNum\":10,\"status\":\"已用完\"},"
                + "{\"classVO\":{\"className\":\"体态私教\"},\"usedNum\":3,\"hasNum\":8,\"status\":\"已过期\"}]}");
        // the rest were removed after the first page came
        pages.put(2, "{\"code\":0,\"page\":{\"count\":2,\"pageSize\":2,\"currentPage\":2},\"data\":[]}");
        ARouter.getInstance().build("/myAccount/historyCourse").with(new Bundle()).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        HistoryCourseActivity screen = Robolectric.buildActivity(HistoryCourseActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerHistory);

        waitFor(() -> list.getChildCount() >= 2 && asked.containsKey(2));
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.historyEmptyLay).getVisibility());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
