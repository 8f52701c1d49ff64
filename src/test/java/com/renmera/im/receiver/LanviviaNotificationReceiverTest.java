package com.renmera.im.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.im.activity.ConversationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/** A tapped IM push notification (the push library's broadcast to the app's receiver) opens the chat with its sender. */
@RunWith(RobolectricTestRunner.class)
public class LanviviaNotificationReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() {
        LogisticsCenter.suspend();
    }

    private Intent push(String action) {
        return new Intent(action).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_PUSH_TYPE, PushType.HUAWEI.name())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, new PushNotificationMessage(
                        Conversation.ConversationType.PRIVATE, "coach_7", "coach_7", "王教练"));
    }

    private Intent awaitStarted() throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(10);
            }
        }
        return started;
    }

    @Test
    public void aTappedNotificationOpensTheChatWithItsSender() throws Exception {
        app.sendBroadcast(push(PushMessageReceiver.ACTION_CLICKED));
        Intent chat = awaitStarted();
        assertNotNull("the chat opens", chat);
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("coach_7", chat.getStringExtra("targetId"));
        assertEquals(String.valueOf(Conversation.ConversationType.PRIVATE.getValue()), chat.getStringExtra("type"));
    }

    @Test
    public void anArrivedMessageOpensNothing() throws Exception {
        app.sendBroadcast(push(PushMessageReceiver.ACTION_ARRIVED));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
