package cn.zenbedex.captchalib.monitor.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 上报前压缩数据：gzip 后 Base64 编码，可直接作为文本参数。
 */
public class ByteCompressor {
    public static byte[] compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return new byte[0];
        }
        return Base64.encode(out.toByteArray(), Base64.NO_WRAP);
    }
}
