package com.renmera.sns.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.common.business.config.HostConfig;
import com.like.LikeButton;
import com.renmera.business.constants.AppConstants;
import com.renmera.circle.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sns.bean.Feed;

import java.util.ArrayList;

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

/** A failed like is undone on its feed, not on the row after it was reused for another feed. */
@RunWith(RobolectricTestRunner.class)
public class NinePicItemViewLikeTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static Feed feed(String id, long praiseNum, int isPraise) {
        Feed f = new Feed();
        f.feedId = id;
        f.content = "晨跑五公里";
        f.headPic = "";
        f.praiseNum = praiseNum;
        f.isPraise = isPraise;
        return f;
    }

    @Test
    public void failedLikeIsUndoneOnItsFeedButNotOnTheReusedRow() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Feed first = feed("f1", 9, AppConstants.NO);
        ArrayList<Feed> list = new ArrayList<>();
        list.add(first);
        list.add(feed("f2", 10, AppConstants.YES));
        NinePicItemView row = new NinePicItemView(activity);
        row.bindData(list, 0, false);
        row.findViewById(R.id.iv_like).performClick();
        row.bindData(list, 1, false);
        for (int i = 0; i < 300 && first.isPraise == AppConstants.YES; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(AppConstants.NO, first.isPraise);
        assertEquals(9, first.praiseNum);
        assertEquals("10", ((TextView) row.findViewById(R.id.tv_like_count)).getText().toString());
        assertTrue(((LikeButton) row.findViewById(R.id.iv_like)).isLiked());
    }
}
