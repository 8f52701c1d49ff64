/*
 * Encrypts bytes with DES into Base64 text and turns such Base64 text back into a string. Both
 * methods build the key the same way from a key string, so a value only decrypts with the key
 * string it was encrypted with.
 */
package com.renmera.sdk.common.patch;

import com.renmera.sdk.common.utils.Base64Utils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
    public static String encrypt(byte[] data, String key) {
        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec reads only the first 8 bytes of the key's default-charset encoding; a
            // shorter key throws, and that reaches callers as the IllegalStateException below.
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey securekey = keyFactory.generateSecret(desKey);
            Cipher cipher = Cipher.getInstance("DES");//DES/ECB/PKCS5Padding for SunJCE

            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            return Base64Utils.encode(cipher.doFinal(data));
        } catch (Exception e) {
            throw new IllegalStateException("DES encryption failed", e);
        }
    }

    public static String decrypt(String data, String desKey) {
        // Decoding runs outside the try, so anything it throws reaches the caller unwrapped rather
        // than as IllegalStateException.
        byte dataBytes[] = Base64Utils.decode(data);
        SecureRandom sr = new SecureRandom();
        try {
            DESKeySpec desKeySpec = new DESKeySpec(desKey.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey securekey = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

            // The plaintext bytes become a String in the platform default charset, so only text
            // input round-trips cleanly.
            return new String(cipher.doFinal(dataBytes));
        } catch (Exception e) {
            throw new IllegalStateException("DES decryption failed", e);
        }
    }
}
