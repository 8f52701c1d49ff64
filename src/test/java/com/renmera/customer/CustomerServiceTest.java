package com.renmera.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.entry.ConnectionStaffResultEntry;
import com.qiyukf.unicorn.api.event.entry.RequestPermissionEventEntry;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.renmera.customer.customreceive.CustomReceiveActivity;
import com.renmera.customer.ui.ServiceActivity;
import com.renmera.customer.unicorn.PermissionRequestHandler;
import com.renmera.customer.unicorn.StaffConnectionHandler;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/**
 * Customer service (Qiyu): the chat page, the entrance its notifications open, and the handlers of
 * the SDK's events. The service is not available here, which the page tells and closes on.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Before
    public void setUp() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theChatPageTellsTheServiceIsUnavailableAndCloses() {
        ServiceActivity activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        assertEquals("暂时无法联系客服", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void theNotificationEntranceClosesAndForgetsTheNotification() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomReceiveActivity.class);
        intent.putExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT", "msg");
        CustomReceiveActivity activity = Robolectric.buildActivity(CustomReceiveActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertFalse(activity.getIntent().hasExtra("com.qiyukf.nim.EXTRA.NOTIFY_CONTENT"));
        // the service is not available: no chat opens
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPermissionRequestIsExplainedAndGoesOnOnlyWhenConfirmed() {
        CustomReceiveActivity activity = Robolectric.buildActivity(CustomReceiveActivity.class).create().get();
        final String[] outcome = new String[1];
        EventCallback<RequestPermissionEventEntry> callback = new EventCallback<RequestPermissionEventEntry>() {
            @Override
            public void onProcessEventSuccess(RequestPermissionEventEntry entry) {
                outcome[0] = "go on";
            }

            @Override
            public void onInterceptEvent() {
                outcome[0] = "stop";
            }
        };
        RequestPermissionEventEntry entry = new RequestPermissionEventEntry(2, Arrays.asList(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        new PermissionRequestHandler().onEvent(entry, activity, callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // both storage permissions name one thing
        assertTrue(message, message.contains("需要使用您的：存储权限"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("go on", outcome[0]);

        new PermissionRequestHandler().onEvent(new RequestPermissionEventEntry(1, Collections.singletonList("x.y")), activity, callback);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("相关权限"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("stop", outcome[0]);
    }

    @Test
    public void aStaffConnectionKeepsAMessageOnlyWhenConnected() {
        int before = MessageService.queryLocalMessages().size();
        new StaffConnectionHandler().onEvent(new ConnectionStaffResultEntry(500), RuntimeEnvironment.getApplication(), null);
        assertEquals(before, MessageService.queryLocalMessages().size());
        new StaffConnectionHandler().onEvent(new ConnectionStaffResultEntry(200), RuntimeEnvironment.getApplication(), null);
        assertEquals(before + 1, MessageService.queryLocalMessages().size());
    }
}
