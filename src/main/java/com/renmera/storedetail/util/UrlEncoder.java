/*
 * Encodes a user id for use in request URLs: getEncryptedUserId shifts each character's code
 * point, then encodeURIComponent percent-encodes every character outside ALLOWED_CHARS, with
 * getHex writing the UTF-8 bytes.
 */
package com.renmera.storedetail.util;

import java.io.UnsupportedEncodingException;

/**
 * http: 请求中的编码
 */
public class UrlEncoder {

    /**
     * 编码userid并返回
     *
     * @param userid 用户id
     * @return 编码后的字符串
     */
    public static String getEncryptedUserId(String userid) {
        // The first code point is raised by the string length and each later one by its
        // predecessor's code point, so userid must be non-empty. Example: "ab" gives 97+2=99
        // ('c'), then 98+97=195 (U+00C3), which encodes to "c%C3%83".
        String str = fromCharCode(Character.codePointAt(userid, 0) + (userid.length()));
        for (int i = 1; i < userid.length(); i++) {
            str += fromCharCode(Character.codePointAt(userid, i) + Character.codePointAt(userid, i - 1));
        }
        return encodeURIComponent(str);
    }

    public static String fromCharCode(int... codePoints) {
        StringBuilder builder = new StringBuilder(codePoints.length);
        for (int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
    }

    public static final String ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()";

    public static String encodeURIComponent(String s) {
        if (s == null || "".equals(s)) {
            return s;
        }

        final int sLen = s.length();
        final StringBuilder sb = new StringBuilder(sLen * 3);
        try {
            for (int i = 0; i < sLen; i++) {
                String character = s.substring(i, i + 1);
                // Null or empty input was returned unchanged above; here a character outside the
                // allowed set becomes one %XX group per UTF-8 byte.
                if (ALLOWED_CHARS.indexOf(character) == -1) {
                    sb.append(getHex(character.getBytes("utf-8")));
                } else {
                    sb.append(character);
                }
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    private static String getHex(byte[] buf) {
        StringBuilder o = new StringBuilder(buf.length * 3);
        for (int i = 0; i < buf.length; i++) {
            // Masking turns signed bytes into 0 to 255, so byte -61 becomes 195 and prints as %C3;
            // values below 16 get a leading zero, as in %0A.
            int n = (int) buf[i] & 0xff;
            o.append("%");
            if (n < 0x10) {
                o.append("0");
            }
            o.append(Long.toString(n, 16).toUpperCase());
        }
        return o.toString();
    }


}
