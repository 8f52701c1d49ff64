package com.renmera.renmera_secure_business;

import android.app.Activity;
import android.content.Context;

import cn.zenbedex.captchalib.SdkBridge;

/**
 * Start of the risk control SDK (device fingerprint), after the privacy dialog was accepted. The
 * SDK needs an Activity; the partner code is the one the captcha uses.
 */
public class RiskControl {

    static final String PARTNER_CODE = "renmera";

    private static boolean sInited;

    public static synchronized void init(Context context, boolean debug) {
        if (sInited || !(context instanceof Activity)) {
            return;
        }
        sInited = true;
        SdkBridge.init((Activity) context, PARTNER_CODE);
    }
}
