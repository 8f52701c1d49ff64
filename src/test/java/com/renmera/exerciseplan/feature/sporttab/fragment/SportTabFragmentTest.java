package com.renmera.exerciseplan.feature.sporttab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sportdata.activity.SportDataActivity;
import com.renmera.exerciseplan.feature.sporttab.view.sporttab.SportTabTopView;
import com.renmera.fitness.main.MainActivity;
import com.renmera.log.ShadowMMKV;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;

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

/** The main screen's fourth tab (运动): today's numbers from the server in its top card, a tap opens sport data. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class SportTabFragmentTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/sportHomePageCount")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"totalSportDays\":\"12\","
                            + "\"lastIntoDays\":\"12\",\"sportTotalTime\":\"95\",\"lastIntoSportTime\":\"95\","
                            + "\"bodyWeight\":\"61.5\",\"bodyFatRate\":\"18.2\",\"medalNum\":\"3\","
                            + "\"weekUrl\":\"/web/h5?url=weekly\",\"unread\":false,\"hasNewMedal\":true}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        ApiSDK.syncInit(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u7");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void assertShown(View view, View window) {
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r));
        assertTrue(r.top < window.getHeight() && r.left < window.getWidth());
    }

    @Test
    public void theSportTabShowsTodaysNumbersAndOpensSportData() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().visible().get();
        ShadowLooper.idleMainLooper();
        ((android.view.ViewGroup) main.findViewById(com.renmera.fitness.R.id.ll_main_bottom_bar)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();

        SportTabFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SportTabFragment) {
                tab = (SportTabFragment) f;
            }
        }
        assertNotNull(tab);
        final View root = tab.getView();
        assertNotNull(root);
        RecyclerView rv = root.findViewById(R.id.rv);
        waitFor(() -> {
            SportTabTopView top = root.findViewById(R.id.sporttabtopview);
            return top != null && "12".equals(((TextView) top.findViewById(R.id.tv_sport_day_value)).getText().toString());
        });
        assertEquals(3, rv.getAdapter().getItemCount());
        SportTabTopView top = root.findViewById(R.id.sporttabtopview);
        assertNotNull(top);
        View window = main.getWindow().getDecorView();
        assertShown(rv, window);
        assertShown(top, window);
        assertEquals("12", ((TextView) top.findViewById(R.id.tv_sport_day_value)).getText().toString());
        assertEquals("3 奖杯", ((TextView) top.findViewById(R.id.tv_cup)).getText().toString());
        assertShown(top.findViewById(R.id.view_red_dot), window);
        assertShown(top.findViewById(R.id.tv_sport_day_value), window);
        assertNotNull(root.findViewById(R.id.sportfloatbanner));

        top.findViewById(R.id.cl_sportdata).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SportDataActivity.class.getName(), next.getComponent().getClassName());
    }
}
