package com.renmera.sns.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.business.constants.AppConstants;
import com.renmera.fitness.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.bean.FollowFeed;
import com.renmera.sns.bean.VideoDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** Feed cards of the circle part: a like the server never records is undone, the last card's padding, review labels. */
@RunWith(RobolectricTestRunner.class)
public class FeedCardsTest {
    private final MockWebServer server = new MockWebServer();
    private Activity activity;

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
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // a user left logged in would be auto-logged-in by a later test's screen
        UserInfoManager.getInstance().reomveUserInfo();
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static Feed feed(String id, long praiseNum) {
        Feed feed = new Feed();
        feed.feedId = id;
        feed.content = "晨跑五公里";
        feed.praiseNum = praiseNum;
        feed.isPraise = AppConstants.NO;
        return feed;
    }

    @Test
    public void followFeedLikeThatCannotReachTheServerIsUndone() throws Exception {
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        FollowFeed item = new FollowFeed();
        item.feedId = "f1";
        item.content = "晨跑五公里";
        item.praiseNum = 9;
        item.isPraise = AppConstants.NO;
        ArrayList<FollowFeed> list = new ArrayList<>();
        list.add(item);
        FollowFeedNewAdapter adapter = new FollowFeedNewAdapter(activity, list);
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
        BaseRecycleAdapter.BaseViewHolder row = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(row, 0);
        TextView count = row.itemView.findViewById(R.id.tv_like_count);

        row.itemView.findViewById(R.id.iv_like).performClick();
        assertEquals("10", count.getText().toString());
        waitFor(() -> item.isPraise == AppConstants.NO);
        assertEquals(AppConstants.NO, item.isPraise);
        assertEquals(9, item.praiseNum);
        assertEquals("9", count.getText().toString());
    }

    @Test
    public void feedLikeRefusedByTheServerIsUndone() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"服务繁忙\"}"));
        Feed feed = feed("f1", 9);
        ArrayList<Feed> list = new ArrayList<>();
        list.add(feed);
        FeedAdapter adapter = new FeedAdapter(activity);
        adapter.setList(list);
        View card = adapter.getView(0, null, new FrameLayout(activity));

        card.findViewById(R.id.iv_like).performClick();
        assertEquals(AppConstants.YES, feed.isPraise);
        waitFor(() -> feed.isPraise == AppConstants.NO);
        assertEquals(AppConstants.NO, feed.isPraise);
        assertEquals(9, feed.praiseNum);
    }

    @Test
    public void lastCardOfAnOddListGetsTheBottomGap() {
        ArrayList<Feed> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(feed("f" + i, 1));
        }
        FeedAdapter adapter = new FeedAdapter(activity);
        adapter.setList(list);
        View last = adapter.getView(2, null, new FrameLayout(activity));
        assertEquals(DensityUtils.dip2px(12), last.getPaddingBottom());
    }

    @Test
    public void cardReusedForAVideoThatFailedReviewHidesTheInReviewLabel() {
        Feed inReview = feed("v1", 1);
        inReview.videoDto = new VideoDto();
        inReview.videoDto.videoUrl = "http://127.0.0.1:9/v.mp4";
        inReview.videoDto.videoDuration = "12";
        inReview.width = 720;
        inReview.height = 1280;
        inReview.status = 0;
        Feed failed = feed("v2", 1);
        failed.videoDto = inReview.videoDto;
        failed.width = 720;
        failed.height = 1280;
        failed.status = 8;
        ArrayList<Feed> list = new ArrayList<>();
        list.add(inReview);
        list.add(failed);
        OldFeedAdapter adapter = new OldFeedAdapter(activity);
        adapter.setList(list);
        FrameLayout parent = new FrameLayout(activity);
        View card = adapter.getView(0, null, parent);
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_video_in_review).getVisibility());

        card = adapter.getView(1, card, parent);
        assertEquals(View.VISIBLE, card.findViewById(R.id.audit_failure_view).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.tv_video_in_review).getVisibility());
    }
}
