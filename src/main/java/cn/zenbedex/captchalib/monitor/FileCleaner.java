/*
 * Uploads leftover cache files and deletes each one after a successful upload. startCleanup lists
 * files in the cache directory filtered by secExt and starts one thread per file, each running a
 * CleanupTask whose key is prefix followed by a decoded suffix. prefix is public static state that
 * SdkInitializer.setPrefix can overwrite, and keys are built when threads start, so a later change
 * does not reach tasks already running. Both decoders return null when anything in them throws.
 */
package cn.zenbedex.captchalib.monitor;

import android.content.Context;
import android.util.Base64;

import cn.zenbedex.captchalib.storage.CacheFiles;
import cn.zenbedex.captchalib.report.ReportClient;

import java.io.File;

/**
 * 文件清理
 */
public class FileCleaner {
    public static String prefix = decodeHex("", 64);

    /**
     * 为每个本地缓存文件启动线程上报，上报成功后删除
     */
    public static void startCleanup(Context context, String secExt) {
        String cacheDir = CacheFiles.getCacheDirPath(context);
        java.util.List<File> files = CacheFiles.listCacheFiles(cacheDir, secExt);
        for (File file : files) {
            // Each file gets its own thread and its own key string; the loop starts them and
            // returns without waiting.
            new Thread(new CleanupTask(file, buildTaskKey())).start();
        }
    }

    private static String buildTaskKey() {
        String decoded = decodeBase64Xor("");
        return prefix + decoded;
    }

    //XOR+HEX 解码
    public static String decodeHex(String encoded, int key) {
        try {
            // Two characters make one byte, so integer division drops an odd trailing character;
            // for example, 7 characters give 3 bytes. Input shorter than two characters leaves
            // bytes empty, so bytes[0] throws and the method returns null.
            int length = encoded.length() / 2;
            char[] chars = encoded.toCharArray();
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; ++index) {
                // The high nibble is the even character's position in the digit table and the low
                // nibble is the odd character's position.
                bytes[index] = (byte) (
                        ("".indexOf(chars[index << 1]) << 4) | "".indexOf(chars[(index << 1) + 1])
                );
            }
            // With key 64 the mask is 0x43 ^ 0x40 = 0x03.
            byte mask = (byte) (0x43 ^ key);
            bytes[0] ^= 0x60;
            // previous is captured after the first byte is decoded, but the loop then stores each
            // undecoded byte. With encoded bytes e0, e1, e2 and decoded first byte d0, the result
            // is d1 = e1 ^ d0 ^ mask and d2 = e2 ^ e1 ^ mask.
            byte previous = bytes[0];
            for (int index = 1; index < length; ++index) {
                byte current = bytes[index];
                bytes[index] = (byte) (current ^ previous ^ mask);
                previous = current;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //XOR + BASE64
    public static String decodeBase64Xor(String base64) {
        try {
            byte[] encryptedBytes = Base64.decode(base64, Base64.DEFAULT);
            byte[] keyBytes = "".getBytes();

            int dataLength = encryptedBytes.length;
            int keyLength = keyBytes.length;
            for (int index = 0; index < dataLength; index++) {
                // The key repeats across the data; with a 3-byte key, data byte 4 is XORed with
                // key byte 1.
                encryptedBytes[index] ^= keyBytes[index % keyLength];
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 上报缓存文件，成功后删除该文件
     */
    private static class CleanupTask implements Runnable {
        File file;
        String key;

        public CleanupTask(File file, String key) {
            this.file = file;
            this.key = key;
        }

        @Override
        public void run() {
            String content = CacheFiles.readFile(file);
            // The file is deleted only when report returns true; a failed upload leaves it on disk
            // for a later startCleanup.
            if (ReportClient.report(key, content)) {
                file.delete();
            }
        }
    }
}
