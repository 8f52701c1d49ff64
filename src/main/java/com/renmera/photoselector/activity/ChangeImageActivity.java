/*
 * Activity that offers a bottom popup for getting a new picture, either from the camera or from
 * the photo selector in single-pick mode, sends that picture through CropImageActivity, and passes
 * the cropped bitmap and its saved path to an OnImageSelectListener. Control runs from
 * showPopupWindow to itemsOnClick, then to onActivityResult with TAKE_PHOTO or PICK_PHOTO, which
 * starts the crop screen with request code 108 and ends back in onActivityResult. tempFile is
 * shared between the camera launch and the TAKE_PHOTO result. The PICK_PHOTO branch reads the
 * picked path from the static AlbumMediaAdapter.mSelectedImage list rather than from the result
 * Intent.
 */
package com.renmera.photoselector.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.config.AppConfig;
import com.common.business.media.image.ImageSaver;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

public class ChangeImageActivity extends BaseActivity {

    int cropHeightWidth = 0;
    /**
     * Camera output file, read by the TAKE_PHOTO branch of onActivityResult to pass the captured
     * path to the crop screen; reassigned by showPopupWindow and again when the camera item is
     * tapped.
     */
    File tempFile;
    /**
     * Forwarded as IS_FROM_GROUP_SHARE to both the selector and the crop screen, where true fixes
     * the crop frame at 4:3 and shows a rotate button.
     */
    protected boolean isFromGroupShare = false;

    CustomPopupWindow popupWindow;
    /**
     * Dismisses the popup first, which also notifies mOnPopDismissListener through the overridden
     * dismiss, then starts the camera for tv_popup1 or the selector for tv_popup2; any other id
     * only dismisses.
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            Tracker.onClick(v);
            dismissPop();

            if (v.getId() == R.id.tv_popup1) {
                // A fresh file name on each tap, so onActivityResult reads this capture from this
                // exact file.
                tempFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName());
                PhoneUtils.goToCamera(ChangeImageActivity.this, tempFile, AppConfig.TAKE_PHOTO);
            }

            if (v.getId() == R.id.tv_popup2) {
                Bundle bundle = new Bundle();
                // Single selection, because the PICK_PHOTO result only uses the first selected
                // path.
                bundle.putBoolean("isSingleSelected", true);
                bundle.putInt("compress", 1);
                bundle.putBoolean("IS_FROM_GROUP_SHARE", isFromGroupShare);
                PhoneUtils.goToPhotoSelectActivity(ChangeImageActivity.this, bundle, AppConfig.PICK_PHOTO);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Shorthand with no image URL and no extra click listener.
     */
    public void showPopupWindow(View view, int ch) {
        showPopupWindow(view, ch, null, null);
    }

    public void showPopupWindow(View view, int ch, String imageUrl, View.OnClickListener listener) {
        cropHeightWidth = ch;
        tempFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName());
        // Overriding dismiss makes every dismiss call, whether from an item tap or from
        // dismissPop, also call mOnPopDismissListener when one is set.
        popupWindow = new CustomPopupWindow(ChangeImageActivity.this, itemsOnClick, 3, imageUrl, listener) {
            @Override
            public void dismiss() {
                super.dismiss();
                if (mOnPopDismissListener != null) {
                    mOnPopDismissListener.onPopDismiss();
                }
            }
        };
        // 底部居中显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The null check covers calls made before any popup has been shown.
     */
    protected void dismissPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled step is dropped here, so no later screen starts and no listener is called.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConfig.PICK_PHOTO) {
                // 从相册选取图片
                Intent intent = new Intent(ChangeImageActivity.this, CropImageActivity.class);
                // With an empty shared list nothing is started and the flow ends silently.
                if (CollectionUtils.sizeBiggerThan(AlbumMediaAdapter.mSelectedImage, 0)) {
                    intent.putExtra("path", AlbumMediaAdapter.mSelectedImage.get(0));
                    intent.putExtra("IS_FROM_GROUP_SHARE", isFromGroupShare);
                    startActivityForResult(intent, 108);
                }
            } else if (requestCode == AppConfig.TAKE_PHOTO) {
                // 拍照
                Intent intent = new Intent(ChangeImageActivity.this, CropImageActivity.class);
                // If tempFile is null the crop screen still starts but gets no path, so its
                // initView never runs and no image is shown.
                if (tempFile != null) {
                    intent.putExtra("path", tempFile.getPath());
                    intent.putExtra("IS_FROM_GROUP_SHARE", isFromGroupShare);
                }
                // 108 marks the crop result that the last branch below handles.
                startActivityForResult(intent, 108);
            } else if (requestCode == 108) {
                // 获取剪切后的数据
                if (data != null) {
                    String pathString = data.getStringExtra("savePath");
                    // decodeFile gives null for a missing or unreadable savePath, in which case no
                    // listener is called.
                    Bitmap head = BitmapFactory.decodeFile(pathString);
                    if (head != null) {
                        if (onImageListener != null) {
                            onImageListener.onImageSelect(head, pathString);
                        }
                    }
                }
            }
        }
    }

    public void setOnPopDismissListener(OnPopDismissListener listener) {
        this.mOnPopDismissListener = listener;
    }

    private OnPopDismissListener mOnPopDismissListener;

    public interface OnPopDismissListener {
        void onPopDismiss();
    }

    OnImageSelectListener onImageListener;
    public void setOnImageListener(OnImageSelectListener listener) {
        this.onImageListener = listener;
    }
    public interface OnImageSelectListener{
        public void onImageSelect(Bitmap head, String path);
    }


    /**
     * 生成圆形图片
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        // Draws an opaque disc on a transparent canvas the size of the source, then draws the
        // source with SRC_IN so only pixels inside the disc keep the image. The radius is half the
        // width, so a 200×100 source gets a radius-100 circle centred at (100,50) that is cut off
        // by the top and bottom edges.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        // Clears to fully transparent, so everything outside the circle ends with alpha 0.
        canvas.drawARGB(0, 0, 0, 0);
        // Only this colour's alpha matters, since SRC_IN keeps source pixels where the destination
        // is opaque.
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 2, paint);
        // The mode is set after the circle is drawn; drawing the circle under SRC_IN would mask it
        // against an empty canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
