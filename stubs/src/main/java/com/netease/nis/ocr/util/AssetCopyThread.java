/*
 * Stand-in for NetEase Yidun's OCR SDK (see camera/BaseCameraView): copies the files of an assets
 * folder (the engine's models) into a folder on the device, off the main thread. Files already
 * there are kept.
 */
package com.netease.nis.ocr.util;

import android.content.Context;

import com.netease.nis.basesdk.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetCopyThread extends Thread {
    private final Context context;
    private final String assetDir;
    private final String destDir;

    public AssetCopyThread(Context context, String assetDir, String destDir) {
        this.context = context;
        this.assetDir = assetDir;
        this.destDir = destDir;
    }

    @Override
    public void run() {
        try {
            String[] names = context.getAssets().list(assetDir);
            if (names == null || names.length == 0) {
                return;
            }
            File dir = new File(destDir);
            dir.mkdirs();
            byte[] buffer = new byte[8192];
            for (String name : names) {
                File out = new File(dir, name);
                if (out.exists()) {
                    continue;
                }
                try (InputStream in = context.getAssets().open(assetDir + "/" + name);
                     OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }
    }
}
