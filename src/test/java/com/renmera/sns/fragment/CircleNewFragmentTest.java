package com.renmera.sns.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.log.ShadowMMKV;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.bean.UserInfoBean;
import com.renmera.sns.activity.PostFeedActivity;
import android.content.Intent;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The circle tab (third tab of the main screen): its 推荐/关注 strip, the publish button and the recommend feed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class CircleNewFragmentTest {
    private final MockWebServer server = new MockWebServer();

    private static final String BANNER = "{\"code\":0,\"data\":[{\"id\":\"b1\",\"insertPhotographUrl\":\"http://127.0.0.1:9/b.png\",\"bannerPhotoUrl\":\"\"}]}";
    private static final String CLUBS = "{\"code\":0,\"data\":{\"1\":[{\"id\":\"c1\",\"name\":\"晨跑俱乐部\",\"memberNum\":\"12\"},"
            + "{\"id\":\"c2\",\"name\":\"瑜伽俱乐部\",\"memberNum\":\"30\"}],\"2\":[{\"id\":\"c3\",\"name\":\"教练团\",\"memberNum\":\"5\"}]}}";
    private static final String TOPICS = "{\"code\":0,\"data\":[{\"id\":0,\"topicsBatch\":{\"system\":[{\"id\":\"t1\",\"title\":\"减脂打卡\"},{\"id\":\"t2\",\"title\":\"增肌\"}]}}]}";
    private static final String FEEDS = "{\"code\":0,\"data\":{\"list\":["
            + "{\"feedId\":\"f1\",\"title\":\"第一条动态\",\"nickName\":\"小王\",\"headPic\":\"h1.png\",\"praiseNum\":3},"
            + "{\"feedId\":\"f2\",\"title\":\"第二条动态\",\"nickName\":\"小李\",\"headPic\":\"h2.png\",\"praiseNum\":1},"
            + "{\"feedId\":\"f3\",\"title\":\"第三条动态\",\"nickName\":\"小张\",\"headPic\":\"h3.png\",\"praiseNum\":0}]}}";

    private static final String FOLLOW_FEEDS = "{\"code\":0,\"data\":["
            + "{\"feedId\":\"f9\",\"content\":\"关注的人发的动态\",\"nickName\":\"小赵\",\"headPic\":\"h9.png\",\"praiseNum\":2}]}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/getAppBannerNew")) {
                    return new MockResponse().setBody(BANNER);
                } else if (path.endsWith("/getGroup4Fragment")) {
                    return new MockResponse().setBody(CLUBS);
                } else if (path.endsWith("/getTopicFeedListByCategoryId") || path.contains("Topic")) {
                    return new MockResponse().setBody(TOPICS);
                } else if (path.endsWith("/homePageFeedNew")) {
                    return new MockResponse().setBody(FEEDS);
                } else if (path.endsWith("/myFollowFeed")) {
                    return new MockResponse().setBody(FOLLOW_FEEDS);
                } else if (path.endsWith("/getMyRelatedGroup4Fragment")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        // as the app does once the privacy policy is accepted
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

    private static String tree(View view, String indent) {
        StringBuilder out = new StringBuilder(indent).append(view.getClass().getSimpleName())
                .append(view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "")
                .append(" v=").append(view.getVisibility()).append(' ').append(view.getWidth()).append('x').append(view.getHeight())
                .append(view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "").append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(tree(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return out.toString();
    }

    /** Shown and with a size, and lying inside the given parent's bounds on the screen. */
    private static void assertLaidOutInside(View view, View parent) {
        assertNotNull(tree(parent, ""), view);
        assertTrue(tree(parent, ""), view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        parent.getLocationOnScreen(at);
        Rect outer = new Rect(at[0], at[1], at[0] + parent.getWidth(), at[1] + parent.getHeight());
        view.getLocationOnScreen(at);
        Rect inner = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        assertTrue(inner + " in " + outer, outer.contains(inner.centerX(), inner.centerY()));
    }

    @Test
    public void theCircleTabShowsItsStripAndTheRowsOfTheFeed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup bottomBar = main.findViewById(R.id.ll_main_bottom_bar);
        bottomBar.getChildAt(2).performClick();

        ShadowLooper.idleMainLooper();
        View circle = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_CIRCLE)).getView();
        assertNotNull(circle);
        RecyclerView list = null;
        for (int i = 0; i < 300 && (list == null || findByText(list, "第三条动态") == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            list = circle.findViewById(R.id.rv);
        }
        assertNotNull("the recommend list", list);
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);

        // the 推荐/关注 strip and the publish button stand above the list, each with a size
        assertLaidOutInside(findByText(circle.findViewById(R.id.xtablayout), "推荐"), root);
        assertLaidOutInside(findByText(circle.findViewById(R.id.xtablayout), "关注"), root);
        TextView publish = circle.findViewById(R.id.circlefragment_post_article_layout);
        assertLaidOutInside(publish, root);
        assertEquals("发布", publish.getText().toString());

        // banner, clubs, topics and the feeds are rows laid out inside the list
        assertEquals(6, list.getAdapter().getItemCount() - 1);
        assertLaidOutInside(findByText(list, "晨跑俱乐部"), list);
        assertLaidOutInside(findByText(list, "瑜伽俱乐部"), list);
        assertLaidOutInside(findByText(list, "#减脂打卡#"), list);
        for (String title : new String[] {"第一条动态", "第二条动态", "第三条动态"}) {
            assertLaidOutInside(findByText(list, title), list);
        }

        // the publish button opens the post screen
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen started before the tap
        }
        publish.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PostFeedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
    }

    @Test
    public void theFollowTabShowsTheFeedsOfFollowedPeople() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_main_bottom_bar)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        View circle = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(MainActivity.TAB_CIRCLE)).getView();
        XTabLayout tabs = circle.findViewById(R.id.xtablayout);
        tabs.getTabAt(1).getCustomView().performClick();
        View followed = null;
        for (int i = 0; i < 300 && followed == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            followed = findByText(circle, "小赵");
        }
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // the tab tap turned the pager to the follow page (its scroll animates on a real screen)
        assertEquals(1, ((ViewPager) circle.findViewById(R.id.vp_circle)).getCurrentItem());
        View list = followed;
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        assertLaidOutInside(followed, list);
    }
}
