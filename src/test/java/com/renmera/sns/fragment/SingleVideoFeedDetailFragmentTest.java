package com.renmera.sns.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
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
import com.renmera.sns.activity.video.VideoFeedDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** A video feed's author button, when the unfollow request fails. */
@RunWith(RobolectricTestRunner.class)
public class SingleVideoFeedDetailFragmentTest {
    private final MockWebServer server = new MockWebServer();
    private volatile boolean unfollowAsked;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/getDocDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"docId\":\"post_9\",\"authorId\":\"7\","
                            + "\"authorName\":\"跑者小林\",\"isFollow\":1,\"videoUrl\":\"http://127.0.0.1:9/v.mp4\","
                            + "\"videoWidth\":720,\"videoHeight\":1280}}");
                }
                if (path.endsWith("/unFollowUser")) {
                    unfollowAsked = true;
                    return new MockResponse().setBody("{\"code\":0,\"data\":true}")
                            .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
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
        RouterTestSupport.start(app, false);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        // a user left logged in would be auto-logged-in by a later test's screen
        UserInfoManager.getInstance().reomveUserInfo();
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aFailedUnfollowLeavesTheAuthorFollowed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFeedDetailActivity.class);
        intent.putExtra("feedId", "9");
        VideoFeedDetailActivity feed = Robolectric.buildActivity(VideoFeedDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && feed.findViewById(R.id.layout_click_follow) == null; i++) {
            idle(1);
        }
        View follow = feed.findViewById(R.id.layout_click_follow);
        assertNotNull(follow);
        assertEquals(View.VISIBLE, feed.findViewById(R.id.v_follow_yes).getVisibility());

        follow.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        TextView sure = confirm.findViewById(R.id.btn_confirm);
        assertEquals("确定", sure.getText().toString());
        sure.performClick();
        for (int i = 0; i < 300 && !unfollowAsked; i++) {
            idle(1);
        }
        idle(50);

        assertEquals(View.VISIBLE, feed.findViewById(R.id.v_follow_yes).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.v_follow_no).getVisibility());
    }
}
