package com.renmera.sns.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The video feed ("/club/videoFeedDetail", opened from a video in the feeds): the video's page with its author, text and counts; comments open the comment list. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedDetailActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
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
        assertTrue(at[0] >= 0 && at[0] < 1080 && at[1] >= 0 && at[1] < 1920);
    }

    @Test
    public void showsTheVideosPageAndItsCommentsOpenTheCommentList() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"docId\":\"post_9\",\"authorId\":\"7\","
                + "\"authorName\":\"跑者小林\",\"content\":\"今天的晨跑\",\"videoUrl\":\"http://127.0.0.1:9/v.mp4\","
                + "\"imgUrls\":[\"http://127.0.0.1:9/c.jpg\"],\"commentCnt\":3,\"praiseCnt\":12,\"shareCnt\":1,"
                + "\"videoWidth\":720,\"videoHeight\":1280}}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SnsRouter.goToVideoFeedDetailActivity(caller, "9");
        Intent started = shadowOf(caller).getNextStartedActivity();
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(caller).getNextStartedActivity();
        }
        assertNotNull("the route reaches the video feed", started);
        assertEquals(VideoFeedDetailActivity.class.getName(), started.getComponent().getClassName());

        VideoFeedDetailActivity feed = Robolectric.buildActivity(VideoFeedDetailActivity.class, started).setup().get();
        RecordedRequest detail = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(detail);
        assertTrue(detail.getPath(), detail.getPath().endsWith("/getDocDetail"));
        assertTrue(detail.getBody().readUtf8().contains("post_9"));

        View root = feed.getWindow().getDecorView();
        for (int i = 0; i < 300 && findByText(root, "@跑者小林") == null; i++) {
            ShadowLooper.idleMainLooper();
            layOut(feed);
            Thread.sleep(10);
        }
        layOut(feed);
        assertLaidOut(findByText(root, "@跑者小林"));
        assertLaidOut(findByText(root, "12"));
        assertLaidOut(findByText(root, "3"));
        assertLaidOut(feed.findViewById(R.id.videoView));
        assertLaidOut(feed.findViewById(R.id.tv_content));

        View comments = findByText(root, "评论");
        assertLaidOut(comments);
        ((View) comments.getParent()).performClick();
        Intent list = shadowOf(feed).getNextStartedActivity();
        assertNotNull(list);
        assertEquals(VideoFeedCommentActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra("replyNum", 0));
    }
}
