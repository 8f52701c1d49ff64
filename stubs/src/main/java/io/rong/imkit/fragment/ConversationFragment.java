/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit.fragment;

/** The older IMKit's chat page; the same empty message list as the newer one. */
public class ConversationFragment extends io.rong.imkit.conversation.ConversationFragment {
}
