package com.renmera.im.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Chat notifications from two senders: each one opens its own sender's chat. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void eachSendersNotificationOpensThatSendersChat() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);

        NotificationHelper.sendNotice(app, "Coach A", "hi", "coach_1", "1");
        NotificationHelper.sendNotice(app, "Coach B", "hello", "coach_2", "1");

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Map<String, String> targets = new HashMap<>();
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            targets.put(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)),
                    shadowOf(n.contentIntent).getSavedIntent().getStringExtra("targetId"));
        }
        assertEquals("coach_1", targets.get("Coach A"));
        assertEquals("coach_2", targets.get("Coach B"));
    }
}
