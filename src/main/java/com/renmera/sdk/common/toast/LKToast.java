package com.renmera.sdk.common.toast;

import android.content.Context;

import com.renmera.sdk.common.toast.inner.ToastBuilder;

/**
 * Entry to the app's toasts: make(context) gives a builder over the default toast layout.
 */
public class LKToast {

    public static ToastBuilder make(Context context) {
        return new ToastBuilder(context);
    }
}
