package cn.zenbedex.captchalib.network;

import android.os.Looper;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import cn.zenbedex.captchalib.net.EndpointConfig;
import cn.zenbedex.captchalib.signing.IoUtils;
import cn.zenbedex.captchalib.signing.TaskDispatcher;

public class HttpClient {

    private static final String HTTPS_PROTOCOL = decryptBase64String("");

    private static final HostnameVerifier HOSTNAME_VERIFIER = new EndpointHostnameVerifier();

    private static final int HTTP_OK = 200;

    private static SSLSocketFactory originalSocketFactory = null;

    /**
     * Callback interface for HTTP response handling.
     */
    public interface ResponseCallback {
        /**
         * Called on successful HTTP response.
         *
         * @param responseBody the response body
         */
        void onSuccess(String responseBody);

        /**
         * Called on HTTP failure.
         *
         * @param statusCode   HTTP status code (or -1 for transport errors)
         * @param errorMessage error description
         */
        void onFailure(int statusCode, String errorMessage);
    }

    /**
     * Sends URL-encoded parameters to the given URL.
     *
     * @param urlString target URL
     * @param params    key-value parameters
     * @param callback  response handler
     */
    public static void post(String urlString, Map<String, String> params, ResponseCallback callback) {
        try {
            URL url = new URL(urlString);

            // Build the encoded body
            StringBuilder formBody = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                String encodedValue = URLEncoder.encode(
                        entry.getValue(), decryptBase64String(""));
                formBody.append(entry.getKey()).append(decryptBase64String(""))
                        .append(encodedValue).append(decryptBase64String(""));
            }
            if (formBody.length() > 0) {
                formBody.deleteCharAt(formBody.length() - 1);
            }

            byte[] requestBody = formBody.toString().getBytes(decryptString("", 37));

            // If running on main thread, dispatch network call to async executor
            String currentThreadName = Thread.currentThread().getName();
            String mainThreadName = Looper.getMainLooper().getThread().getName();
            if (currentThreadName.equals(mainThreadName)) {
                TaskDispatcher.executeAsync(new RequestTask(url, requestBody, callback));
            } else {
                executeRequest(url, requestBody, callback);
            }

        } catch (MalformedURLException e) {
            if (callback != null) {
                callback.onFailure(-1, e.getMessage());
            }
        } catch (UnsupportedEncodingException e) {
            if (callback != null) {
                callback.onFailure(-1, e.getMessage());
            }
        }
    }

    /**
     * Performs the actual HTTP request on the calling thread.
     */
    static String executeRequest(URL url, byte[] body, ResponseCallback callback) {
        StringBuilder response = new StringBuilder();
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader bufferedReader = null;

        try {
            // Install the SSL context used for this request
            installSslContext();

            connection = openConnection(url);
            configureConnection(connection);
            connection.setRequestMethod(decryptString("", 121));

            outputStream = connection.getOutputStream();
            outputStream.write(body);
            outputStream.flush();

            int responseCode = connection.getResponseCode();

            if (responseCode != HTTP_OK) {
                notifyFailure(callback, responseCode, decryptBase64String(""));
                return response.toString();
            }

            inputStream = connection.getInputStream();
            inputReader = new InputStreamReader(inputStream, decryptBase64String(""));
            bufferedReader = new BufferedReader(inputReader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                response.append(line);
            }

            notifySuccess(callback, response.toString());

        } catch (ConnectException e) {
            notifyFailure(callback, -1, e.getMessage());
        } catch (SocketTimeoutException e) {
            notifyFailure(callback, -1, e.getMessage());
        } catch (UnsupportedEncodingException e) {
            notifyFailure(callback, -1, e.getMessage());
        } catch (ProtocolException e) {
            notifyFailure(callback, -1, e.getMessage());
        } catch (IOException e) {
            notifyFailure(callback, -1, e.getMessage());
        } catch (Exception e) {
            notifyFailure(callback, -1, e.getMessage());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(originalSocketFactory);
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(inputReader);
        }

        return response.toString();
    }

    /**
     * Installs a fresh SSL context that uses the platform's default trust managers,
     * remembering the previous default socket factory.
     */
    private static void installSslContext() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance(decryptString("", 118));
        sslContext.init(null, null, new SecureRandom());
        originalSocketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }

    /**
     * Opens an HTTP or HTTPS connection based on the URL protocol.
     */
    private static HttpURLConnection openConnection(URL url) throws IOException {
        if (HTTPS_PROTOCOL.equals(url.getProtocol().toLowerCase())) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);
            httpsConnection.setHostnameVerifier(HOSTNAME_VERIFIER);
            return httpsConnection;
        }
        return (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
    }

    /**
     * Configures connection timeouts and enables output.
     */
    private static void configureConnection(HttpURLConnection connection) {
        connection.setConnectTimeout(EndpointConfig.getTimeout());
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
    }

    /**
     * Posts a failure callback through the task dispatcher.
     */
    private static void notifyFailure(ResponseCallback callback, int statusCode, String message) {
        if (callback != null) {
            TaskDispatcher.postToMainThread(new FailureNotifier(callback, statusCode, message));
        }
    }

    /**
     * Posts a success callback through the task dispatcher.
     */
    private static void notifySuccess(ResponseCallback callback, String responseBody) {
        if (callback != null) {
            TaskDispatcher.postToMainThread(new SuccessNotifier(callback, responseBody));
        }
    }

    /**
     * Decodes a string encoded as two characters per byte and XOR-deobfuscates it.
     *
     * @param cipherHex encoded cipher text
     * @param key       value mixed into the XOR key byte
     * @return decoded plain text, or null on failure
     */
    public static String decryptString(String cipherHex, int key) {
        try {
            int length = cipherHex.length() / 2;
            char[] hexChars = cipherHex.toCharArray();
            byte[] bytes = new byte[length];

            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) ("".indexOf(hexChars[i * 2]) << 4 | "".indexOf(hexChars[i * 2 + 1]));
            }

            byte xorKey = (byte) (key ^ 0x41);
            bytes[0] ^= 0x6B;
            // Each byte is XORed with the previous encoded byte and the key
            byte previous = bytes[0];
            for (int i = 1; i < length; i++) {
                byte saved = bytes[i];
                bytes[i] = (byte) (previous ^ bytes[i] ^ xorKey);
                previous = saved;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes a Base64 string and XOR-decrypts it against a fixed key.
     *
     * @param base64Cipher Base64-encoded cipher text
     * @return decoded plain text, or null on failure
     */
    public static String decryptBase64String(String base64Cipher) {
        try {
            byte[] encrypted = Base64.decode(base64Cipher, 0);
            int length = encrypted.length;
            byte[] keyBytes = "".getBytes();
            int keyLen = keyBytes.length;
            for (int i = 0; i < length; i++) {
                encrypted[i] = (byte) (encrypted[i] ^ keyBytes[i % keyLen]);
            }
            return new String(encrypted, "");
        } catch (Exception e) {
            return null;
        }
    }
}
