/*
 * Reuses the library's text message view and, after its normal binding, recolors the text by
 * direction: opaque white for sent messages and opaque black for received ones. The constructor
 * also turns on the read state display in the inherited config.
 */
package com.renmera.im.provider;

import android.widget.TextView;

import com.renmera.im.R;

import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class TextMessageColorProvider extends TextMessageItemProvider {

    public TextMessageColorProvider() {
        super();
        mConfig.showReadState = true;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder,
                                                ViewHolder parentHolder, TextMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The parent binding runs first, so the color set below is the last one applied to the
        // text view.
        super.bindMessageContentViewHolder(holder, parentHolder, content, message, position, list, listener);
        TextView textView = holder.getView(R.id.rc_text);
        if (Message.MessageDirection.SEND == message.getMessageDirection()) {
            textView.setTextColor(0xffffffff);
        } else {
            textView.setTextColor(0xff000000);
        }
    }
}
