/*
 * Keeps one ZBar-backed decoder, created on first use, whose native libraries load when the class
 * initializes. scan wraps raw grayscale bytes as a Y800 image, runs them through the shared
 * scanner and returns the first symbol's text. It returns null for a null buffer, a non-positive
 * size or a frame with no symbol.
 */
package com.renmera.qrscanner.zbar;

import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;

import java.util.Iterator;

/**
 * <p>Description: 解析二维码的解码器</p>
 */

public class ZbarDecoder {

    private static volatile ZbarDecoder instance = null;
    private ImageScanner scanner;

    static {
        System.loadLibrary("iconv");
        System.loadLibrary("zbar");
    }


    /**
     * Double-checked locking: the second null check inside the lock stops two threads from both
     * constructing, and the volatile field publishes the finished instance.
     */
    public static ZbarDecoder getInstance() {
        if (instance == null) {
            synchronized (ZbarDecoder.class) {
                if (instance == null) {
                    instance = new ZbarDecoder();
                }
            }
        }
        return instance;
    }


    private ZbarDecoder() {
        super();
        scanner = new ImageScanner();
        // X/Y 方向扫描密度
        scanner.setConfig(0, 256, 3);
        scanner.setConfig(0, 257, 3);
    }


    /**
     * data should hold one luminance byte per pixel, width*height in all, which is the layout Y800
     * describes.
     */
    public String scan(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0) {
            return null;
        }
        Image code = new Image(width, height, "Y800");
        code.setData(data);
        int result = scanner.scanImage(code);
        // scanImage reports how many symbols it found; when it finds several, only the first from
        // the iterator is returned.
        if (result != 0) {
            Iterator<Symbol> iterator = scanner.getResults().iterator();
            if (iterator.hasNext()) {
                return iterator.next().getData();
            }
        }
        return null;
    }
}
