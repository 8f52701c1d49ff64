package com.renmera.im.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * The conversation list's adapter that ConversationListFragmentEx hands IMKit; its rows are IMKit's
 * own.
 */
public class b_2 extends ConversationListAdapter {

    public b_2(Context context) {
        super(context);
    }
}
