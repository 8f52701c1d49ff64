/*
 * Reads Android package signatures as X.509 certificates or as byte digests. Static helpers hash
 * all signatures together into uppercase hex, test certificate subjects against the Android debug
 * DN, and extract or print certificate fields. An instance method compares the MD5 of the
 * installed package's first signature with two built-in strings. Most helpers swallow exceptions
 * and return a fallback value instead of throwing.
 */
package com.renmera.fitness.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public class SignatureUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    //签名的公钥DN
    private static final X500Principal DEBUG_DN = new X500Principal("CN=Android Debug,O=Android,C=US");

    // 数组转成16进制字符串
    public static String toHexString(byte[] b) {
        // Each byte becomes exactly two uppercase digits, high nibble first, so the result is
        // twice the input length. For example, byte -1 (0xFF) gives "FF" and 0x0A gives "0A".
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 签名是否是debug版本
     */
    public static boolean isDebuggable(Signature[] signatures) {
        // Stays true for an empty array, and for a null array or an exception before the first
        // certificate is parsed. Otherwise it becomes true as soon as any certificate's subject
        // equals DEBUG_DN, and is false if none does.
        boolean isDebug = true;//默认为debug版本
        try {
            for (int i = 0; i < signatures.length; i++) {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate cert = (X509Certificate) certFactory
                        .generateCertificate(new ByteArrayInputStream(signatures[i].toByteArray()));
                isDebug = cert.getSubjectX500Principal().equals(DEBUG_DN);
                if (isDebug) {
                    break;
                }
            }
            return isDebug;
        } catch (Exception e) {
        }
        return isDebug;
    }

    public static String signatureSHA1(Signature[] signatures) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // A null array digests no bytes, so the result is the hash of empty input rather than
            // an empty string. All signatures are hashed as one concatenated stream, not one by
            // one.
            if (signatures != null) {
                for (Signature sig : signatures) {
                    byte[] byteStr = sig.toByteArray();
                    md.update(byteStr);
                }
            }
            return toHexString(md.digest());
        } catch (Exception e) {
        }
        // Reached only if anything in the try block throws.
        return "";
    }

    public static String signatureSHA256(Signature[] signatures) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            if (signatures != null) {
                for (Signature sig : signatures) {
                    byte[] byteStr = sig.toByteArray();
                    md.update(byteStr);
                }
            }
            return toHexString(md.digest());
        } catch (Exception e) {
        }
        return "";
    }

    public static String signatureMD5(Signature[] signatures) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (signatures != null) {
                for (Signature sig : signatures) {
                    byte[] byteStr = sig.toByteArray();
                    md.update(byteStr);
                }
            }
            return toHexString(md.digest());
        } catch (Exception e) {
        }
        return "";
    }

    public static String signatureName(Signature[] signatures) {
        try {
            for (int i = 0; i < signatures.length; i++) {
                CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                X509Certificate x509Certificate =
                        (X509Certificate) certFactory
                                .generateCertificate(new ByteArrayInputStream(signatures[i].toByteArray()));
                String pubKey = x509Certificate.getPublicKey().toString();
                String signNumber = x509Certificate.getSerialNumber().toString();
                // Writes each certificate's fields to standard output; the method returns an empty
                // string in every case.
                System.out.println("signName:" + x509Certificate.getSigAlgName());
                System.out.println("pubKey:" + pubKey);
                System.out.println("signNumber:" + signNumber);
                System.out.println("subjectDN:" + x509Certificate.getSubjectDN().toString());
                System.out.println(x509Certificate.getNotAfter() + "--" + x509Certificate.getNotBefore());
            }

        } catch (Exception e) {
        }
        return "";
    }

    // 与内置的签名MD5比较，参数md5ReleaseStr未被使用
    public boolean checkAppReleaseVersion(Context context, String md5ReleaseStr) {
        String md5DebugStr = "DE421D82D4BBF9042886E72AA31FE22";
        String md5ReleaseKeyStr = "C96155C3DAD4CA1069808FBAC813A69";
        boolean isRelease = false;
        PackageInfo info = null;
        try {
            String mPackageName = context.getPackageName();
            info = context.getPackageManager().getPackageInfo(mPackageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. An empty array throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            byte[] cert = info.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(cert);
            byte[] digest = md.digest();
            StringBuilder des = new StringBuilder();
            for (byte b : digest) {
                // Bytes below 0x10 give a single digit, e.g. 0x0A becomes "a" and later "A", so a
                // 16-byte digest can yield fewer than 32 characters.
                des.append(Integer.toString(b & 0xff, 16));
            }
            String mySignMD5 = des.toString();
            mySignMD5 = mySignMD5.toUpperCase();

            String releaseKey = md5ReleaseKeyStr.toUpperCase();
            String debugKey = md5DebugStr.toUpperCase();
            // The result is true only when the digest string equals the second constant. A match
            // with the first constant leaves it false, as does any other value.
            if (debugKey.equals(mySignMD5)) {
                isRelease = false;
            }
            if (releaseKey.equals(mySignMD5)) {
                isRelease = true;
            }

        } catch (PackageManager.NameNotFoundException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        return isRelease;
    }

    /**
     * Parses only the first signature and returns null if the array is null or empty or parsing
     * fails.
     */
    public static X509Certificate getX509Certificate(Signature[] signatures) {
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signatures[0].toByteArray()));
            return cert;
        } catch (Exception e) {
        }
        return null;
    }


}
