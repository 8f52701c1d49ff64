/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public class Message {

    public enum MessageDirection {
        SEND, RECEIVE
    }

    /** Receipt flags of a received message; bit 8 marks one fetched again from the server. */
    public static class ReceivedStatus {
        private final int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public boolean isRetrieved() {
            return (flag & 8) == 8;
        }
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private MessageDirection messageDirection;
    private ReceivedStatus receivedStatus;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public MessageContent getContent() {
        return content;
    }

    /** The object name of the content's class (its MessageTag), null for an untagged one. */
    public String getObjectName() {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }
}
