/*
 * Stand-in for the Qiyu customer service SDK's message service (not served by any registry here).
 * No vendor server is reached: a sent message fails at once (the service is not available), and it
 * stays in the local message list like one the app saves there itself.
 */
package com.qiyukf.unicorn.api.msg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageService {

    private static final List<UnicornMessage> LOCAL = new ArrayList<>();

    private MessageService() {
    }

    public static void sendMessage(UnicornMessage message) {
        if (message == null) {
            return;
        }
        message.status = UnicornMessage.Status.FAIL;
        synchronized (LOCAL) {
            LOCAL.add(message);
        }
    }

    public static void saveMessageToLocal(UnicornMessage message, boolean needNotify, boolean needRefreshUnread) {
        if (message == null) {
            return;
        }
        synchronized (LOCAL) {
            LOCAL.add(message);
        }
    }

    /** The messages of the local list, oldest first. */
    public static List<UnicornMessage> queryLocalMessages() {
        synchronized (LOCAL) {
            return Collections.unmodifiableList(new ArrayList<>(LOCAL));
        }
    }
}
