/*
 * Receives events from the captcha dialog for a CaptchaBase and either handles them inline or
 * hands them to TaskDispatcher as Runnables. Errors go through ReportTask, results through
 * SuccessTask and page readiness through ReadyTask, while getToken, onClose and onTimeout run on
 * the calling thread. The shared captchaParams holds the ready, loaded and closed flags these
 * methods read and set.
 */
package cn.zenbedex.captchalib;

import cn.zenbedex.captchalib.net.EndpointConfig;
import cn.zenbedex.captchalib.network.HttpClient;
import cn.zenbedex.captchalib.report2.SensorReport;
import cn.zenbedex.captchalib.signing.SignatureUtils;
import cn.zenbedex.captchalib.signing.TaskDispatcher;
import cn.zenbedex.captchalib.view.CaptchaDialog;

import java.util.Map;

class ValidatorCallback implements CaptchaDialog.CaptchaListener {
    final CaptchaBase host;

    ValidatorCallback(CaptchaBase base) {
        host = base;
    }

    @Override
    public void onError(int code, String message) {
        TaskDispatcher.dispatch(new ReportTask(this, code, message));
    }

    @Override
    public String getToken() {
        // Without ready params the dialog gets an empty token and a false event is submitted;
        // otherwise the params are marked loaded before the token is returned.
        if (host.captchaParams.isReady()) {
            host.captchaParams.setLoaded(true);
            String token = host.captchaParams.getToken();
            host.tracker.addEvent(SensorReport.TYPE_ELEVEN, cn.zenbedex.captchalib.CaptchaBase.decodeString("", 36) + token, Boolean.valueOf(true)).submit();
            return token;
        } else {
            host.tracker.addEvent(SensorReport.TYPE_ELEVEN, cn.zenbedex.captchalib.CaptchaBase.decodeString("", 23), Boolean.valueOf(false)).submit();
            return "";
        }
    }

    @Override
    public void onResult(String validateResult) {
        TaskDispatcher.dispatch(new SuccessTask(this, validateResult));
    }

    @Override
    public void onClose() {
        host.tracker.addEvent(SensorReport.TYPE_FOUR, cn.zenbedex.captchalib.CaptchaBase.decodeBase64String(""), Boolean.valueOf(true));
        // The dialog state is updated only on the first close after the params are ready, since
        // closed is set right after and blocks repeat calls.
        if (host.captchaParams.isReady() && !host.captchaParams.isClosed()) {
            host.updateDialogState();
        }
        host.captchaParams.setClosed(true);
    }

    @Override
    public void onTimeout(long loadTime) {
        Map deviceInfoMap = SignatureUtils.buildInfoMap(host.captchaParams);
        // The load time is stored as a decimal string, so 1500 becomes "1500", and the map is
        // posted with no response handler.
        deviceInfoMap.put(cn.zenbedex.captchalib.CaptchaBase.decodeString("", 82), loadTime + "");
        HttpClient.post(EndpointConfig.getTertiaryUrl(), deviceInfoMap, null);
    }

    @Override
    public void onPageReady() {
        host.tracker.addEvent(SensorReport.TYPE_ELEVEN, cn.zenbedex.captchalib.CaptchaBase.decodeBase64String(""), Boolean.valueOf(true));
        // The ready event is recorded here, and showing the dialog is left to ReadyTask on the
        // dispatcher.
        TaskDispatcher.dispatch(new ReadyTask(this));
    }
}
