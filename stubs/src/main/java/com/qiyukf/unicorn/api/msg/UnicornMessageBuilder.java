/*
 * Stand-in for the Qiyu customer service SDK's message builder (not served by any registry here):
 * builds the messages the app sends. No chat session is open while the service is not available,
 * so the session id is null.
 */
package com.qiyukf.unicorn.api.msg;

import java.io.File;

public final class UnicornMessageBuilder {

    private UnicornMessageBuilder() {
    }

    public static String getSessionId() {
        return null;
    }

    public static UnicornMessage buildImageMessage(String sessionId, File file, String displayName) {
        return new UnicornMessage(UnicornMessage.Type.IMAGE, sessionId, file, displayName);
    }

    public static UnicornMessage buildVideoMessage(File file, long duration, int width, int height, String displayName) {
        UnicornMessage message = new UnicornMessage(UnicornMessage.Type.VIDEO, getSessionId(), file, displayName);
        message.duration = duration;
        message.width = width;
        message.height = height;
        return message;
    }

    public static UnicornMessage buildFileMessage(String sessionId, String path) {
        File file = path == null ? null : new File(path);
        return new UnicornMessage(UnicornMessage.Type.FILE, sessionId, file, file == null ? null : file.getName());
    }

    public static UnicornMessage buildAppCustomMessage(Object attachment) {
        UnicornMessage message = new UnicornMessage(UnicornMessage.Type.CUSTOM, getSessionId(), null, null);
        message.attachment = attachment;
        return message;
    }
}
