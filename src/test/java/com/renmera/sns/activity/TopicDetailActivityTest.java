package com.renmera.sns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sns.utils.SnsRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A topic's page (opened from a topic in the lists): its header with the members and the count of
 * feeds, the topic's feeds in the grid below; 参与 opens the post page under the topic.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/getTopicDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"id\":\"t1\",\"title\":\"减脂打卡\","
                            + "\"content\":\"每天打卡\",\"isFollow\":0,\"followNum\":12,\"feedNum\":2,"
                            + "\"memberList\":[{\"userId\":\"7\",\"nickName\":\"小林\",\"headPic\":\"http://127.0.0.1:9/h.jpg\"}]}}");
                }
                if (request.getPath().endsWith("/getTopicFeedList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":["
                            + "{\"feedId\":\"f1\",\"content\":\"晨跑五公里\",\"nickName\":\"小林\",\"praiseNum\":3,\"picNum\":0},"
                            + "{\"feedId\":\"f2\",\"content\":\"晚上练腿\",\"nickName\":\"阿强\",\"praiseNum\":1,\"picNum\":0}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        RouterTestSupport.start(RuntimeEnvironment.getApplication(), false);
        UserInfoManager.appContext(RuntimeEnvironment.getApplication());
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

    private static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void assertLaidOut(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        assertTrue(at[0] + "," + at[1], at[0] >= 0 && at[0] + view.getWidth() <= 1080 && at[1] >= 0 && at[1] + view.getHeight() <= 1920);
    }

    @Test
    public void showsTheTopicWithItsFeedsAndJoinOpensThePostPage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SnsRouter.goToTopicDetailActivity(caller, "t1", null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());

        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().get();
        View root = topic.getWindow().getDecorView();
        for (int i = 0; i < 300 && findByText(root, "晚上练腿") == null; i++) {
            ShadowLooper.idleMainLooper();
            layOut(topic);
            Thread.sleep(10);
        }
        layOut(topic);
        assertLaidOut(findByText(root, "12"));
        assertLaidOut(findByText(root, "晨跑五公里"));
        assertLaidOut(findByText(root, "晚上练腿"));
        assertEquals(View.GONE, topic.findViewById(R.id.layout_empty_feed).getVisibility());

        View join = topic.findViewById(R.id.post_feed);
        assertLaidOut(join);
        assertEquals("参与", ((TextView) join).getText().toString());
        join.performClick();
        Intent post = shadowOf(topic).getNextStartedActivity();
        assertNotNull(post);
        assertEquals(PostFeedActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("t1", post.getStringExtra("topicId"));
    }
}
