package com.renmera.sns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.utils.recycleviewutil.LoadMoreWrapper;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sns.activity.video.VideoFeedDetailActivity;
import com.renmera.sns.activity.video.VideoSubCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Lists and pages of the circle part when a reply fails, comes empty, or the screen is reopened or closed. */
@RunWith(RobolectricTestRunner.class)
public class SnsListsTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                requests.add(path + " " + body);
                boolean second = body.contains("t2");
                if (path.endsWith("/getAllDietSign")) {
                    // the first load is served, the refresh after it meets a server error
                    return new MockResponse().setBody(count("/getAllDietSign") == 1
                            ? "{\"code\":0,\"data\":[{\"monthStr\":\"2026年12月\",\"dietSignDtoList\":[{\"feedIdl\":\"m1\","
                            + "\"days\":\"1\",\"dateMills\":\"1765800000000\",\"content\":\"一碗沙拉\",\"picList\":[]}]}]}"
                            : "{\"code\":500,\"msg\":\"服务繁忙\"}");
                } else if (path.endsWith("/findRemainComments") && body.contains("page_2")) {
                    // a full first page of replies, then a server error for the second page once
                    if (body.contains("\"currentPage\":1")) {
                        StringBuilder page = new StringBuilder("{\"code\":0,\"data\":[");
                        for (int i = 0; i < 20; i++) {
                            page.append(i > 0 ? "," : "").append("{\"content\":\"回复").append(i).append("\"}");
                        }
                        return new MockResponse().setBody(page.append("]}").toString());
                    }
                    return new MockResponse().setBody(count("findRemainComments") == 2
                            ? "{\"code\":500,\"msg\":\"服务繁忙\"}" : "{\"code\":0,\"data\":[]}");
                } else if (path.endsWith("/getTopicDetail")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"id\":\"" + (second ? "t2" : "t1")
                            + "\",\"title\":\"" + (second ? "增肌打卡" : "减脂打卡") + "\",\"isFollow\":0,\"followNum\":3,\"feedNum\":1}}");
                } else if (path.endsWith("/getTopicFeedList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"feedId\":\"f1\",\"content\":\""
                            + (second ? "深蹲三组" : "晨跑五公里") + "\",\"nickName\":\"小林\",\"praiseNum\":3,\"picNum\":0}]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        app = RuntimeEnvironment.getApplication();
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
        server.shutdown();
    }

    private int count(String path) {
        int n = 0;
        for (String r : requests) {
            if (r.contains(path + " ")) {
                n++;
            }
        }
        return n;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static View findByText(View view, String text) {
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

    @Test
    public void foodClockRecordRefreshEndingInAServerErrorStopsTheSpinner() throws Exception {
        FoodClockRecordActivity record = Robolectric.buildActivity(FoodClockRecordActivity.class,
                new Intent(app, FoodClockRecordActivity.class)).setup().get();
        waitFor(() -> record.getList().size() == 1);
        assertEquals(1, record.getList().size());

        SwipeRefreshLayout swipe = record.findViewById(R.id.sw_layout);
        swipe.setRefreshing(true);
        new RefreshRunnable(new RefreshListener(record)).run();
        waitFor(() -> count("/getAllDietSign") == 2 && !swipe.isRefreshing());
        assertEquals(2, count("/getAllDietSign"));
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void locationSearchThatFailsStopsTheSpinner() {
        LocationSearchActivity search = Robolectric.buildActivity(LocationSearchActivity.class).setup().get();
        SwipeRefreshLayout swipe = search.findViewById(R.id.swiperefreshlayout);
        swipe.setRefreshing(true);
        // 1804: the search could not reach the network
        search.onPoiSearched(null, 1804);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void topicReopenedWithAnotherTopicShowsItAndJoinsIt() throws Exception {
        ActivityController<TopicDetailActivity> controller = Robolectric.buildActivity(TopicDetailActivity.class,
                new Intent(app, TopicDetailActivity.class).putExtra("topicId", "t1")).setup();
        TopicDetailActivity topic = controller.get();
        View root = topic.getWindow().getDecorView();
        waitFor(() -> findByText(root, "晨跑五公里") != null);
        assertNotNull(findByText(root, "晨跑五公里"));

        controller.newIntent(new Intent(app, TopicDetailActivity.class).putExtra("topicId", "t2"));
        waitFor(() -> findByText(root, "深蹲三组") != null);
        assertNotNull(findByText(root, "深蹲三组"));

        while (shadowOf(topic).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        topic.findViewById(R.id.post_feed).performClick();
        Intent post = shadowOf(topic).getNextStartedActivity();
        assertNotNull(post);
        assertEquals("t2", post.getStringExtra("topicId"));
    }

    @Test
    public void videoFeedClosedWithoutBackLeavesTheEventBus() {
        ActivityController<VideoFeedDetailActivity> controller = Robolectric.buildActivity(VideoFeedDetailActivity.class,
                new Intent(app, VideoFeedDetailActivity.class).putExtra("feedId", "9")).setup();
        VideoFeedDetailActivity feed = controller.get();
        assertTrue(EventBusManager.getInstance().isRegistered(feed));
        feed.finish();
        controller.pause().stop().destroy();
        assertFalse(EventBusManager.getInstance().isRegistered(feed));
    }

    @Test
    public void subRepliesWithoutADataListShowTheCount() throws Exception {
        VideoSubCommentActivity replies = Robolectric.buildActivity(VideoSubCommentActivity.class,
                new Intent(app, VideoSubCommentActivity.class).putExtra("feedId", "post_9").putExtra("replyNum", 2)).setup().get();
        TextView count = replies.findViewById(R.id.tv_comment_num);
        waitFor(() -> "共2条评论".equals(count.getText().toString()));
        assertEquals("共2条评论", count.getText().toString());
    }

    @Test
    public void aFailedPageOfSubRepliesIsAskedForAgainByTheNextLoad() throws Exception {
        VideoSubCommentActivity replies = Robolectric.buildActivity(VideoSubCommentActivity.class,
                new Intent(app, VideoSubCommentActivity.class).putExtra("feedId", "page_2").putExtra("replyNum", 30)).setup().get();
        waitFor(() -> count("findRemainComments") == 1 && replies.getList().size() > 0);
        Field listener = LoadMoreWrapper.class.getDeclaredField("loadMoreListener");
        listener.setAccessible(true);
        LoadMoreWrapper.LoadMoreListener loadMore = (LoadMoreWrapper.LoadMoreListener) listener.get(replies.getMLoadMoreWrapper());

        loadMore.onLoadMore();
        waitFor(() -> count("findRemainComments") == 2 && !replies.isLoadingMore());
        loadMore.onLoadMore();
        waitFor(() -> count("findRemainComments") == 3);

        String last = requests.get(requests.size() - 1);
        assertEquals(3, count("findRemainComments"));
        assertTrue("the second page is asked for again: " + last, last.contains("\"currentPage\":2"));
    }
}
