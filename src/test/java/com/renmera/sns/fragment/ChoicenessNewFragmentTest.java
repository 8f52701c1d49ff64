package com.renmera.sns.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.lannera.selectshop.view.HeaderGridView;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.log.ShadowMMKV;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sns.R;
import com.renmera.sns.activity.FeedDetailActivity;
import com.renmera.sns.bean.Feed;
import com.renmera.sns.wrapper.PraiseEvent;
import com.renmera.sns.wrapper.RefreshEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The older recommend tab (ChoicenessNewFragment, which nothing creates yet), in a plain host: banner, rally list,
 * argue card and the first feed page load together, then the feeds show two to a row under the header; a deleted
 * feed leaves the list, a praise changes its count, a tap opens the feed's detail; a short next page is trimmed to
 * an even count and asks again from its last feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class ChoicenessNewFragmentTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    private static final String FEEDS = "{\"code\":0,\"data\":{\"list\":["
            + "{\"feedId\":\"f9\",\"content\":\"精选的第一条动态\",\"nickName\":\"小赵\",\"praiseNum\":2},"
            + "{\"feedId\":\"f8\",\"content\":\"精选的第二条动态\",\"nickName\":\"小钱\",\"praiseNum\":0}]}}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getPath() + " " + request.getBody().readUtf8();
                bodies.add(body);
                if (body.contains("homePageFeedNew")) {
                    return new MockResponse().setBody(FEEDS);
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(RuntimeEnvironment.getApplication(), false);
        UserInfoManager.appContext(RuntimeEnvironment.getApplication());
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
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

    private static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
    }

    private int count(String part) {
        int n = 0;
        for (String body : bodies) {
            n += body.contains(part) ? 1 : 0;
        }
        return n;
    }

    private void waitFor(String part, int times) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline && count(part) < times) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Feed feed(String id) {
        Feed feed = new Feed();
        feed.feedId = id;
        return feed;
    }

    @Test
    public void showsTheFeedsFollowsTheirEventsAndPagesInEvenCounts() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChoicenessNewFragment fragment = ChoicenessNewFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        HeaderGridView list = fragment.getView().findViewById(R.id.circle_choiceness_page_list);
        // the page fills once all four answers are in
        long deadline = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getCount() < 4 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        View root = host.getWindow().getDecorView();
        layOut(root);
        // the header's row (two cells), then one cell a feed
        assertEquals(4, list.getAdapter().getCount());
        View content = findByText(list, "精选的第一条动态");
        assertNotNull(content);
        assertTrue(content.isShown() && content.getHeight() > 0);

        EventBusManager.getInstance().post(new RefreshEvent("f8"));
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getCount());

        EventBusManager.getInstance().post(new PraiseEvent("f9", true, 3));
        ShadowLooper.idleMainLooper();
        layOut(root);
        assertNotNull(findByText(list, "3"));

        View card = findByText(list, "精选的第一条动态");
        while (card.getParent() != list) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f9", next.getStringExtra("feedId"));

        // three new feeds and one already shown: the odd last one is dropped, and with fewer than ten the next
        // page is asked for from the last one kept
        ArrayList<Feed> page = new ArrayList<>();
        page.add(feed("f9"));
        page.add(feed("f7"));
        page.add(feed("f6"));
        page.add(feed("f5"));
        fragment.appendFeed(page);
        waitFor("homePageFeedNew", 2);
        assertTrue(bodies.get(bodies.size() - 1).contains("f6"));
        assertEquals(3, list.getAdapter().getCount());
    }
}
