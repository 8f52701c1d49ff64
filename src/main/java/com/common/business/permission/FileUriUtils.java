/*
 * Turns a File into a Uri. From API 24 on it asks FileProvider for a content URI with the
 * authority "<package name>.fileprovider", and on older versions it returns a plain file URI. The
 * second overload takes its Context from AppContextHolder.
 */
package com.common.business.permission;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.renmera.sdk.common.app.AppContextHolder;

import java.io.File;

public class FileUriUtils {

    public static Uri file2Uri(Context context, File file) {
        Uri fileUri = null;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getPackageName() + ".fileprovider", file
            );
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }


    public static Uri file2Uri(File file) {
        Uri fileUri = null;
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(AppContextHolder.getApplicationContext(),
                    AppContextHolder.getApplicationContext().getPackageName() + ".fileprovider" , file
           );
        } else {
            fileUri = Uri.fromFile(file);
        }
        return fileUri;
    }


}
