package com.renmera.sns.fragment.home;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.log.ShadowMMKV;
import com.renmera.sns.bean.CircleRecommendItemData;
import com.renmera.sns.bean.CircleRecommendPageResult;
import com.renmera.sns.bean.Feed;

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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** The recommend tab after its view was rebuilt: a later page is added once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class RecommendTabFragmentTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the pages below come in by hand
                return new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE);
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
        // a user left logged in would be auto-logged-in by a later test's screen
        UserInfoManager.getInstance().reomveUserInfo();
        server.shutdown();
    }

    private static CircleRecommendPageResult page(boolean first, String... ids) {
        CircleRecommendPageResult result = new CircleRecommendPageResult();
        result.isFirstPage = first;
        result.list = new ArrayList<>();
        for (String id : ids) {
            CircleRecommendItemData item = new CircleRecommendItemData();
            item.type = 3;
            item.feed = new Feed();
            item.feed.feedId = id;
            item.feed.title = "动态" + id;
            item.feed.headPic = id + ".png";
            result.list.add(item);
        }
        return result;
    }

    @Test
    public void aLaterPageIsAddedOnceAfterTheViewIsRebuilt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = host.getSupportFragmentManager();
        RecommendTabFragment fragment = RecommendTabFragment.newInstance();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        ShadowLooper.idleMainLooper();

        fragment.getViewModel().getLiveData().setValue(page(true, "f1", "f2"));
        fragment.getViewModel().getLiveData().setValue(page(false, "f3", "f4"));
        ShadowLooper.idleMainLooper();
        assertEquals(4, fragment.getMAdapter().getItemCount());
    }
}
