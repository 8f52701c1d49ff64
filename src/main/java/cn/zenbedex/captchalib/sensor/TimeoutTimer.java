/*
 * Counts down a CaptchaWebViewClient's page-load timeout. When it expires, it destroys the WebView
 * and reports code 3003, unless the client has already recorded success or an error.
 */
package cn.zenbedex.captchalib.sensor;

import android.os.CountDownTimer;
import android.webkit.WebView;

import cn.zenbedex.captchalib.config.ResourceKeys;
import cn.zenbedex.captchalib.signing.Logger;
import cn.zenbedex.captchalib.view.CaptchaWebView;

class TimeoutTimer extends CountDownTimer {

    TimeoutTimer(CaptchaWebViewClient client, long millisInFuture, long countDownInterval, WebView webview) {
        super(millisInFuture, countDownInterval);
        this.host = client;

        this.webView = webview;
    }

    @Override
    public void onFinish() {
        // The client normally cancels the timer on success or error; this check covers a callback
        // that still arrives afterwards.
        if (!this.host.finished && !this.host.errored) {
            Logger.log(CaptchaWebViewClient.decodeString("",86));
            // A null view skips both the destroy call and the notification.
            if(this.webView != null) {
                this.webView.destroy();
                ((CaptchaWebView)this.webView).notifyMessage(3003, ResourceKeys.lookupString(3003));
            }
        }
    }

    private final CaptchaWebViewClient host;
    private final WebView webView;

    @Override
    public void onTick(long millisUntilFinished) {
    }
}
