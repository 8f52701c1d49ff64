/*
 * Derives an encoded form of a user id in two passes: each character's code point is added to a
 * neighbour's to make a new string, which is then percent-encoded. getEncryptedUserId drives the
 * flow, and fromCharCode builds characters from the summed code points. encodeURIComponent, with
 * getHex, escapes each character outside ALLOWED_CHARS as UTF-8 bytes.
 */
package com.renmera.exerciseplan.util;

import java.io.UnsupportedEncodingException;

public class UserIdEncoder {

    /**
     * Letters, digits and -_.!~*'() pass through unescaped, the same set JavaScript's
     * encodeURIComponent keeps.
     */
    public static final String ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*\'()";

    //获取加密的UserId
    public static String getEncryptedUserId(String userId) {
        // The first output character is the first code point plus the id length, and an empty
        // userId throws here. For "ab": 97 + 2 = 99 gives c, then 98 + 97 = 195 gives U+00C3, and
        // the whole result encodes to c%C3%83.
        String n = fromCharCode(Character.codePointAt(userId, 0) + userId.length());
        for (int i = 1; i < userId.length(); i++) {
            n += fromCharCode(Character.codePointAt(userId, i) + Character.codePointAt(userId, i - 1));
        }
        n = encodeURIComponent(n);
        return n;

    }

    /**
     * Character.toChars yields one char or a surrogate pair per code point, so the builder size is
     * only a starting capacity.
     */
    public static String fromCharCode(final int... codePoints) {
        final StringBuilder builder = new StringBuilder(codePoints.length);
        for (final int codePoint : codePoints) {
            builder.append(Character.toChars(codePoint));
        }
        return builder.toString();
    }


    public static String encodeURIComponent(String s) {
        if (s == null || "".equals(s)) {
            return s;
        }
        int l = s.length();
        StringBuilder sb = new StringBuilder(l * 3);
        try {
            for (int i = 0; i < l; i++) {
                // Works one UTF-16 char at a time and looks it up in ALLOWED_CHARS; any other char
                // is replaced by its UTF-8 bytes in %XX form.
                String e = s.substring(i, i + 1);
                if (ALLOWED_CHARS.indexOf(e) == -1) {
                    byte[] b = e.getBytes("utf-8");
                    sb.append(getHex(b));
                    continue;
                }
                sb.append(e);
            }
            return sb.toString();
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Reached only if UTF-8 is unsupported, returning the input unescaped.
        return s;
    }

    private static String getHex(byte[] buf) {
        final StringBuilder builder = new StringBuilder(buf.length * 3);
        for (int i = 0; i < buf.length; i++) {
            // Masking turns the signed byte into 0–255; values below 0x10 get a leading zero, e.g.
            // 0x0A becomes %0A.
            int ch = buf[i] & 0xff;
            builder.append("%");
            if (ch < 0x10) {
                builder.append("0");
            }
            builder.append(Long.toString(ch, 16).toUpperCase());
        }
        return builder.toString();
    }
}
