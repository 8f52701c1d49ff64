/*
 * Manages crash-log files kept in a named subfolder of the app's cache directory. ensureDir
 * creates that folder. createFile makes a file named prefix, cleaned package name, separator,
 * current milliseconds and suffix. listCacheFiles returns the files whose names start with the
 * same prefix and cleaned package, and readFile returns one file's text. The folder name, prefix
 * and suffix are decoded once when the class loads. ensureDir has to run before createFile,
 * because createNewFile throws IOException when the folder is missing.
 */
package cn.zenbedex.captchalib.storage;

import android.content.Context;
import android.util.Base64;

import cn.zenbedex.captchalib.monitor.util.NetworkTypeDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CacheFiles {

    private static final String cacheDirName = decodeBase64Xor("");

    private static final String filePrefix = decodeHexXor("", 53);

    private static final String fileSuffix = decodeHexXor("", 109);

    public static File createFile(Context context, String packageName) throws IOException {
        String cacheDirPath = getCacheDirPath(context);
        long ts = System.currentTimeMillis();
        // String.replace removes every occurrence of the decoded text from the package name, not
        // just the first.
        String pkg = packageName.replace(decodeHexXor("", 2), "");
        String fileContent = cacheDirPath + File.separator + filePrefix + pkg +
                decodeBase64Xor("") + ts + fileSuffix;
        File file = new File(fileContent);
        // A file that already exists is returned as it is, without being emptied.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static String getCacheDirPath(Context context) {
        // Recomputed from context.getCacheDir on every call, so it follows whatever cache
        // directory the Context reports.
        return context.getCacheDir().getAbsolutePath() + File.separator + cacheDirName;
    }

    public static void ensureDir(Context context) {
        final String dirPath = getCacheDirPath(context);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static ArrayList<File> listCacheFiles(String dirPath, String pkg) {
        ArrayList<File> files = new ArrayList<>();
        File file = new File(dirPath);
        if (file.exists()) {
            File[] children = file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, and this
            // is treated as no files.
            if (children != null) {
                for (File item : children) {
                    // The package is cleaned here with decodeBase64Xor but in createFile with
                    // decodeHexXor. Both must give the same text, or created files will not match
                    // this prefix.
                    boolean isStartWith = item.getName().startsWith(filePrefix +
                            pkg.replace(decodeBase64Xor(""), ""));
                    // Directories whose names happen to match are skipped.
                    if (item.isFile() && isStartWith) {
                        files.add(item);
                    }
                }
            }
        }
        return files;
    }

    public static String readFile(File file) {
        StringBuilder builder = new StringBuilder();
        FileInputStream fileInputStream = null;
        BufferedInputStream bis = null;
        try {
            fileInputStream = new FileInputStream(file);
            bis = new BufferedInputStream(fileInputStream);
            byte[] bytes = new byte[1024];
            int len = 0;
            while ((len = bis.read(bytes)) != -1) {
                // Each chunk of up to 1024 bytes is turned into text separately, using the
                // platform default charset.
                String log = new String(bytes, 0, len);
                builder.append(log);
            }
        } catch (Throwable e) {
            // nothing to do
        } finally {
            NetworkTypeDetector.closeQuietly(fileInputStream);
            NetworkTypeDetector.closeQuietly(bis);
        }

        return builder.toString();
    }

    /**
     * Same hex parsing and chained XOR as ReportClient.decodeHexXor, but with different fixed
     * constants for the key mix and the first byte.
     */
    public static String decodeHexXor(String encoded, int key) {
        String charsetName = "";
        String hexDigits = "";
        try {
            int len = encoded.length() / 2;
            char[] encodedChars = encoded.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0, k = 0; i < len; i++) {
                int h = hexDigits.indexOf(encodedChars[k++]) << 4;
                int l = hexDigits.indexOf(encodedChars[k++]);
                data[i] = (byte) (h | l);
            }

            byte pi = (byte) (0x77 ^ key);
            data[0] ^= '8';
            for (int i = 1, pj = data[0]; i < data.length; i++) {
                byte cj = data[i];
                data[i] = (byte) (pj ^ cj ^ pi);
                pj = cj;
            }
            return new String(data, charsetName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decodeBase64Xor(String encode) {
        String key = "";
        try {
            byte[] x = Base64.decode(encode, Base64.DEFAULT);
            int xlen = x.length;
            byte[] y = key.getBytes();
            int ylen = y.length;
            for (int i = 0; i < xlen; i++) {
                x[i] ^= y[i % ylen];
            }

            return new String(x, "");
        } catch (Exception e) { }
        return null;
    }
}
