package cn.zenbedex.util;

import android.util.Base64;

/**
 * 字符串解码工具
 *
 */
public class StringDecoder {
    public static String decode(String src) {
        return new String(Base64.decode(src, Base64.NO_WRAP));
    }
}
