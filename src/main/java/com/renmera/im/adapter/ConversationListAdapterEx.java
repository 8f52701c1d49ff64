package com.renmera.im.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The conversation list's adapter that ConversationListFragmentEx hands IMKit; its rows are IMKit's
 * own.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }
}
