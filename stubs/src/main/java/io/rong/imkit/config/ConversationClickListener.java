/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit.config;

import android.content.Context;
import android.view.View;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public interface ConversationClickListener {
    boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

    boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user, String targetId);

    boolean onMessageClick(Context context, View view, Message message);

    boolean onMessageLinkClick(Context context, String link, Message message);

    boolean onMessageLongClick(Context context, View view, Message message);

    boolean onReadReceiptStateClick(Context context, Message message);
}
