/*
 * Maps integer result codes to texts. lookupString switches on a code and returns one of the
 * private static texts. Those texts are decoded once, when the class initialises, by the class's
 * own decodeXor and decodeBase64. These use the same steps as the other config classes but
 * different fixed key values. Several codes share one text, and any code not named in the switch
 * gets DEFAULT_VALUE. A text whose decode throws stays null, and lookupString then returns null
 * for every code mapped to it.
 */
package cn.zenbedex.captchalib.config;

import android.util.Base64;

// 编码与对应文本的查找
public class ResourceKeys {
    /**
     * Only codes named in lookupString have their own text. CODE_503 and CODE_2202 are declared
     * here but reach the default branch.
     */
    public final static int CODE_2113 = 2113;
    public final static int CODE_9003 = 9003;
    public final static int CODE_9002 = 9002;
    public final static int CODE_3002 = 3002;
    public final static int CODE_1001 = 1001;
    public final static int CODE_503 = 503;
    public final static int CODE_2601 = 2601;
    public final static int CODE_2600 = 2600;
    public final static int CODE_2100 = 2100;
    public final static int CODE_2111 = 2111;
    public final static int CODE_2603 = 2603;
    public final static int CODE_2102 = 2102;
    public final static int CODE_9004 = 9004;
    public final static int CODE_2115 = 2115;
    public final static int CODE_2602 = 2602;
    public final static int CODE_3003 = 3003;
    public final static int CODE_2702 = 2702;
    public final static int CODE_2101 = 2101;
    public final static int CODE_4000 = 4000;
    public final static int CODE_2114 = 2114;
    public final static int CODE_3001 = 3001;
    public final static int CODE_2001 = 2001;
    public final static int CODE_2202 = 2202;
    public final static int CODE_2604 = 2604;
    public final static int CODE_2116 = 2116;
    public final static int CODE_2605 = 2605;
    public final static int CODE_2112 = 2112;
    public final static int CODE_9001 = 9001;

    // 各编码对应的文本
    private static final String KEY_4000_VALUE = decodeBase64(""); // 4000
    private static final String KEY_9001_VALUE = decodeBase64(""); // 9001
    private static final String KEY_9002_9004_VALUE = decodeXor("", 103); // 9002, 9004
    private static final String KEY_9003_VALUE = decodeBase64(""); // 9003
    private static final String DEFAULT_VALUE = decodeBase64(""); // default
    private static final String KEY_2100_VALUE = decodeBase64(""); // 2001, 2100-2102
    private static final String KEY_2702_VALUE = decodeBase64(""); // 2601-2605, 2702
    private static final String KEY_2600_VALUE = decodeBase64(""); // 2600
    private static final String KEY_1001_VALUE = decodeBase64(""); // 1001
    private static final String KEY_3001_VALUE = decodeXor("", 2); // 3001
    private static final String KEY_3002_VALUE = decodeXor("", 124); // 3002
    private static final String KEY_3003_VALUE = decodeXor("", 36); // 3003
    private static final String KEY_2111_2115_VALUE = decodeXor("", 103); // 2111, 2115, 2116
    private static final String KEY_2112_VALUE = decodeBase64(""); // 2112
    /**
     * These aliases copy fields declared above them, and Java rejects a forward reference in a
     * static initialiser, so each must stay below its source. As a result lookupString(2113)
     * returns the same text as an unknown code, and 2114 returns the same text as 1001.
     */
    private static final String KEY_2113_VALUE = DEFAULT_VALUE; // 2113
    private static final String KEY_2114_VALUE = KEY_1001_VALUE; // 2114

    /**
     * Grouped case labels fall through to one shared return, and no branch throws. The result
     * therefore depends only on the code and on which decodes succeeded at load.
     */
    public static String lookupString(int id) {
        switch (id) {
            case CODE_1001:
                return KEY_1001_VALUE;
            case CODE_2001:
            case CODE_2100:
            case CODE_2101:
            case CODE_2102:
                return KEY_2100_VALUE;
            case CODE_2600:
                return KEY_2600_VALUE;
            case CODE_2601:
            case CODE_2602:
            case CODE_2603:
            case CODE_2604:
            case CODE_2605:
                // Codes 2601 to 2605 share the text returned for 2702 just below.
                return KEY_2702_VALUE;
            case CODE_2702:
                return KEY_2702_VALUE;
            case CODE_2111:
            case CODE_2115:
            case CODE_2116:
                return KEY_2111_2115_VALUE;
            case CODE_2112:
                return KEY_2112_VALUE;
            case CODE_2113:
                return KEY_2113_VALUE;
            case CODE_2114:
                return KEY_2114_VALUE;
            case CODE_3001:
                return KEY_3001_VALUE;
            case CODE_3002:
                return KEY_3002_VALUE;
            case CODE_3003:
                return KEY_3003_VALUE;
            case CODE_4000:
                return KEY_4000_VALUE;
            case CODE_9001:
                return KEY_9001_VALUE;
            case CODE_9002:
            case CODE_9004:
                return KEY_9002_9004_VALUE;
            case CODE_9003:
                return KEY_9003_VALUE;
            // Covers every other int, so lookupString(503) or any negative code returns
            // DEFAULT_VALUE.
            default:
                return DEFAULT_VALUE;
        }
    }

    // 十六进制串转字节后，逐字节与前一个密文字节及掩码异或
    public static String decodeXor(String s, int keyMask){
        try {
            // Two characters form each byte, and an odd last character is dropped.
            int len = s.length() / 2;

            char[] char_array = s.toCharArray();

            byte[] bs = new byte[len];

            for(int i = 0; i < len; i++){
                bs[i] = (byte) ("" .indexOf(char_array[i*2]) << 4 | "" .indexOf(char_array[i*2+1]));
            }

            // For keyMask 103 the key is 88 ^ 103 = 63; for keyMask 2 it is 88 ^ 2 = 90.
            byte key = (byte)(88 ^ keyMask);


            // The fixed first-byte mask here is 10.
            bs[0] ^= 10;

            byte last = bs[0];

            for(int i = 1; i < len; i++){
                byte temp = bs[i];
                bs[i] = (byte) (last ^ bs[i] ^ key);
                last = temp;
            }

            return new String(bs, "");

        } catch (Exception e){
            // Any exception prints a stack trace and yields null, which every code mapped to that
            // text then returns.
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
            // Each decoded byte is XORed with the key byte at i % keyLength, cycling the key. Any
            // exception, including bad Base64, returns null without printing anything.
            for (int i = 0; i < dataLength; i++) {
                base64[i] = (byte) (base64[i] ^ keys[i%keyLength]);
            }
            return new String(base64, "");
        } catch (Exception e){
            return null;
        }
    }
}
