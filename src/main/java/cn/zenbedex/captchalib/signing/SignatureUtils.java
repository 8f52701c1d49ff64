/*
 * Builds the parameter maps a captcha client sends: a signed map from buildSignParams and a plain
 * info map, plus a check for any connected network. buildSignParams stamps a fresh session id from
 * the device id and assembles two composite strings, then hashes them together. It then derives a
 * key and IV from the session id and encrypts several values with them. encrypt, digestHex,
 * toHexString and appendTimestamp are the helpers it chains. The static cipher settings are
 * decoded once when the class loads and are shared by every encrypt call. buildInfoMap only reads
 * p.getSessionId(), so it carries the new id only if buildSignParams ran first.
 */
package cn.zenbedex.captchalib.signing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import cn.zenbedex.captchalib.SdkBridge;
import cn.zenbedex.captchalib.config.CaptchaParams;
import cn.zenbedex.captchalib.config.ConfigKeys;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SignatureUtils {
    /**
     * encrypt uses these settings as its charset, transformation and key algorithm, while
     * cipherKey and cipherIv are used only to encrypt the salt.
     */
    private static final String charsetName = base64XorDecode("");
    private static final String cipherTransformation = base64XorDecode("");
    private static final String keyAlgorithm = unscramble("", 28);
    private static final String cipherKey = base64XorDecode("");
    private static final String cipherIv = base64XorDecode("");
    private static final String saltPrefix = base64XorDecode("");

    /**
     * Returns true at the first network that reports connected. A null manager, or no connected
     * network, gives false. Only API 22 and above walk Network objects; API 21 and below use the
     * older NetworkInfo array.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService("");
        if (cm != null) {
            if (Build.VERSION.SDK_INT > 21) {
                Network[] networks = cm.getAllNetworks();
                for (Network n : networks) {
                    NetworkInfo ni = cm.getNetworkInfo(n);
                    if (ni != null && ni.isConnected()) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] infos = cm.getAllNetworkInfo();
                for (NetworkInfo i : infos) {
                    if (i != null && i.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Map buildSignParams(CaptchaParams p) {
        Map mp = new HashMap(8);
        // This overwrites the session id on p on every call, so p is changed as a side effect, and
        // the substring steps below parse this new value.
        p.setSessionId(SignatureUtils.appendTimestamp(p.getDeviceId()));
        String enc0 = null;
        try {
            // If encrypting the salt fails, enc0 stays null and StringBuilder appends the four
            // characters "null" in its place.
            enc0 = encrypt((saltPrefix + ConfigKeys.SALT_SUFFIX).getBytes(), cipherKey, cipherIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The 7 random bytes later become the hex token, and the 8 random bytes become the tail of
        // the signature.
        Random random = new Random();
        byte[] tokenBytes = new byte[7];
        byte[] suffixBytes = new byte[8];
        random.nextBytes(tokenBytes);
        random.nextBytes(suffixBytes);
        StringBuilder builder = new StringBuilder();
        builder.append(enc0);
        builder.append(unscramble("", 45));
        builder.append(p.getSessionId());
        builder.append(unscramble("", 101));
        builder.append(p.getDeviceId());
        builder.append(unscramble("", 127));
        builder.append(p.getClientId());
        // The extra-data segment and its separator are added only when extra data is non-empty.
        if (!TextUtils.isEmpty(p.getExtraData())) {
            builder.append(unscramble("", 125));
            builder.append(p.getExtraData());
        }
        // parse3 and parse4 go into the map as they are and are also joined with a separator to
        // form the input that ret1 hashes.
        String parse3 = builder.toString();
        builder.delete(0, builder.length());
        builder.append(p.getToken());
        builder.append(base64XorDecode(""));
        builder.append(unscramble("", 44));
        builder.append(unscramble("", 8));
        builder.append(appendTimestamp(String.valueOf(p.getType())));
        String parse4 = builder.toString();
        builder.delete(0, builder.length());
        String ret1 = null;
        try {
            builder.append(parse3);
            builder.append(base64XorDecode(""));
            builder.append(parse4);
            ret1 = SignatureUtils.digestHex(builder.toString().getBytes(unscramble("", 77)));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // If the separator is absent, indexOf gives -1, the +1 makes it 0, and the tail is the
        // whole session id. A tail shorter than 18 characters makes the next substring throw
        // StringIndexOutOfBoundsException outside any try.
        String parse5 = p.getSessionId().substring(p.getSessionId().indexOf(base64XorDecode("")) + 1);
        // parse6 is the key and parse7 the IV for all three encryptions below, so the key changes
        // with each session id.
        String parse6 = base64XorDecode("") + parse5.substring(10, 18);
        String parse7 = base64XorDecode("");
        builder.delete(0, builder.length());
        String encryptedDigest = null;
        String ret2 = null;
        String heuristicToken = null;
        String verifyCode = null;
        String signature = null;
        // Each step depends on the previous one succeeding; a failure leaves the remaining values null.
        try {
            builder.append(ret1);
            builder.append(unscramble("", 25));
            builder.append(unscramble("", 52));
            builder.append(unscramble("", 67));
            builder.append(base64XorDecode(""));
            builder.append(base64XorDecode(""));
            builder.append(unscramble("", 104));
            encryptedDigest = encrypt(builder.toString().getBytes(), parse6, parse7);
            builder.delete(0, builder.length());
            ret2 = encrypt(base64XorDecode("").getBytes(), parse6, parse7);
            heuristicToken = SignatureUtils.toHexString(tokenBytes);
            // verifyCode encrypts the hex token. Its digest, followed by the hex of the 8 suffix
            // bytes, forms the signature.
            verifyCode = encrypt(("" + heuristicToken).getBytes(), parse6, parse7);
            builder.append(SignatureUtils.digestHex(verifyCode.getBytes()));
            builder.append(SignatureUtils.toHexString(suffixBytes));
            signature = builder.toString();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Every key is put even when its value is null, since HashMap allows null values. A failed
        // step therefore appears as a null entry rather than a missing key.
        mp.put(unscramble("", 120), parse3);
        mp.put(unscramble("", 110), parse4);
        mp.put(unscramble("", 102), encryptedDigest);
        mp.put(base64XorDecode(""), ret2);
        mp.put(base64XorDecode(""), ConfigKeys.FIXED_VALUE);
        mp.put(base64XorDecode(""), verifyCode);
        mp.put(unscramble("", 8), signature);
        mp.put(base64XorDecode(""), heuristicToken + base64XorDecode("") + SdkBridge.getEid());
        mp.put(base64XorDecode(""), String.valueOf(p.getMode()));
        return mp;
    }

    /**
     * A null or empty id gives the empty string. Otherwise one substring is removed wherever it
     * occurs, then the result is followed by a separator, the current time in milliseconds,
     * another separator and the hex of 7 random bytes, so calls within one millisecond still
     * differ.
     */
    public static String appendTimestamp(String userId) {
        String ret = "";
        if (!TextUtils.isEmpty(userId)) {
            Random random = new Random();
            byte[] randomBytes = new byte[7];
            random.nextBytes(randomBytes);
            ret = userId.replace(unscramble("", 1), "") + unscramble("", 57) + (System.currentTimeMillis()) + unscramble("", 91) + SignatureUtils.toHexString(randomBytes);
        }
        return ret;
    }

    /**
     * Null content or a null key returns the empty string without encrypting. A null iv with a
     * non-null key throws NullPointerException at iv.getBytes. Mode 1 is Cipher.ENCRYPT_MODE.
     */
    private static String encrypt(byte[] content, String key, String iv) throws Exception {
        if (content != null && key != null) {
            SecretKeySpec skey = new SecretKeySpec(key.getBytes(charsetName), keyAlgorithm);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes(charsetName));
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(1, skey, ivParameterSpec);
            // The ciphertext is encoded by ByteEncoder, decoded in the configured charset, and one
            // substring is stripped from it.
            return new String(ByteEncoder.encode(cipher.doFinal(content)), charsetName).replace(unscramble("", 35), "");
        }
        return "";
    }

    /**
     * A null buffer, or an unavailable digest algorithm, returns the empty string.
     */
    public static String digestHex(byte[] buffer) {
        String ret = "";
        if (buffer == null) {
            return ret;
        }
        try {
            MessageDigest msgDigest = MessageDigest.getInstance(base64XorDecode(""));
            msgDigest.reset();
            msgDigest.update(buffer);
            byte[] messageDigest = msgDigest.digest();
            // Signum 1 makes the digest a positive number, so the hex has no minus sign but loses
            // leading zero digits. For example, a digest starting with byte 0x0A yields "a..." and
            // is one digit short, which the loop below pads.
            BigInteger bigInt = new BigInteger(1, messageDigest);
            ret = bigInt.toString(16).toLowerCase();
            if (ret == null) return "";
            while (ret.length() < 32) {
                ret = base64XorDecode("") + ret;
            }
        } catch (NoSuchAlgorithmException e) {
            ret = "";
        }
        return ret;
    }

    private static String toHexString(byte[] array) {
        if (array != null) {
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < array.length; i++) {
                // Masking with 255 maps negative bytes into 0 to 255, so byte -1 becomes "ff",
                // which is then upper-cased to "FF". A null array gives the empty string.
                String hex = Integer.toHexString(array[i] & 255);
                if (hex.length() == 1) {
                    hex = "" + hex;
                }
                hexString.append(hex.toUpperCase());
            }
            return hexString.toString();
        }
        return "";
    }

    /**
     * Uses no randomness and only reads p, so repeated calls on an unchanged p give equal maps.
     */
    public static Map buildInfoMap(CaptchaParams p) {
        Map mp = new HashMap(5);
        mp.put(unscramble("", 11), p.getSessionId());
        mp.put(base64XorDecode(""), p.getClientId());
        mp.put(unscramble("", 27), unscramble("", 82));
        mp.put(base64XorDecode(""), unscramble("", 26));
        mp.put(base64XorDecode(""), p.getDeviceId());
        return mp;
    }

    // Decodes a hex string and undoes a chained XOR keyed by x.
    public static String unscramble(String str, int x) {
        try {
            int len = str.length() / 2;
            char[] chArray = str.toCharArray();
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                buffer[i] = (byte) ((("".indexOf(chArray[pos])) << 4) | ("".indexOf(chArray[pos + 1])));
            }
            // Uses the same scheme as the ReflectUtils copy but with other constants, 0x6b and
            // 0x16. For the same input, the two copies give different output and cannot be
            // swapped.
            byte keyByte = (byte) (x ^ 0x6b);
            byte last = buffer[0] ^= 0x16;
            for (int i = 1; i < len; i++) {
                byte tmp = buffer[i];
                buffer[i] = (byte) ((last) ^ buffer[i] ^ keyByte);
                last = tmp;
            }
            return new String(buffer, "");
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with a repeating key.
    public static String base64XorDecode(String str) {
        try {
            byte[] xorBytes = Base64.decode(str, Base64.DEFAULT);
            byte[] keyBytes = "".getBytes();
            int xLen = xorBytes.length;
            int yLen = keyBytes.length;
            for (int i = 0; i < xLen; i++) {
                xorBytes[i] ^= keyBytes[i % yLen];
            }
            // Any decoding or charset failure returns null without printing anything.
            return new String(xorBytes, "");
        } catch (Exception e) {
            return null;
        }
    }

    private static int remapCode(int code) {
        // Codes 2, 3 and 4 rotate: 2 becomes 4, 4 becomes 3 and 3 becomes 2. Code 5 stays the
        // same, and any other value, including 1, 0 or a negative, becomes 1.
        switch (code) {
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 5;
            default:
                return 1;
        }
    }
}
