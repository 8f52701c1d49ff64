package cn.zenbedex.util;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash 工具
 *
 */
public class HashUtil {

    /**
     * @param s 要计算摘要的字符串
     * @return 摘要的十六进制字符串
     */
    public static String hexDigest(String s) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(StringDecoder.decode(""));
            digest.reset();
            digest.update(s.getBytes(StringDecoder.decode("")));
            byte messageDigest[] = digest.digest();
            BigInteger number = new BigInteger(1, messageDigest);
            return padHex(number.toString(16));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode("");
    }

    private static String padHex(String result) {
        if (result.length() != 32) {
            return padHex(StringDecoder.decode("") + result);
        }
        return result;
    }

    public static String hexDigestShort(String s) {
        String digest = hexDigest(s);
        return digest.substring(8, 24);
    }
}
