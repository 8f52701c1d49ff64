/*
 * Relays calls from the captcha page, via JsBridge, to the dialog's current listener: token
 * requests, validation results, close events and the page-shown signal. Each call checks for a
 * missing listener; onGet then returns an empty string.
 */
package cn.zenbedex.captchalib.view;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenbedex.captchalib.bridge.JsBridge;
import cn.zenbedex.captchalib.config.ResourceKeys;

/**
 * Interface implementation for JavaScript callbacks from WebView captcha page.
 */
class JsCallbackHandler implements JsBridge.Listener {

    final CaptchaDialog dialog;

    JsCallbackHandler(CaptchaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String onGet(String eventJson) {
        if (dialog.listener != null) {
            return dialog.listener.getToken();
        } else {
            return "";
        }
    }

    @Override
    public void onValidate(String eventToken) {
        if (dialog.listener != null) {
            dialog.listener.onResult(eventToken);
        }
    }

    @Override
    public void onClose(String eventJson) {
        // The code is a JSON field value plus 2000, so a page value of 202 becomes 2202 and is
        // dropped with no callback; bad JSON or a non-numeric value leaves the default 2113.
        int errorCode = 2113;
        try {
            errorCode = Integer.parseInt(new JSONObject(eventJson).optString(CaptchaDialog.decodeBase64Xor(""), CaptchaDialog.decodeBase64Xor(""))) + 2000;
            if (errorCode == 2202) {
                return;
            }
        } catch (JSONException | NumberFormatException ignored) {
        }
        if (dialog.listener != null) {
            dialog.listener.onError(errorCode, ResourceKeys.lookupString(errorCode));
        }
    }

    @Override
    public void onShow() {
        if (dialog.listener != null) {
            dialog.listener.onPageReady();
        }
    }
}
