package cn.zenbedex.captchalib.signing;

import java.nio.charset.StandardCharsets;

/**
 * 把采集到的传感器数据编码后交给网页。
 */
public class Signer {
    public static String encode(String raw) {
        return new String(ByteEncoder.encode(raw.getBytes(StandardCharsets.UTF_8)), StandardCharsets.US_ASCII);
    }
}
