/*
 * Stand-in for the Qiyu customer service SDK (com.qiyukf.unicorn, not served by any registry here):
 * a vendor's chat service is not rebuilt. It keeps the user the app hands over and reports the
 * service as not available, so the app's entry points return without opening a chat.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;

public final class Unicorn {

    private static YSFUserInfo sUserInfo;

    private Unicorn() {
    }

    /** null logs the current user out of the chat. */
    public static synchronized boolean setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
        return true;
    }

    /** No vendor server here, so never. */
    public static boolean isServiceAvailable() {
        return false;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        throw new IllegalStateException("customer service not available");
    }
}
