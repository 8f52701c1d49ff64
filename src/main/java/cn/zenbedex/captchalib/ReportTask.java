/*
 * Carries an error from the dialog callback onto the dispatcher, where it runs as a Runnable
 * holding the code and message.
 */
package cn.zenbedex.captchalib;

import cn.zenbedex.captchalib.report2.SensorReport;

/**
 * Releases the host, records the error code on the tracker and passes the error on to the host.
 */
class ReportTask implements Runnable {
    final ValidatorCallback owner;
    final int code;
    final String message;

    ReportTask(ValidatorCallback callback, int errorCode, String errorMessage) {
        owner = callback;
        code = errorCode;
        message = errorMessage;
    }

    @Override
    public void run() {
        owner.host.release(code);
        // Codes 2114 and 1001 are logged with a true flag and their own prefix, all other codes
        // with a false flag; either way the code is appended to the event text.
        if (code == 2114 || code == 1001) {
            owner.host.tracker.addEvent(SensorReport.TYPE_ELEVEN, cn.zenbedex.captchalib.CaptchaBase.decodeString("", 44) + code, Boolean.valueOf(true)).submit();
        } else {
            owner.host.tracker.addEvent(SensorReport.TYPE_ELEVEN, cn.zenbedex.captchalib.CaptchaBase.decodeString("", 63) + code, Boolean.valueOf(false)).submit();
        }
        owner.host.notifyFailed(code, message);
    }
}
