/*
 * Keeps the security switch as a boolean preference that reads as on until it is explicitly turned
 * off.
 */
package com.renmera.fitness.security;

import com.renmera.sdk.common.storage.SharedPreferencesManager;

public class SecuritySwitch {

    private static final String SP_KEY_SWITCH = "security_switch";

    public static boolean isSecuritySwitchOn() {
        return SharedPreferencesManager.getInstance().getBoolean(SP_KEY_SWITCH, true);
    }

    /**
     * Stores the negation: passing true saves false, so isSecuritySwitchOn then returns false.
     */
    public static void saveSecuritySwitchOff(boolean switchOff) {
        SharedPreferencesManager.getInstance().setBoolean(SP_KEY_SWITCH, !switchOff);
    }

}
