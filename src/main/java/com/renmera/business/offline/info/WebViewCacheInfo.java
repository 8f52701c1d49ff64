package com.renmera.business.offline.info;

import android.content.Context;

import com.renmera.sdk.common.app.AppContextHolder;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/**
 * The pages and files the app's web views keep in their HTTP cache: each entry file of the
 * WebView's disk cache (under the app's cache and data folders) begins with a header (magic
 * number, version, key length, key hash: 24 bytes, little endian) followed by its key, whose
 * last part is the address.
 */
public class WebViewCacheInfo {

    private static final long ENTRY_MAGIC = 0xfcfb6d1ba7725c30L;
    private static final int HEADER_SIZE = 24;

    /** The cached addresses; an empty array when the web views have cached nothing. */
    public JSONArray getCacheUrl() {
        Context context = AppContextHolder.getApplicationContext();
        JSONArray urls = new JSONArray();
        collect(new File(context.getCacheDir(), "WebView"), urls);
        collect(new File(context.getApplicationInfo().dataDir, "app_webview"), urls);
        return urls;
    }

    private void collect(File dir, JSONArray urls) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, urls);
            } else if (file.getName().endsWith("_0")) {
                String url = readKey(file);
                if (url != null) {
                    urls.put(url);
                }
            }
        }
    }

    private String readKey(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] header = new byte[HEADER_SIZE];
            in.readFully(header);
            if (littleEndian(header, 0, 8) != ENTRY_MAGIC) {
                return null;
            }
            int keyLength = (int) littleEndian(header, 12, 4);
            if (keyLength <= 0 || keyLength > in.length() - HEADER_SIZE) {
                return null;
            }
            byte[] key = new byte[keyLength];
            in.readFully(key);
            String text = new String(key, StandardCharsets.UTF_8);
            // keys such as "1/0/_dk_https://a.com https://a.com https://a.com/page" end with the address
            return text.substring(text.lastIndexOf(' ') + 1).replaceFirst("^\\d+/\\d+/", "");
        } catch (Exception e) {
            return null;
        }
    }

    private static long littleEndian(byte[] bytes, int offset, int length) {
        long value = 0;
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[offset + i] & 0xff);
        }
        return value;
    }
}
