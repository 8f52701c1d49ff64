/*
 * Builds intents that open the gallery, mixed gallery, tabbed preview and photo editor screens,
 * passing lists and paths as extras under fixed keys. Each gallery entry point returns silently on
 * a null context or empty list instead of starting an activity. The editor is reached through an
 * ARouter path, and EDIT_PHOTO is the request code used when a result is wanted back.
 */
package com.renmera.photoselector.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.photoselector.R;
import com.renmera.photoselector.activity.GalleryActivityForGlide;
import com.renmera.photoselector.activity.MixedGalleryActivity;
import com.renmera.photoselector.activity.PreviewBannerWithTabActivity;
import com.renmera.photoselector.bean.PhotoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 页面跳转
 */

public class PhotoNavigator {
    /**
     * Request code passed to ARouter by editPhoto(Activity, String); the editor's result returns
     * to that activity under this code.
     */
    public static final int EDIT_PHOTO = 0x2C5;

    public static void goToGalleryActivity(Context context, int type, List<String> images, List<String> selectImages, String file, int currentPosition) {
        // Only the first element is checked: a null or empty first path stops navigation, while
        // later null entries pass through. The lists are cast to Serializable for putExtra, so
        // they must be Serializable implementations such as ArrayList or the cast throws.
        if (context == null
                || images == null || images.size() <= 0
                || images.get(0) == null || "".equals(images.get(0)))
            return;

        Intent intent = new Intent(context, GalleryActivityForGlide.class);
        intent.putExtra("image_list", (Serializable) images);
        intent.putExtra("dir_path", file);
        intent.putExtra("select_image_list", (Serializable) selectImages);
        intent.putExtra("position", currentPosition);
        intent.putExtra("type", type);

        context.startActivity(intent);
    }

    public static void goToGalleryActivity(Context context, List<String> images, int currentPosition) {
        if (context == null
                || images == null || images.size() <= 0
                || images.get(0) == null || "".equals(images.get(0)))
            return;

        Intent intent = new Intent(context, GalleryActivityForGlide.class);
        // Only the list and start position are passed here, with no directory, selection or type
        // extras.
        intent.putExtra("image_list", (Serializable) images);
        intent.putExtra("position", currentPosition);

        context.startActivity(intent);
    }

    public static void goToGalleryActivity(Context context, int type, List<String> images, int currentPosition) {
        if (context == null
                || images == null || images.size() <= 0
                || images.get(0) == null || "".equals(images.get(0)))
            return;

        Intent intent = new Intent(context, GalleryActivityForGlide.class);
        intent.putExtra("image_list", (Serializable) images);
        intent.putExtra("position", currentPosition);
        intent.putExtra("type", type);

        context.startActivity(intent);
    }

    public static void goToMixedGalleryActivity(Context context, List<PhotoBean> beans, int currentPosition) {

        if (context == null || beans == null || beans.size() <= 0)
            return;

        Intent intent = new Intent(context, MixedGalleryActivity.class);
        intent.putExtra("extra_photo_beans", (Serializable) beans);
        intent.putExtra("position", currentPosition);
        // type is fixed at 6 for every mixed-gallery launch.
        intent.putExtra("type", 6);
        context.startActivity(intent);
    }

    public static void gotoPreviewBannerTabActivity(Context context, List<String> mTitleList, List<List<String>> mImagesList, ImageView shareImg) {
        // Titles pair with image groups by index, so the counts must match; on a mismatch the
        // exception is thrown and caught at once just to log a stack trace, and the method returns
        // without navigating.
        if (mTitleList.size() != mImagesList.size()) {
            try {
                throw new IllegalArgumentException("titles的数量与 images 的数量不一致,请检查");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return;
            }
        }

        if (context == null) return;

        Bundle mBundle = new Bundle();
        // Copies into ArrayList because putStringArrayList requires one and the nested ArrayList
        // is Serializable for putSerializable; the copies also detach the extras from the caller's
        // lists.
        mBundle.putStringArrayList("argument_title", new ArrayList<>(mTitleList));
        final ArrayList<ArrayList<String>> newImageUrls = new ArrayList<>();
        for (List<String> images : mImagesList) {
            newImageUrls.add(new ArrayList<>(images));
        }
        mBundle.putSerializable("argument_image_url", newImageUrls);
        Intent intent = new Intent(context, PreviewBannerWithTabActivity.class);
        intent.putExtra("data", mBundle);
        // The shared-element transition needs API 21 and a view to animate from; context is cast
        // to Activity for it, so it must be an Activity whenever shareImg is non-null.
        if (shareImg == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            context.startActivity(intent);
        } else {
            ActivityCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, shareImg, context.getString(R.string.shared_transition_name)).toBundle());
        }


    }

    public static void editPhoto(Activity activity, String path) {
        Bundle mBundle = new Bundle();
        mBundle.putString("photoPath", path);
        ARouter.getInstance().build("/photoSelector/editPhotoActivity").with(mBundle).navigation(activity, EDIT_PHOTO);
    }

    /**
     * Starts the editor without a request code, so no result comes back; needPost true is set only
     * in this variant.
     */
    public static void editPhoto(String path) {
        Bundle mBundle = new Bundle();
        mBundle.putString("photoPath", path);
        mBundle.putBoolean("needPost", true);
        ARouter.getInstance().build("/photoSelector/editPhotoActivity").with(mBundle).navigation();
    }
}
