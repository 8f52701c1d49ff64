package com.renmera.personal.feature.messagecenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.config.HostConfig;
import com.common.business.router.RouterHelper;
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The message box as the home page's message bar opens it: the route, a page of messages, marking them read. */
@RunWith(RobolectricTestRunner.class)
public class MYMessageBoxActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private volatile String pageAnswer;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                bodies.put(path.substring(path.lastIndexOf('/') + 1), request.getBody().readUtf8());
                if (path.endsWith("/queryPushBoxMessagesWithPage")) {
                    return json(pageAnswer);
                }
                return json("{\"code\":0,\"msg\":\"ok\",\"data\":\"\"}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private MYMessageBoxActivity open() {
        RouterHelper.goRouter(app, "/myAccount/messagebox");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MYMessageBoxActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MYMessageBoxActivity.class, started).setup().get();
    }

    @Test
    public void showsThePageOfMessagesAndMarksThemRead() throws Exception {
        pageAnswer = "{\"code\":\"0\",\"data\":[{\"id\":\"m1\",\"boxName\":\"课程提醒\",\"title\":\"明天有课\",\"content\":\"瑜伽 19:00\","
                + "\"ctime\":1700000000,\"extUrl\":\"\"},{\"id\":\"m2\",\"boxName\":\"系统通知\",\"title\":\"欢迎\",\"ctime\":1700000100}],"
                + "\"page\":{\"count\":2,\"currentPage\":1,\"pageSize\":10}}";
        MYMessageBoxActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recy_list);
        waitFor(() -> list.getChildCount() >= 2 && bodies.containsKey("updateReadStatus"));
        JSONObject request = new JSONObject(bodies.get("queryPushBoxMessagesWithPage")).getJSONObject("requestData");
        assertEquals(1, request.getInt("currentPage"));
        assertEquals(10, request.getInt("pageSize"));

        View first = list.getChildAt(0);
        assertEquals("课程提醒", ((TextView) first.findViewById(R.id.tv_message_type_name)).getText().toString());
        assertEquals("明天有课", ((TextView) first.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals("瑜伽 19:00", ((TextView) first.findViewById(R.id.tv_message_content)).getText().toString());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            Rect r = new Rect();
            assertTrue(row.isShown() && row.getGlobalVisibleRect(r) && r.height() > 0);
        }
        // the second message has no content: its line goes
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_message_content).getVisibility());
    }

    @Test
    public void anEmptyBoxShowsTheEmptyNote() throws Exception {
        pageAnswer = "{\"code\":\"0\",\"data\":[]}";
        MYMessageBoxActivity screen = open();
        waitFor(() -> findText(screen.getWindow().getDecorView(), "暂无消息~") != null);
        assertNotNull(findText(screen.getWindow().getDecorView(), "暂无消息~"));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
