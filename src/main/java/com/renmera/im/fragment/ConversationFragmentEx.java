/*
 * Extends the IM kit's conversation fragment. Permission results go straight to the superclass.
 * Instance state is saved only when a kit token exists, and that token is stored under
 * "RONG_TOKEN".
 */
package com.renmera.im.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;

public class ConversationFragmentEx extends ConversationFragment {
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // If outState is null or there is no token, super.onSaveInstanceState is skipped, so
        // nothing is saved for that call.
        if (outState != null && RongContext.getInstance() != null && RongContext.getInstance().getToken() != null) {
            outState.putString("RONG_TOKEN", RongContext.getInstance().getToken());
            super.onSaveInstanceState(outState);
        }
    }
}
