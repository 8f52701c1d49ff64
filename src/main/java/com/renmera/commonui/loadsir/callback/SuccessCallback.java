package com.renmera.commonui.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * The content page itself: the view that the load layout wraps.
 */
public class SuccessCallback extends Callback {

    public SuccessCallback(View view, Context context, boolean reloadEnable, OnReloadListener onReloadListener) {
        super(view, context, reloadEnable, onReloadListener);
    }

    @Override
    protected int onCreateView() {
        return 0;
    }
}
