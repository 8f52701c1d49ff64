/*
 * Stand-in for Rong Cloud IM (io.rong, not served by any registry here): the IM server is not
 * rebuilt. Only the members the app calls; see imkit/RongIM.java for what it does.
 */
package io.rong.imkit.conversation.messgelist.provider;

import android.widget.TextView;

import java.util.List;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.message.TextMessage;

/** Draws a text message into its row: the text goes into the row's view with the id "rc_text". */
public class TextMessageItemProvider {

    public static class MessageItemProviderConfig {
        public boolean showReadState;
    }

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    public TextMessageItemProvider() {
    }

    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, TextMessage content,
                                                UiMessage message, int position, List<UiMessage> list,
                                                IViewProviderListener<UiMessage> listener) {
        android.content.Context context = holder.itemView.getContext();
        TextView text = holder.getView(context.getResources().getIdentifier("rc_text", "id", context.getPackageName()));
        if (text != null) {
            text.setText(content.getContent());
        }
    }
}
