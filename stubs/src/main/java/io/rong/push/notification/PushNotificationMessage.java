/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.push.notification;

import java.io.Serializable;

import io.rong.imlib.model.Conversation;

/** An offline message delivered by push. */
public class PushNotificationMessage implements Serializable {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderId;
    private String senderName;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId,
                                   String senderId, String senderName) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderId = senderId;
        this.senderName = senderName;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }
}
