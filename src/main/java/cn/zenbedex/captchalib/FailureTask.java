/*
 * Fails the captcha with code 9004, but only while the owner has neither finished nor reached a
 * ready dialog. The owner is released even when no callback is set; with one, an event is
 * submitted and onFailed gets the looked-up message.
 */
package cn.zenbedex.captchalib;

import cn.zenbedex.captchalib.config.ResourceKeys;
import cn.zenbedex.captchalib.report2.SensorReport;

class FailureTask implements Runnable {
    final CaptchaBase owner;

    FailureTask(CaptchaBase base) {
        owner = base;
    }

    @Override
    public void run() {
        if (!owner.finished && !owner.dialogReady) {
            owner.release(9004);
            if (owner.callback != null) {
                owner.tracker.addEvent(SensorReport.TYPE_EIGHT, cn.zenbedex.captchalib.CaptchaBase.decodeString("", 1), Boolean.valueOf(false)).submit();
                String errorMsg = ResourceKeys.lookupString(9004);
                // The last error text is appended only when the owner asks for it and has one, so
                // a null lastErrorMsg never reaches the message.
                if (owner.appendLastError && owner.lastErrorMsg != null) {
                    errorMsg = errorMsg + owner.lastErrorMsg;
                }
                owner.callback.onFailed(9004, errorMsg);
            }
        }
    }
}
