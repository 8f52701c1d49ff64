/*
 * Part of the stand-in for the Qiyu customer service SDK's pick helpers (not served by any registry
 * here): the local file a picker's or camera's result names (a file: uri, or the path extra).
 */
package com.qiyukf.unicorn.api.helper;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

final class MediaResultFiles {

    private MediaResultFiles() {
    }

    static File fileOf(Intent data) {
        if (data == null) {
            return null;
        }
        Uri uri = data.getData();
        String path = null;
        if (uri != null && (uri.getScheme() == null || "file".equals(uri.getScheme()))) {
            path = uri.getPath();
        } else if (data.hasExtra("path")) {
            path = data.getStringExtra("path");
        }
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }
}
