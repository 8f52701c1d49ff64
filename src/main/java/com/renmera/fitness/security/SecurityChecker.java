/*
 * Lazily built singleton, via the holder class, that runs the risk-app check and then the log
 * check only while SecuritySwitch reports the switch as on.
 */
package com.renmera.fitness.security;

import android.content.Context;

import com.renmera.fitness.security.app.RiskAppDetector;
import com.renmera.fitness.security.check.LogChecker;

public class SecurityChecker {

    private SecurityChecker() {
    }

    public static final SecurityChecker getSingleInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final SecurityChecker INSTANCE = new SecurityChecker();
    }

    /**
     * Both checks are invoked in this order with the same context, and neither is invoked when the
     * switch is off.
     */
    public void checkAndLog(Context context) {
        if (SecuritySwitch.isSecuritySwitchOn()) {
            RiskAppDetector.getSingleInstance().CheckRiskAppInstalled(context);
            LogChecker.getSingleInstance().checkAndLog(context);
        }
    }
}
