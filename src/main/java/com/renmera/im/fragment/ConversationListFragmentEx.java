/*
 * Conversation list fragment that keeps the parent's view creation and supplies its own adapter.
 * It saves state only while a kit token exists, putting the token under "RONG_TOKEN" before the
 * superclass saves the rest.
 */
package com.renmera.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renmera.im.adapter.ConversationListAdapterEx;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

public class ConversationListFragmentEx extends ConversationListFragment {

    /**
     * Takes no parameters, so the new fragment gets no arguments bundle.
     */
    public static ConversationListFragmentEx newInstance() {
            return new ConversationListFragmentEx();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The superclass view is returned unchanged.
        View view = super.onCreateView(inflater, container, bundle);
        return view;
    }

    /**
     * Swaps the default list adapter for ConversationListAdapterEx, which is built from the given
     * context on every call.
     */
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        return new ConversationListAdapterEx(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This is the same guard as the conversation fragment: a null outState or a missing token
        // skips the superclass save entirely.
        if (outState != null && RongContext.getInstance() != null && RongContext.getInstance().getToken() != null) {
            outState.putString("RONG_TOKEN", RongContext.getInstance().getToken());
            super.onSaveInstanceState(outState);
        }
    }
}
