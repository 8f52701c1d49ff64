/*
 * Extends the WebView chrome client so that each JavaScript console message is written to Logger.
 * The log line is the message text and its line number, joined by two strings decoded at runtime.
 * Page-load progress is passed to Tracker before the default handling runs. Two static helpers
 * rebuild constant strings: one from hex with a chained XOR, one from Base64 with a repeating key.
 * Both return null if decoding fails.
 */
package cn.zenbedex.captchalib.sensor;

import android.util.Base64;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.zenbedex.captchalib.signing.Logger;

public class ConsoleWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // When a decoder returns null, string concatenation inserts the text null instead of
        // throwing.
        String logMessage = decodeBase64Xor("") +
                consoleMessage.message() +
                decodeHexXor("", 107) +
                consoleMessage.lineNumber();
        Logger.log(logMessage);
        // Returning the superclass result keeps the default console handling after logging.
        return super.onConsoleMessage(consoleMessage);
    }


    /**
     * Decodes a hex string whose bytes are chained with a rolling XOR.
     */
    public static String decodeHexXor(String encoded, int initialKey) {
        byte[] decoded = null;

        try {
            int length = encoded.length()/2;
            decoded = new byte[length];
            char[] chars = encoded.toCharArray();

            for (int i = 0; i < length; ++i) {
                // Each pair of hex characters forms one byte, with the first character as the high
                // nibble.
                decoded[i] = (byte) ("".indexOf(chars[2 * i + 1]) | ("".indexOf(chars[2 * i]) << 4));
            }

            byte key = (byte) (initialKey ^ 0x4f);

            decoded[0] = (byte)(decoded[0] ^ 52);
            byte prev = (byte)(decoded[0]);

            // Each later byte is XORed with the key and the previous byte as it was before
            // decoding, so cur is saved before the slot is overwritten.
            for (int i = 1; i < length; i++) {
                byte cur = decoded[i];
                decoded[i] = (byte)(prev ^ decoded[i] ^ key);
                prev = cur;
            }

            String result = new String(decoded, "");
            return result;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Decodes a Base64 string XORed with a repeating key.
     */
    public static String decodeBase64Xor(String encoded) {
        try {
            byte[] data = Base64.decode(encoded, Base64.DEFAULT);
            byte[] keyData = "".getBytes();
            int i = 0;

            for (int len = data.length, keyLen = keyData.length; i < len; i++) {
                data[i] ^= keyData[i % keyLen];
            }

            return new String(data, "");
        }
        catch (Exception e) {
            return null;
        }
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        com.bytedance.applog.tracker.Tracker.onProgressChanged(this, view, newProgress);
        super.onProgressChanged(view, newProgress);
    }


}
