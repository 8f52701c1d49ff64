package com.common.business.utils.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.media.image.ImageSaver;
import com.common.business.permission.FileUriUtils;

import java.io.File;

/**
 * The phone's own functions for a screen: dialling, the camera, the photo picker and saving a
 * picture to the gallery.
 */
public class PhoneUtils {
    private static final String PHOTO_SELECTOR = "/photoSelector/home";

    /** Opens the dialer with the number (nothing is called without the user). */
    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Takes a photo into the file; the result comes back to the activity under requestCode. */
    public static void goToCamera(Context context, File file, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.file2Uri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** The same, with extras for the camera app (e.g. "camerasensortype" 2 for the front camera). */
    public static void goToCamera(Context context, File file, Bundle extras, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.file2Uri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** Opens the app's photo picker with its options (photoNum, compress ...). */
    public static void goToPhotoSelectActivity(Context context, Bundle bundle, int requestCode) {
        ARouter.getInstance().build(PHOTO_SELECTOR).with(bundle).navigation((Activity) context, requestCode);
    }

    /** Downloads the picture into the gallery off the main thread, then tells the user. */
    public static void savePic(Context context, String imageUrl) {
        if (context == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            String path = ImageSaver.saveImageToGallery(app, imageUrl);
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(app, path != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show());
        }, "save-pic").start();
    }
}
