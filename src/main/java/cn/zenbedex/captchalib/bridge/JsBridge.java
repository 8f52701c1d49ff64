/*
 * Receives calls from page script in a CaptchaWebView through methods marked @JavascriptInterface,
 * passing sensor work to a SensorCollector and captcha events to a Listener. start clears and
 * configures collection, end stops sensors and returns the gathered data, and close stops sensors
 * before telling the listener. After destroy both references are null, so the sensor and listener
 * steps of later calls are skipped.
 */
package cn.zenbedex.captchalib.bridge;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import cn.zenbedex.captchalib.net.EndpointConfig;
import cn.zenbedex.captchalib.sensor.SensorCollector;
import cn.zenbedex.captchalib.signing.Logger;
import cn.zenbedex.captchalib.view.CaptchaWebView;

public class JsBridge {
    private Listener listener;
    private SensorCollector engine;

    public JsBridge(CaptchaWebView webView, Listener listener) {
        this.listener = listener;
        engine = new SensorCollector(webView);
    }

    /**
     * The constructor always creates a collector, so the first call releases it and clears both
     * fields, and any later call does nothing.
     */
    public void destroy() {
        SensorCollector collector = engine;
        if (collector != null) {
            collector.release();
            engine = null;
            listener = null;
        }
    }

    @JavascriptInterface
    public int start(int i, int j) {
        Logger.log(hexXorDecode("", 7));
        SensorCollector collector = engine;
        if (collector != null) {
            // Previously gathered data is cleared before the page's new settings are applied.
            collector.clearAll();
            engine.configure(i, j);
        }
        // Returns 2 whether or not a collector still exists.
        return 2;
    }

    @JavascriptInterface
    public String end(String jsData) {
        Logger.log(hexXorDecode("", 13));
        SensorCollector collector = engine;
        String result;
        if (collector != null) {
            // Sensors are stopped before the data is read out.
            collector.unregisterSensors();
            result = engine.collectData();
        } else {
            result = "";
        }
        // An empty or missing result, which includes every call after destroy, is replaced by a
        // fixed decoded default string.
        if (TextUtils.isEmpty(result)) {
            result = base64XorDecode("");
        }
        return result;
    }

    @JavascriptInterface
    public String get(String jsData) {
        Logger.log(hexXorDecode("", 7));
        Listener current = listener;
        // Without a listener the page gets an empty string.
        if (current != null) {
            return current.onGet(jsData);
        }
        return "";
    }

    @JavascriptInterface
    public String onValidate(String jsData) {
        Logger.log(hexXorDecode("", 35));
        Listener current = listener;
        if (current != null) {
            current.onValidate(jsData);
        }
        // The page always receives an empty string; the outcome reaches the app only through the
        // listener.
        return "";
    }

    @JavascriptInterface
    public void close(String jsData) {
        Logger.log(base64XorDecode("") + jsData);
        SensorCollector collector = engine;
        // Sensors stop even when no listener is left to notify.
        if (collector != null) {
            collector.unregisterSensors();
        }
        Listener current = listener;
        if (current != null) {
            current.onClose(jsData);
        }
    }

    @JavascriptInterface
    public void show(String jsData) {
        Logger.log(base64XorDecode(""));
        Listener current = listener;
        if (current != null) {
            current.onShow();
        }
    }

    @JavascriptInterface
    public void setType(String type){
        Logger.log(hexXorDecode("",105) + type);
        // Only the one matching type changes state; any other value is just logged.
        if(base64XorDecode("").equals(type)){
            EndpointConfig.resetConnectTimeout();
        }
    }

    // Parses a hex string into bytes and undoes the chained XOR keyed by the mask.
    public static String hexXorDecode(String hexStr,int mask){
        try {
            String hexChars = "";
            // Two hex characters form each byte, so an odd trailing character is ignored, and an
            // empty input fails at buf[0] so the method returns null.
            int len = hexStr.length() / 2;
            byte[] buf = new byte[len];
            char[] chars = hexStr.toCharArray();
            for (int k = 0; k < buf.length; k++) {
                buf[k] = (byte) ((hexChars.indexOf(chars[k * 2]) << 4) | hexChars.indexOf(chars[(k * 2) + 1]));
            }
            // For mask 7 the key is 7 ^ 0x62 = 0x65.
            byte key = (byte) (mask ^ 0x62);
            buf[0] = (byte) (buf[0] ^ 0x3f);
            byte prev = buf[0];
            for (int i = 1; i < buf.length; i++) {
                byte cur = buf[i];
                // Each byte is XORed with the key and with the previous byte as it was before
                // decoding, which prev keeps, so the chain runs over the input bytes rather than
                // the decoded ones.
                buf[i] = (byte) ((buf[i] ^ prev) ^ key);
                prev = cur;
            }
            return new String(buf, "");
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    // Decodes Base64 and XORs the result with a repeating key.
    public static String base64XorDecode(String base64Str) {
        try {
            byte[] decodedBytes = Base64.decode(base64Str, Base64.DEFAULT);
            byte[] decoded = decodedBytes;
            byte[] key = "".getBytes();
            int count = decoded.length;
            int keyLen = key.length;
            for (int i = 0; i < count; i++) {
                // The key repeats: with a 3-byte key, byte 5 is XORed with key[2] because 5 % 3 =
                // 2.
                decoded[i] ^= key[i % keyLen];
            }
            byte[] bytes = decoded;
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure, including malformed Base64, yields null instead of an exception.
            return null;
        }
    }

    /**
     * Android calls these bridge methods on a WebView background thread, not the main thread, so
     * implementations run there too.
     */
    public interface Listener {
        String onGet(String jsData);

        void onValidate(String jsData);

        void onClose(String jsData);

        void onShow();
    }
}
