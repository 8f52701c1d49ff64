/*
 * Hides the owner's loading indicator and records an event, doing nothing when the owner has no
 * dialog.
 */
package cn.zenbedex.captchalib;

import cn.zenbedex.captchalib.report2.SensorReport;

class ShutdownTask implements Runnable {
    final CaptchaBase owner;

    ShutdownTask(CaptchaBase base) {
        owner = base;
    }

    @Override
    public void run() {
        if (owner.dialog != null) {
            owner.dialog.hideLoading();
            owner.tracker.addEvent(SensorReport.TYPE_SIX, "", Boolean.valueOf(true));
        }
    }
}
