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
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.log.ShadowMMKV;
import com.renmera.sns.R;
import com.renmera.sns.activity.ClubListActivity2;
import com.renmera.sns.wrapper.PraiseEvent;
import com.renmera.sns.wrapper.RefreshEvent;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The older follow tab (FollowNewFragment, which nothing creates yet), in a plain host: the followed users'
 * feeds under the clubs header; a deleted feed leaves the list, a praise changes its count, the header opens
 * the club list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class FollowNewFragmentTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> paths = new CopyOnWriteArrayList<>();

    private static final String FOLLOW_FEEDS = "{\"code\":0,\"data\":["
            + "{\"feedId\":\"f9\",\"content\":\"关注的人发的动态\",\"nickName\":\"小赵\",\"headPic\":\"h9.png\",\"praiseNum\":2},"
            + "{\"feedId\":\"f8\",\"content\":\"第二条关注动态\",\"nickName\":\"小钱\",\"headPic\":\"h8.png\",\"praiseNum\":0}]}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                if (path.endsWith("/myFollowFeed")) {
                    return new MockResponse().setBody(FOLLOW_FEEDS);
                } else if (path.endsWith("/topGroupImg")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[\"http://127.0.0.1:9/c1.png\"]}");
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

    private void waitFor(String pathEnd) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            boolean seen = false;
            for (String path : paths) {
                seen |= path.endsWith(pathEnd);
            }
            if (seen) {
                break;
            }
            Thread.sleep(20);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void showsTheFollowedFeedsAndFollowsTheirEvents() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FollowNewFragment fragment = FollowNewFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        ShadowLooper.idleMainLooper();
        waitFor("/myFollowFeed");

        View root = host.getWindow().getDecorView();
        layOut(root);
        RecyclerView list = fragment.getView().findViewById(R.id.recycleview);
        // the clubs header, then one card a feed
        assertEquals(3, list.getAdapter().getItemCount());
        View content = findByText(list, "关注的人发的动态");
        assertNotNull(content);
        assertTrue(content.isShown() && content.getHeight() > 0);

        EventBusManager.getInstance().post(new RefreshEvent("f8"));
        ShadowLooper.idleMainLooper();
        assertEquals(2, list.getAdapter().getItemCount());

        EventBusManager.getInstance().post(new PraiseEvent("f9", true, 3));
        ShadowLooper.idleMainLooper();
        layOut(root);
        assertNotNull(findByText(list, "3"));

        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.root).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ClubListActivity2.class.getName(), next.getComponent().getClassName());
    }
}
