/*
 * Sends one error report to a URL as a form body. report has buildPayload collect app identity
 * from AppInfo, device build fields, a hash of the build fingerprint, the network type, a
 * timestamp and a compressed text block holding a device summary plus the error stack. postForm
 * joins the non-empty values into encoded key and value pairs, and sendRequest writes them over
 * HttpURLConnection. Keys, separators, the charset and the request method are produced at run time
 * by decodeBase64Xor and decodeHexXor rather than written as literals. The boolean that report
 * returns comes from sendRequest, or is false when building the payload fails.
 */
package cn.zenbedex.captchalib.report;

import android.text.TextUtils;
import android.util.Base64;
import android.util.StringBuilderPrinter;

import cn.zenbedex.captchalib.monitor.util.ByteCompressor;
import cn.zenbedex.captchalib.monitor.util.HashUtils;
import cn.zenbedex.captchalib.monitor.util.NetworkTypeDetector;
import cn.zenbedex.captchalib.device.AppInfo;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReportClient {
    /**
     * Decoded once when the class loads and used as the HTTP method for every request.
     */
    private static String requestMethod = decodeBase64Xor("");

    private static int httpOk = 200;

    /**
     * report always passes this fixed value as the log type; the source type derived from AppInfo
     * goes into a separate field.
     */
    private static int sourceType = 2;

    private static HashMap<String, String> buildPayload(String errorStack, int logType)
            throws UnsupportedEncodingException {
        // The initial capacity of 15 matches the 15 entries added below.
        HashMap<String, String> payload = new HashMap<>(15);
        payload.put(decodeBase64Xor(""), AppInfo.getHostPackage());
        payload.put(decodeBase64Xor(""), AppInfo.getAppKey());
        payload.put(decodeBase64Xor(""), AppInfo.getPackageName());
        payload.put(decodeHexXor("", 100), AppInfo.getVersionName());
        payload.put(decodeBase64Xor(""), decodeHexXor("", 126));
        payload.put(decodeBase64Xor(""), android.os.Build.BRAND);
        payload.put(decodeBase64Xor(""), android.os.Build.MODEL);
        payload.put(decodeHexXor("", 81), String.valueOf(android.os.Build.VERSION.SDK_INT));

        String abis = AppInfo.getSupportedAbis();
        payload.put(decodeHexXor("", 83), abis);

        String fingerprint = android.os.Build.FINGERPRINT;
        // Only this hash of the fingerprint is sent, and the same hash also starts the first line
        // of the compressed block.
        final String hashFp = HashUtils.hash(fingerprint);
        payload.put(decodeBase64Xor(""), hashFp);

        payload.put(decodeBase64Xor(""), String.valueOf(AppInfo.getSourceType()));

        payload.put(decodeBase64Xor(""), String.valueOf(logType));

        long currentTime = System.currentTimeMillis();
        payload.put(decodeBase64Xor(""), String.valueOf(currentTime));

        String networkType2 = NetworkTypeDetector.getNetworkType2();
        payload.put(decodeBase64Xor(""), networkType2);

        // The block has three lines: the fingerprint hash with the network type, then brand,
        // model, release and ABIs, then the raw stack. StringBuilderPrinter ends each line with a
        // newline.
        StringBuilder builder = new StringBuilder();
        StringBuilderPrinter printer = new StringBuilderPrinter(builder);
        printer.println(hashFp + decodeHexXor("", 101) + networkType2);
        printer.println(android.os.Build.BRAND + decodeBase64Xor("") + android.os.Build.MODEL
                + decodeBase64Xor("") + android.os.Build.VERSION.RELEASE
                + decodeBase64Xor("") + abis);
        printer.println(errorStack);
        // The compressed bytes are turned back into a String with a decoded charset so they can be
        // sent as an ordinary form value.
        String compressStack = new String(ByteCompressor.compress(builder.toString().getBytes()),
                decodeHexXor("", 19));
        payload.put(decodeHexXor("", 91), compressStack);
        return payload;
    }

    private static boolean postForm(String requestUrl, Map<String, String> payload) {
        StringBuilder content = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = payload.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String value = entry.getValue();
            // Entries whose value is null or empty are dropped entirely, key included.
            if (!TextUtils.isEmpty(value)) {
                try {
                    // If encoding throws, the raw value is appended unencoded.
                    value = URLEncoder.encode(value, decodeHexXor("", 126));
                } catch (Throwable e) {
                    // nothing to do
                }

                content.append(entry.getKey());
                content.append(decodeHexXor("", 13));
                content.append(value);
                content.append(decodeBase64Xor(""));
            }
        }
        // Removes the single separator appended after the last pair. When every value was empty,
        // nothing is removed and an empty body is sent.
        if (content.length() > 0) {
            content.deleteCharAt(content.length() - 1);
        }
        boolean ok = false;
        try {
            ok = sendRequest(new URL(requestUrl), requestMethod,
                    content.toString().getBytes(decodeBase64Xor("")));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ok;
    }

    private static boolean sendRequest(URL url, String method, byte[] data) {
        OutputStream out = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // The 10-second connect and read timeouts bound how long one report call can block its
            // thread.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod(method);
            out = urlConnection.getOutputStream();
            out.write(data);
            out.flush();
            // Only an exact 200 counts as success. For example, a 204 or a 302 returns false. The
            // connection is disconnected only on this path.
            if (urlConnection.getResponseCode() == httpOk) {
                urlConnection.disconnect();
                return true;
            }
            return false;
        } catch (Throwable e) {
            // a failure while sending still counts as done
        } finally {
            // Runs on every path, including the returns inside the try, so the output stream is
            // always closed.
            NetworkTypeDetector.closeQuietly(out);
        }
        return true;
    }

    public static boolean report(String url, String message) {
        try {
            // Only UnsupportedEncodingException from building the payload is caught here, and it
            // leads to false.
            return postForm(url, buildPayload(message, sourceType));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the input two characters at a time, taking each character's index in hexDigits as a
     * 4-bit value. A trailing odd character is ignored. It then undoes a chained XOR. Any
     * exception prints its stack trace and yields null.
     */
    public static String decodeHexXor(String encoded, int key) {
        String charsetName = "";
        String hexDigits = "";
        try {
            int len = encoded.length() / 2;
            char[] encodedChars = encoded.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0, k = 0; i < len; i++) {
                int h = hexDigits.indexOf(encodedChars[k++]) << 4;
                int l = hexDigits.indexOf(encodedChars[k++]);
                data[i] = (byte)(h | l);
            }

            byte pi = (byte)(0x54 ^ key);
            // The first byte is restored with a fixed XOR alone. The second byte is then chained
            // to this restored first byte, and every later byte to the previous still-encoded
            // byte, each also XORed with pi.
            data[0] ^= 6;
            for (int i = 1, pj = data[0]; i < data.length; i++) {
                byte cj = data[i];
                data[i] = (byte)(pj ^ cj ^ pi);
                pj = cj;
            }
            return new String(data, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the input and XORs each byte with the key bytes, repeating the key
     * cyclically. Any exception is swallowed and null is returned.
     */
    public static String decodeBase64Xor(String encode) {
        String key = "";
        try {
            byte[] x = Base64.decode(encode, Base64.DEFAULT);
            int xlen = x.length;
            byte[] y = key.getBytes();
            int ylen = y.length;
            for (int i = 0; i < xlen; i++) {
                x[i] ^= y[i % ylen];
            }

            return new String(x, "");
        } catch (Exception e) { }
        return null;
    }
}
