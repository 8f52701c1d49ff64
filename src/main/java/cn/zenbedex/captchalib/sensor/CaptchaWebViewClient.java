/*
 * Tracks a captcha page load in a WebView and reports one outcome to the CaptchaWebView. On
 * success it runs the page's sensor callback script and passes the load time. On a load or SSL
 * error it destroys the view and sends code 3002 or 3001. A TimeoutTimer started with the page
 * sends 3003 after five seconds if neither has happened. The finished and errored flags are reset
 * at each page start and are also read by TimeoutTimer, so the first outcome wins; both the
 * success and error paths cancel the timer.
 */
package cn.zenbedex.captchalib.sensor;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenbedex.captchalib.config.ResourceKeys;
import cn.zenbedex.captchalib.signing.Logger;
import cn.zenbedex.captchalib.view.CaptchaWebView;

public class CaptchaWebViewClient extends WebViewClient {

    private static final int TIMEOUT_MS = 5000;

    private long pageStartTime = 0;
    private CountDownTimer timer;

    /**
     * These are package-private so that TimeoutTimer can check them when it expires.
     */
    boolean finished = false;
    boolean errored = false;

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log(decodeString("",10));
        pageStartTime = System.currentTimeMillis();
        finished = false;
        errored = false;

        // The timer runs for 5000 ms in total with 1000 ms ticks, and the ticks do nothing.
        timer = new TimeoutTimer(this, TIMEOUT_MS, 1000, view);
        timer.start();
    }

    public void onPageFinished(WebView view, String url) {
        Logger.log(decodeBase64Xor(""));
        if (!errored && !finished) {
            // For example, a start at 1000 and a finish at 3500 give 2500 ms, which is passed to
            // notifyTouchTime.
            long loadTime = System.currentTimeMillis() - pageStartTime;
            finished = true;
            // evaluateJavascript exists from API 19; on older versions the same javascript: URL is
            // loaded through Tracker.loadUrl.
            if (Build.VERSION.SDK_INT >= 19) {
                view.evaluateJavascript("javascript:_fmSensorInfoCbk()", null);
            } else {
                com.bytedance.applog.tracker.Tracker.loadUrl(view, "javascript:_fmSensorInfoCbk()");
            }
            if(this.timer != null){
                this.timer.cancel();
            }
            ((CaptchaWebView)view).notifyTouchTime(loadTime);
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.log(decodeString("",45));
        if (!errored && !finished) {
            errored = true;
            // The view is destroyed before notifyMessage is called, and the cast requires the view
            // to be a CaptchaWebView.
            view.destroy();
            if(this.timer != null){
                this.timer.cancel();
            }
            ((CaptchaWebView)view).notifyMessage(3002, ResourceKeys.lookupString(3002));
        }
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.log(decodeString("",77));
        // Every SSL error is cancelled, even one that arrives after the page has finished or
        // failed, so the load never proceeds past it.
        handler.cancel();
        if (!errored && !finished) {
            errored = true;
            view.destroy();
            if(this.timer != null){
                this.timer.cancel();
            }
            ((CaptchaWebView)view).notifyMessage(3001, ResourceKeys.lookupString(3001));
        }
    }

    private static final String K = "";

    // Decodes a hex string whose bytes are XOR-chained with the previous byte and a seed-derived mask.
    public static String decodeString(String encoded, int seed){
        try {
            byte[] data = new byte[encoded.length()/2];
            char[] chars = encoded.toCharArray();
            for(int index = 0; index < data.length; ++index) {
                data[index] = (byte) ((K.indexOf(chars[index * 2])) << 4 | K.indexOf(chars[index * 2 + 1]));
            }
            // This follows the same scheme as the decoder in SensorReport, with different
            // constants; for example, seed 10 gives 10 ^ 44 = 38.
            byte mask = (byte) (seed ^ 44);
            data[0] ^= 0x61;
            byte b1 = data[0];
            for(int i=1;i<data.length;i++){
                byte b2 = data[i];
                data[i] = (byte) (data[i] ^ b1 ^ mask);
                b1 = b2;
            }
            return new String(data,"utf-8");
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    // Decodes Base64 data and XORs it with a repeating key.
    public static String decodeBase64Xor(String str) {
        try {
            // Each decoded byte is XORed with the key byte at index i modulo the key length, and
            // the result is read as UTF-8. Any failure returns null.
            byte[] buffer = Base64.decode(str, Base64.DEFAULT);
            byte[] bytes = buffer;
            byte[] keyBytes = "".getBytes();
            int bLeng = bytes.length, kLeng = keyBytes.length;
            for (int i = 0; i < bLeng; i++) {
                bytes[i] = (byte) ((int) bytes[i] ^ (int) keyBytes[i % kLeng]);
            }
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
