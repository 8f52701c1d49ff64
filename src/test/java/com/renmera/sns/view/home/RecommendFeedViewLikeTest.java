package com.renmera.sns.view.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.common.business.config.HostConfig;
import com.renmera.business.constants.AppConstants;
import com.renmera.circle.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sns.bean.Feed;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** A like on a recommended feed that never reaches the server is undone. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFeedViewLikeTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void likeThatCannotReachTheServerIsUndone() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Feed feed = new Feed();
        feed.feedId = "f1";
        feed.content = "晨跑五公里";
        feed.headPic = "";
        feed.praiseNum = 9;
        feed.isPraise = AppConstants.NO;
        RecommendFeedView view = new RecommendFeedView(activity);
        view.setData(feed);
        TextView count = view.findViewById(R.id.tv_like_count);

        view.findViewById(R.id.iv_like).performClick();
        assertEquals("10", count.getText().toString());
        for (int i = 0; i < 300 && feed.isPraise == AppConstants.YES; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(AppConstants.NO, feed.isPraise);
        assertEquals(9, feed.praiseNum);
        assertEquals("9", count.getText().toString());
    }
}
