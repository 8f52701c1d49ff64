package cn.zenbedex.captchalib.signing;

import android.util.Base64;

/**
 * 把密文字节编码为可放进请求参数的 Base64 字节。
 */
public class ByteEncoder {
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
