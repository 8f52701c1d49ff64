/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

/** One row of the conversation list. */
public class BaseUiConversation {
    public Conversation.ConversationType conversationType;
    public String targetId;
}
