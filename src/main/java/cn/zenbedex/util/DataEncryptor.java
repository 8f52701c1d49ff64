package cn.zenbedex.util;

/**
 * 数据加密
 *
 */
public class DataEncryptor {
    public static byte[] encrypt(byte[] datas) {
        String key = StringDecoder.decode("");
        String iv = StringDecoder.decode("");
        return CipherUtil.encrypt(datas, key, iv);
    }
}
