/*
 * Gathers numeric codes, text constants and server address pieces as public statics that are fixed
 * once the class initialises. Each TEXT_ value is produced during class initialisation by this
 * class's own decodeXor or decodeBase64. These use the same steps as the CaptchaParams helpers but
 * different fixed key values. A failed decode leaves the constant null for the life of the
 * process. Every host field reuses SERVER_HOST, which is read from a system property at load, so
 * CAPTCHA_URL and the other endpoints follow that property as it stood when the class was first
 * used. CaptchaParams.toQueryString reads TEXT_8 and TEXT_10.
 */
package cn.zenbedex.captchalib.config;

import android.util.Base64;

// 编码常量与解码后的文本常量
public class ConfigKeys {

    public final static int CODE_4000 = 4000;
    public final static int CODE_3000 = 3000;
    public final static int CODE_5000 = 5000;
    public final static int CODE_6000_A = 6000;
    public final static int CODE_6000_B = 6000;

    /**
     * Each of these runs exactly once, in declaration order, while the class initialises.
     */
    public final static String TEXT_1 = decodeBase64("");
    public final static String TEXT_2 = decodeBase64("");
    public final static String TEXT_3 = decodeXor("", 109);
    public final static String TEXT_4 = decodeBase64("");
    public final static String TEXT_5 = decodeBase64("");
    public final static String TEXT_6 = decodeXor("", 115);
    public final static String TEXT_7 = decodeXor("", 41);
    public final static String TEXT_8 = decodeBase64("");
    public final static String TEXT_9 = decodeBase64("");
    public final static String TEXT_10 = decodeXor("", 40);
    public final static String TEXT_11 = decodeBase64("");
    public final static String TEXT_12 = decodeBase64("");
    public final static String TEXT_13 = decodeBase64(""), TEXT_14 = decodeBase64(""), TEXT_15 = decodeBase64(""), TEXT_16 = decodeBase64("");
    public final static String TEXT_17 = decodeBase64("");
    public final static String TEXT_18 = decodeBase64("");
    /**
     * Java rejects a forward reference in a static initialiser, so TEXT_19 must stay below TEXT_16
     * in order to copy its decoded value.
     */
    public final static String TEXT_19 = TEXT_16;
    public final static String TEXT_20 = decodeBase64("");
    public final static String TEXT_21 = decodeBase64("");

    // 验证码服务端地址：服务端不随应用提供，地址取自系统属性 zenbedex.captcha.host（默认本机）。
    public final static String SERVER_HOST = System.getProperty("zenbedex.captcha.host", "localhost:8091");
    public final static String HTTPS_PREFIX = "https://";
    public final static String HTTP_PREFIX = "http://";
    public final static String PRIMARY_HOST_PREFIX = "";
    public final static String PRIMARY_HOST_PREFIX_ALT = "";
    /**
     * Setting zenbedex.captcha.host after this class has loaded does not change these fields.
     */
    public final static String PRIMARY_HOST_SUFFIX = SERVER_HOST;
    public final static String PRIMARY_HOST_BACK = "";
    public final static String PRIMARY_HOST_BACK_SUFFIX = SERVER_HOST;
    public final static String SECONDARY_HOST_MAIN = SERVER_HOST;
    public final static String SECONDARY_HOST_MAIN_ALT = SERVER_HOST;
    public final static String FALLBACK_HOST_BACK = SERVER_HOST;
    public final static String URL_SUFFIX_PRIMARY = "/captcha/index.html";
    public final static String URL_SUFFIX_SECONDARY = "/captcha/init";
    public final static String URL_TAIL_TERTIARY = "/captcha/report";
    public final static String URL_TAIL_BACK = "/captcha/token";
    /**
     * Concatenates HTTP_PREFIX, SERVER_HOST and URL_SUFFIX_PRIMARY with no separator added. The
     * path supplies its own leading slash, so a host value ending in a slash yields a doubled one.
     */
    public final static String CAPTCHA_URL = HTTP_PREFIX + SERVER_HOST + URL_SUFFIX_PRIMARY;
    public final static String SEPARATOR = "/";
    public final static String SALT_SUFFIX = decodeBase64("");
    public final static String FIXED_VALUE = decodeBase64("");



    // 十六进制串转字节后，逐字节与前一个密文字节及掩码异或
    public static String decodeXor(String s, int keyMask){
        try {
            int len = s.length() / 2;

            char[] char_array = s.toCharArray();

            byte[] bs = new byte[len];

            for(int i = 0; i < len; i++){
                bs[i] = (byte) ("" .indexOf(char_array[i*2]) << 4 | "" .indexOf(char_array[i*2+1]));
            }

            // For keyMask 109 the key is 9 ^ 109 = 100.
            byte key = (byte)(9 ^ keyMask);


            // The fixed first-byte mask here is 84, not the 38 used in CaptchaParams, so the same
            // input decodes differently in the two classes.
            bs[0] ^= 84;

            byte last = bs[0];

            for(int i = 1; i < len; i++){
                byte temp = bs[i];
                bs[i] = (byte) (last ^ bs[i] ^ key);
                last = temp;
            }

            return new String(bs, "");

        } catch (Exception e){
            // Any exception prints a stack trace and yields null, which then stays in the static
            // field that requested it.
            e.printStackTrace();
            return null;
        }
    }

    // Base64 解码后与循环的密钥字节异或
    public static String decodeBase64(String s){
        try {
            byte[] base64 = Base64.decode(s, Base64.DEFAULT);
            byte[] keys = "".getBytes();
            int dataLength = base64.length;
            int keyLength = keys.length;
            for (int i = 0; i < dataLength; i++) {
                base64[i] = (byte) (base64[i] ^ keys[i%keyLength]);
            }
            return new String(base64, "");
        } catch (Exception e){
            return null;
        }
    }
}
