/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit.conversation.extension.component.plugin;

import io.rong.imlib.model.Conversation;

/** The stock "send a picture" button; it keeps the conversation it sends to. */
public class ImagePlugin implements IPluginModule {

    private Conversation.ConversationType conversationType;
    private String targetId;
}
