package cn.zenbedex.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * IO 工具类
 *
 */
public class IoUtil {
    public static void close(Closeable o) {
        if (o != null) {
            try {
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static byte[] gzip(byte[] datas) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(baos);
            gzip.write(datas, 0, datas.length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(gzip);
            close(baos);
        }
        return baos.toByteArray();
    }
}
