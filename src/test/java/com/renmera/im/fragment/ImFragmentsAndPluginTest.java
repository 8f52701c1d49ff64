package com.renmera.im.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.renmera.im.adapter.ConversationListAdapterEx;
import com.renmera.im.custom.AddClassMessageContent;
import com.renmera.im.plugin.image.ImageSelectPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.picture.PictureSelectorActivity;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The older IMKit pages through the Rong stand-in (the conversation list with the app's adapter,
 * the chat page and the token they keep), the picture button of the chat input, and the app's
 * "add class" message.
 */
@RunWith(RobolectricTestRunner.class)
public class ImFragmentsAndPluginTest {

    @Test
    public void theConversationListShowsTheConversationsOfTheDeviceAndThePagesKeepTheToken() {
        Application app = RuntimeEnvironment.getApplication();
        RongIM.init(app, "key", false);
        RongIM.connect("token-1", null);
        RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "coach-7", "coach-7",
                new Message.ReceivedStatus(0), TextMessage.obtain("hi"), null);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        ConversationListFragmentEx list = ConversationListFragmentEx.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, list).commitNow();
        ShadowLooper.idleMainLooper();
        ListView listView = (ListView) list.getView();
        assertTrue(listView.getAdapter() instanceof ConversationListAdapterEx);
        TextView row = null;
        for (int i = 0; i < listView.getAdapter().getCount() && row == null; i++) {
            TextView view = (TextView) listView.getAdapter().getView(i, null, listView);
            row = "coach-7".equals(view.getText().toString()) ? view : null;
        }
        assertNotNull("the conversation with the coach is listed", row);

        Bundle state = new Bundle();
        list.onSaveInstanceState(state);
        assertEquals("token-1", state.getString("RONG_TOKEN"));
        ConversationFragmentEx chat = new ConversationFragmentEx();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, chat).commitNow();
        assertNotNull(chat.getView());
        state = new Bundle();
        chat.onSaveInstanceState(state);
        assertEquals("token-1", state.getString("RONG_TOKEN"));
    }

    @Test
    public void thePictureButtonAsksForItsPermissionsThenOpensThePicker() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        androidx.fragment.app.Fragment page = new androidx.fragment.app.Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, page).commitNow();
        RongExtension extension = new RongExtension(activity);
        extension.bindToConversation(page, Conversation.ConversationType.PRIVATE, "coach-7");

        new ImageSelectPlugin().onClick(page, extension);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull(request);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, request.requestedPermissions);
        assertNull("no picker before the permissions", startedPicker(shadow));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        new ImageSelectPlugin().onClick(page, extension);
        assertNotNull(startedPicker(shadow));
    }

    private static android.content.Intent startedPicker(ShadowActivity shadow) {
        android.content.Intent found = null;
        for (android.content.Intent intent = shadow.getNextStartedActivity(); intent != null; intent = shadow.getNextStartedActivity()) {
            if (intent.getComponent() != null
                    && PictureSelectorActivity.class.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found;
    }

    @Test
    public void theAddClassMessageTravelsAsItsJson() {
        AddClassMessageContent message = AddClassMessageContent.obtain("上课提醒", "lekefitness://course", "去上课");
        AddClassMessageContent received = new AddClassMessageContent(message.encode());
        assertEquals("上课提醒", received.getTitle());
        assertEquals("lekefitness://course", received.getJumpUrl());
        assertEquals("去上课", received.getButton());
        assertNull(received.getImageUri());

        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        AddClassMessageContent copy = AddClassMessageContent.CREATOR.createFromParcel(parcel);
        assertEquals("上课提醒", copy.getTitle());
        assertEquals("去上课", copy.getButton());
    }
}
