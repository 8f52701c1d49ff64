package com.renmera.sns.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.log.ShadowMMKV;
import com.renmera.sns.fragment.CircleNewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The circle on a screen of its own ("/platform/circle", redirected to "/circle/circle"): the circle tab's page with its recommend feed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class CircleActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/homePageFeedNew")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"list\":["
                            + "{\"feedId\":\"f1\",\"title\":\"晨练打卡\",\"nickName\":\"小王\",\"headPic\":\"h1.png\",\"praiseNum\":3}]}}");
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":[]}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(RuntimeEnvironment.getApplication());
        UserInfoManager.appContext(RuntimeEnvironment.getApplication());
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.stop();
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

    @Test
    public void theRouteOpensTheCircleWithItsFeed() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/platform/circle").navigation(caller);
        // the redirect interceptor sends the old path on to the circle's own
        Intent started = RouterTestSupport.awaitStartedActivity(caller, 5000);
        assertNotNull("the route reaches the screen", started);
        assertEquals(CircleActivity.class.getName(), started.getComponent().getClassName());

        CircleActivity circle = Robolectric.buildActivity(CircleActivity.class, started).setup().get();
        assertTrue(circle.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CircleNewFragment);
        View root = circle.getWindow().getDecorView();
        View row = null;
        for (int i = 0; i < 300 && row == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            row = findByText(root, "晨练打卡");
        }
        assertNotNull("the feed's row", row);
        assertTrue(row.isShown());
        assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        assertTrue(at[1] >= 0 && at[1] < 1920);
        assertNotNull(findByText(root, "推荐"));
        assertNotNull(findByText(root, "发布"));
    }
}
