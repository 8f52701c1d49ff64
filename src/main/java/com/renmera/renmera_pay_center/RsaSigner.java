/*
 * Signs a string with RSA: the private key arrives Base64-encoded in PKCS#8 form, the content's
 * UTF-8 bytes are signed with SHA1withRSA, and the signature bytes are returned Base64-encoded.
 * Any failure, such as a malformed key or bad Base64, is printed and yields null instead of
 * throwing.
 */
package com.renmera.renmera_pay_center;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import com.renmera.sdk.common.utils.Base64Utils;

public class RsaSigner {

    private static final String ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * RSA 签名
     *
     * @param content    待签名数据
     * @param privateKey 商户私钥
     * @return 签名值
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Utils.decode(privateKey));

            KeyFactory keyf = KeyFactory.getInstance(ALGORITHM);

            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGN_ALGORITHMS);

            signature.initSign(priKey);
            signature.update(content.getBytes(DEFAULT_CHARSET));

            byte[] signed = signature.sign();

            return Base64Utils.encode(signed);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
