package com.renmera.fitness.main.self.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserSportDataResult;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.AppConstants;
import com.renmera.fitness.R;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.log.ShadowMMKV;
import com.renmera.net.api.ApiConstant;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The user guide's first page: sex, birthday, height and weight go on to the shape page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class UserBaseActivityTest {

    @Before
    public void consentGiven() {
        // what SplashActivity starts once the privacy dialog is accepted (the router among it)
        FitnessApplication.initBusiness(RuntimeEnvironment.getApplication());
    }

    @After
    public void forgetConsent() {
        RouterTestSupport.forgetAppKey();
    }

    @Test
    public void chosenSexGoesOnToTheShapePage() {
        Intent open = new Intent().putExtra("isSkip", false);
        UserBaseActivity page = Robolectric.buildActivity(UserBaseActivity.class, open).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.tv_ignore).getVisibility());

        page.findViewById(R.id.iv_women).performClick();
        page.findViewById(R.id.tv_next).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserShapeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConstants.Women, next.getIntExtra("sex", 0));
    }

    @Test
    public void skippingWithoutAChoiceStillSendsAMan() {
        UserBaseActivity page = Robolectric.buildActivity(UserBaseActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_ignore).getVisibility());

        page.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("sex", 0));
        assertTrue(next.hasExtra("birthday"));
    }

    @Test
    public void nextAfterSkipAndBackStillSendsTheWeightOnTheRuler() throws Exception {
        MockWebServer server = new MockWebServer();
        // the consented log SDK may ask the same host for its upload token: that one gets no token
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/sts/token")) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"menu\":[{\"key\":\"weight\",\"type\":\"range\","
                        + "\"min\":30,\"max\":150,\"unit\":\"kg\",\"user_value_int\":\"70\"}]}}");
            }
        });
        server.start();
        try {
            String url = server.url("/").toString();
            HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
            ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
            UserInfoManager.appContext(RuntimeEnvironment.getApplication());
            UserInfoBean user = new UserInfoBean();
            user.setUser_id("7");
            UserInfoManager.getInstance().setLoginUserInfo(user);
            UserInfoManager.getInstance().setUserDetail(new UserInfoBean.UserInfoDetail());
            UserBaseActivity page = Robolectric.buildActivity(UserBaseActivity.class, new Intent()).setup().get();
            TextView weight = page.findViewById(R.id.tv_weight_num);
            long end = System.currentTimeMillis() + 5000;
            while (!"70".contentEquals(weight.getText()) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertEquals("70", weight.getText().toString());

            page.findViewById(R.id.tv_ignore).performClick();
            shadowOf(page).getNextStartedActivity();
            // back on this page, the ruler still shows 70
            page.findViewById(R.id.tv_next).performClick();

            Intent next = shadowOf(page).getNextStartedActivity();
            List<UserSportDataResult.SportMenu> menus = (List<UserSportDataResult.SportMenu>) next.getSerializableExtra("sportMenus");
            assertEquals("70", menus.get(0).getUser_value_int());
        } finally {
            UserInfoManager.getInstance().reomveUserInfo();
            server.shutdown();
        }
    }
}
