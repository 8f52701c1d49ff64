/*
 * Captcha timestamp preference key, the 60-second cooldown and a static tips flag.
 */
package com.renmera.login.api;

public class LoginConfig {
    public static final String KEY_LAST_CAPTCHA_TIME = "com.renmera.last.captcha.time";
    public static final int GET_CAPTCHA_DURATION = 60;

    public static boolean sNeedShowCaptchaTips;

}
