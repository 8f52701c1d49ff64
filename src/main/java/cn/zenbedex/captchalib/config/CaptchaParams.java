/*
 * Holds one captcha session's identifiers, options and runtime flags as mutable fields, and
 * serialises a fixed selection of them with toQueryString, which puts separator text between the
 * values. That text comes from the static decode helpers and from ConfigKeys. toQueryString yields
 * an empty string until setPayload has stored a non-null JSONObject. resetState sets the payload
 * back to null, so after each reset a new payload must be set before a query string can be
 * produced. decodeXor and decodeBase64 are static, rebuild their text on every call, and return
 * null when decoding throws.
 */
package cn.zenbedex.captchalib.config;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

public class CaptchaParams {
    public final static int STATE_OFF = 0;
    public final static int STATE_ON = 1;
    private String sessionId;
    private String deviceId;
    private String clientId;
    private String callbackUrl;
    private String token;
    private JSONObject payload;
    /**
     * Zero until setTimeout is called; toQueryString writes it as a plain decimal.
     */
    private int timeout = 0;
    /**
     * Defaults to STATE_ON until setType is called, and is written to the query string as its int
     * value.
     */
    private int type = STATE_ON;

    private int level;
    private String extraData;
    private boolean enabled;
    private int mode;
    private boolean verified;
    private String language;

    private int errorCode;
    private boolean ready;
    private boolean visible;
    private boolean active;
    private int retryCount;
    private String baseUrl;
    private String tertiaryUrl;
    private String deviceInfo;
    private int environment;
    private int retryDelay;
    private boolean loaded;
    private boolean closed;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setTertiaryUrl(String tertiaryUrl) {
        this.tertiaryUrl = tertiaryUrl;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getToken() {
        return token;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setPayload(JSONObject payload) {
         this.payload = payload;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLevel(int level) {
        // Values outside 0 to 20 are ignored rather than clamped, so setLevel(25) leaves the
        // previous level in place, or 0 if it was never set.
        if (level < 0 || level > 20) return;
        this.level = level;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getLevel() {
        return level;
    }

    public int getMode() {
        return mode;
    }

    public String toQueryString() {
        // Without a payload nothing else is serialised, even when identifiers and token are set.
        if (payload == null) return "";
        StringBuilder query = new StringBuilder();
        // Fields are appended in a fixed order, and StringBuilder writes a null String field as
        // the text "null". The separators are decoded again on every call rather than cached.
        query.append(sessionId);
        query.append(decodeXor("", 77));
        query.append(deviceId);
        query.append(decodeXor("", 78));
        query.append(clientId);
        query.append(decodeBase64(""));
        query.append(callbackUrl);
        query.append(decodeBase64(""));
        query.append(payload.toString());
        query.append(decodeXor("", 108));
        // ConfigKeys.TEXT_8 was decoded once when ConfigKeys initialised, unlike the per-call
        // separators around it.
        query.append(ConfigKeys.TEXT_8);
        query.append(decodeXor("", 121));
        query.append(timeout);
        query.append(decodeXor("", 124));
        // Booleans are written as 1 or 0, so enabled true becomes "1".
        query.append(enabled ? 1 : 0);
        query.append(decodeBase64(""));
        query.append(type);
        query.append(decodeBase64(""));
        query.append(verified ? 1 : 0);
        // 语言参数
        query.append(decodeBase64(""));
        query.append(language);
        query.append(decodeBase64(""));
        query.append(token);
        query.append(decodeBase64(""));
        query.append(level);
        query.append(decodeXor("", 21));
        query.append(ConfigKeys.TEXT_10);
        // TextUtils.isEmpty treats null and zero length alike. In either case both the extra data
        // and its leading separator are omitted, and the string ends with TEXT_10.
        if (!TextUtils.isEmpty(extraData)) {
            query.append(decodeBase64(""));
            query.append(extraData);
        }
        return query.toString();
    }

    /**
     * Clears only runtime progress. Identifiers, token, level, mode, language and the closed and
     * loaded flags keep their values across a reset.
     */
    public void resetState() {
        active = false;
        visible = false;
        ready = false;
        payload = null;
        errorCode = 0;
        retryCount = 0;
    }
    // 十六进制串转字节后，逐字节与前一个密文字节及掩码异或
    public static String decodeXor(String s, int keyMask){
        // Reads two characters per output byte, so an odd trailing character is ignored. If
        // anything throws, it prints the stack trace and returns null.
        try {
            int len = s.length() / 2;

            char[] char_array = s.toCharArray();

            byte[] bs = new byte[len];

            for(int i = 0; i < len; i++){
                bs[i] = (byte) ("" .indexOf(char_array[i*2]) << 4 | "" .indexOf(char_array[i*2+1]));
            }

            // The per-byte key mixes a fixed value with the caller's mask; for keyMask 77 it is 22
            // ^ 77 = 91.
            byte key = (byte)(22 ^ keyMask);


            // The first byte is unmasked only with the fixed 38, never with the key.
            bs[0] ^= 38;

            byte last = bs[0];

            // Each later byte is XORed with the key and with the byte before it. For the first
            // step that is the already-decoded first byte; after that it is the saved input byte
            // in temp. With key 91 and input bytes 0x10, 0x20, 0x30 the results are 0x36, 0x4D and
            // 0x4B.
            for(int i = 1; i < len; i++){
                byte temp = bs[i];
                bs[i] = (byte) (last ^ bs[i] ^ key);
                last = temp;
            }

            return new String(bs, "");

        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    // Base64 解码后与循环的密钥字节异或
    public static String decodeBase64(String s){
        try {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which the catch
            // below turns into null.
            byte[] base64 = Base64.decode(s, Base64.DEFAULT);
            byte[] keys = "".getBytes();
            int dataLength = base64.length;
            int keyLength = keys.length;
            // The key repeats cyclically: byte i uses key byte i % keyLength, so a five-byte key
            // covers positions 0 to 4 and restarts at position 5.
            for (int i = 0; i < dataLength; i++) {
                base64[i] = (byte) (base64[i] ^ keys[i%keyLength]);
            }
            return new String(base64, "");
        } catch (Exception e){
            return null;
        }
    }
}
