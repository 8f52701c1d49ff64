package com.renmera.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.im.config.ImConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A chat ("/im/conversation") through the Rong stand-in: opened with its target, it offers to call the target's phone. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private static Intent route(Activity caller, Bundle extras) throws InterruptedException {
        ARouter.getInstance().build("/im/conversation").with(extras).navigation(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(caller).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void chatOpensWithItsTargetAndCallsTheTargetsPhone() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("targetId", "coach_7");
        extras.putString("ConversationType", "private");
        extras.putString(ImConfig.PHONE_NUMBER, "13800000000");
        Intent started = route(caller, extras);
        assertNotNull("the route reaches the chat", started);
        assertEquals(ConversationActivity.class.getName(), started.getComponent().getClassName());

        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!chat.isFinishing());
        View phone = chat.findViewById(R.id.iv_phone);
        assertEquals(View.VISIBLE, phone.getVisibility());
        phone.performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getData().toString());
    }

    @Test
    public void chatWithoutAConversationTypeCloses() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("targetId", "coach_7");
        Intent started = route(caller, extras);
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, started).setup().get();
        assertTrue(chat.isFinishing());
    }
}
