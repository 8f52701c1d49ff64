/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit;

import io.rong.imlib.model.Message;

/** Hooks around sending and receiving; true stops the message. */
public interface MessageInterceptor {
    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);
}
