/*
 * Stand-in for the Qiyu customer service SDK (com.qiyukf.unicorn, not served by any registry here):
 * a vendor's chat service is not rebuilt. It keeps the user the app hands over and reports the
 * service as not available, so the app's entry points return without opening a chat.
 */
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.view.ViewGroup;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

public final class Unicorn {

    private static YSFUserInfo sUserInfo;
    private static String sLanguage;
    private static String sCountry;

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

    /** The language of the chat's own texts. */
    public static void setLocalLanguage(String language, String country) {
        sLanguage = language;
        sCountry = country;
    }

    /** No chat page while the service is not available. */
    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, ViewGroup topView) {
        if (!isServiceAvailable()) {
            return null;
        }
        return new ServiceMessageFragment();
    }
}
