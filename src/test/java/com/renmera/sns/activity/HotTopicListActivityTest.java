package com.renmera.sns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The hot topic list ("/club/topicList"): the topics of the service as rows; a tap opens the topic. */
@RunWith(RobolectricTestRunner.class)
public class HotTopicListActivityTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    private static void assertLaidOutInside(View view, View parent) {
        assertNotNull(view);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        Rect outer = new Rect();
        parent.getGlobalVisibleRect(outer);
        Rect inner = new Rect();
        assertTrue(view.getGlobalVisibleRect(inner));
        assertTrue(inner + " in " + outer, outer.contains(inner.centerX(), inner.centerY()));
    }

    @Test
    public void showsTheTopicsOfTheServiceAndATapOpensTheTopic() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":["
                + "{\"id\":\"t1\",\"title\":\"#减脂打卡#\",\"content\":\"每天打卡\",\"followNum\":12},"
                + "{\"id\":\"t2\",\"title\":\"增肌\",\"content\":\"练起来\",\"followNum\":3}]}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/club/topicList").navigation(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(caller).getNextStartedActivity();
        }
        assertNotNull("the route reaches the screen", started);
        assertEquals(HotTopicListActivity.class.getName(), started.getComponent().getClassName());

        HotTopicListActivity activity = Robolectric.buildActivity(HotTopicListActivity.class, started).setup().get();
        RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request.getPath(), request.getPath().endsWith("/getHotTopicList"));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_topic)).getRefreshableView();
        for (int i = 0; i < 300 && findByText(list, "增肌") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // the surrounding '#' pair is dropped from the title
        View first = findByText(list, "减脂打卡");
        assertLaidOutInside(first, list);
        assertLaidOutInside(findByText(list, "12人关注"), list);
        assertLaidOutInside(findByText(list, "增肌"), list);

        while (shadowOf(activity).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        View row = first;
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // the library's list has its pull-to-refresh header at position 0, which the screen counts
        // (the stand-in adds no header, so the row's position is handed on one further)
        int position = list.getPositionForView(row) + 1;
        list.performItemClick(row, position, position);
        Intent topic = shadowOf(activity).getNextStartedActivity();
        assertNotNull(topic);
        assertEquals(TopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("t1", topic.getStringExtra("topicId"));
    }
}
