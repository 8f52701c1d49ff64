/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit.conversation.extension.component.plugin;

/** A button of the chat input's "+" panel. */
public interface IPluginModule {
}
