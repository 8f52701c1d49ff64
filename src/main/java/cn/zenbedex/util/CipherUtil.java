package cn.zenbedex.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密工具
 *
 */
public class CipherUtil {
    private static final String CIPHER_ALGORITHM = StringDecoder.decode("");
    private static final String CIPHER_TRANSFORM = StringDecoder.decode("");

    /**
     * 加密
     *
     * @param data 待加密数据
     * @param key  密钥
     * @param iv   向量
     * @return 加密后数据
     */
    public static byte[] encrypt(byte[] data, String key, String iv) {
        try {
            SecretKeySpec k = new SecretKeySpec(key.getBytes(StringDecoder.decode("")), StringDecoder.decode(""));
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StringDecoder.decode("")));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            cipher.init(Cipher.ENCRYPT_MODE, k, ivSpec);
            return Base64.encode(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
