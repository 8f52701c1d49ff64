/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imlib.model;

public class Conversation {

    private final ConversationType conversationType;
    private final String targetId;
    private final boolean top;

    public Conversation(ConversationType conversationType, String targetId, boolean top) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.top = top;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public boolean isTop() {
        return top;
    }

    public enum ConversationType {
        NONE(0, "none"), PRIVATE(1, "private"), DISCUSSION(2, "discussion"), GROUP(3, "group"),
        CHATROOM(4, "chatroom"), CUSTOMER_SERVICE(5, "customer_service"), SYSTEM(6, "system");

        private final int value;
        private final String name;

        ConversationType(int value, String name) {
            this.value = value;
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public static ConversationType setValue(int code) {
            for (ConversationType type : values()) {
                if (type.value == code) {
                    return type;
                }
            }
            return PRIVATE;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB(0), NOTIFY(1);

        private final int value;

        ConversationNotificationStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
