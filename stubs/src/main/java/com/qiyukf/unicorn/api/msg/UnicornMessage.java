/*
 * Stand-in for the Qiyu customer service SDK's message (not served by any registry here): what a
 * message built by UnicornMessageBuilder holds, and whether it was sent.
 */
package com.qiyukf.unicorn.api.msg;

import java.io.File;

public class UnicornMessage {

    public enum Type { IMAGE, VIDEO, FILE, CUSTOM }

    public enum Status { DRAFT, SENDING, SUCCESS, FAIL }

    public final Type type;
    public final String sessionId;
    public final File file;
    public final String displayName;
    public long duration;
    public int width;
    public int height;
    public Object attachment;
    public Status status = Status.DRAFT;

    UnicornMessage(Type type, String sessionId, File file, String displayName) {
        this.type = type;
        this.sessionId = sessionId;
        this.file = file;
        this.displayName = displayName;
    }
}
