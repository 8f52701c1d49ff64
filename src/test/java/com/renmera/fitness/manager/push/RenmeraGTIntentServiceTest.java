package com.renmera.fitness.manager.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.MainActivity;
import com.renmera.fitness.main.userlevel.activity.MyLevelActivity;
import com.renmera.log.ShadowMMKV;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.storage.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A Getui message handed to the app's intent service: a notification whose tap opens the screen the payload names. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = {"com.tencent.mmkv", "com.umeng.commonsdk"})
public class RenmeraGTIntentServiceTest {

    private static final String PAYLOAD = "{\"msgid\":\"1001\",\"taskid\":\"T7\",\"message_type\":\"1\",\"send_type\":\"1\","
            + "\"title\":\"等级提升\",\"content\":\"点击查看你的新等级\",\"extra\":\"{}\","
            + "\"ext\":\"lekefitness://app.renmera.com/userLevel/showLevelValue?from=push\"}";

    @After
    public void tearDown() {
        com.renmera.fitness.interceptor.RouterTestSupport.forgetAppKey();
        RouterTestSupport.stop();
    }

    @Test
    public void messageShowsNotificationWhoseTapOpensThePayloadsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppKeyReader.getInstance().setValue("fitness");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RouterTestSupport.start(app);
        shadowOf(app).clearNextStartedActivities();

        RenmeraGTIntentService service = Robolectric.buildService(RenmeraGTIntentService.class).create().get();
        service.onReceiveMessageData(service, new GTTransmitMessage("T7", "1001", PAYLOAD.getBytes(StandardCharsets.UTF_8)));
        ShadowLooper.idleMainLooper();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        Notification notification = shown.get(shown.size() - 1);
        assertEquals("等级提升", shadowOf(notification).getContentTitle().toString());
        assertEquals("点击查看你的新等级", shadowOf(notification).getContentText().toString());

        // the tap hands the notification's intent to the push intent handler
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RenmeraPushIntentHandleService.class.getName(), tap.getComponent().getClassName());
        assertEquals("T7", tap.getStringExtra("task_id"));
        assertEquals("1001", tap.getStringExtra("message_id"));
        RenmeraPushIntentHandleService handler = Robolectric.buildService(RenmeraPushIntentHandleService.class, tap).create().get();
        handler.onHandleIntent(tap);

        Intent opened = RouterTestSupport.awaitStartedActivity(main, 5000);
        assertEquals(MyLevelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("push", opened.getStringExtra("from"));
    }

    @Test
    public void tapWithoutTheMainScreenStartsTheAppFromItsSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's screens are gone (AppManager's stack outlives a test's application)
        AppManager.activityStack.clear();
        Intent tap = RenmeraPushIntentHandleService.getIntentOfActionDoRoute(new RenmeraPushIntentHandleService.RouteMeta(
                "lekefitness://app.renmera.com/userLevel/showLevelValue", "1002", "{}", "T8"), null, app);
        RenmeraPushIntentHandleService handler = Robolectric.buildService(RenmeraPushIntentHandleService.class, tap).create().get();
        handler.onHandleIntent(tap);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.renmera.fitness.main.SplashActivity", started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
