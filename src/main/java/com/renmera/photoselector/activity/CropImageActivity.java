/*
 * Loads the image at the passed path, shrinks it toward SelectorConstants.PIC_MAX_KB into a cache
 * copy, and shows that copy in a CropImageView. On save, the cropped bitmap is written through
 * ImageSaver and its path is returned as the savePath extra with RESULT_OK. onCreate binds the
 * views first, then reads the path, the optional aspect ratio extras and the group-share flag, and
 * only then loads the image. Cancel finishes without setting a result.
 */
package com.renmera.photoselector.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.R;
import com.common.business.base.BaseActivity;
import com.common.business.media.image.ImageSaver;
import com.common.business.permission.PermissionConstants;
import com.common.business.permission.PermissionManager;
import com.renmera.photoselector.constants.SelectorConstants;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.List;

public class CropImageActivity extends BaseActivity {

    /**
     * Empty means there is no picture to load; after a successful save it holds the saved crop
     * file instead.
     */
    String imagePath = "";

    public static final String KEY_ASPECT_RATIO_X = "aspectRatioX";
    public static final String KEY_ASPECT_RATIO_Y = "aspectRatioY";
    protected boolean isFromGroupShare = false;
    /**
     * Zero unless passed; both values must be positive for a fixed ratio to apply.
     */
    int aspectRatioX;
    int aspectRatioY;
    TextView tvSave;
    TextView tv_rotate;
    TextView tvCancel;
    CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_image);
        // Views must be bound before the extras are read, because the ratio and rotate setup below
        // uses them.
        initFindViewById();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("path")) {
                imagePath = bundle.getString("path");
            }
            if (bundle.containsKey(KEY_ASPECT_RATIO_X)) {
                aspectRatioX = bundle.getInt(KEY_ASPECT_RATIO_X);
            }
            if (bundle.containsKey(KEY_ASPECT_RATIO_Y)) {
                aspectRatioY = bundle.getInt(KEY_ASPECT_RATIO_Y);
            }
            LogUtils.d(TAG, "onCreate---aspectRatioX=" + aspectRatioX + ", aspectRatioY=" + aspectRatioY);
            // A zero or negative value on either side leaves the frame free; for example 16 and 9
            // lock it at 16:9.
            if ((aspectRatioX > 0) && (aspectRatioY > 0)) {
                cropImageView.setFixedAspectRatio(true);
                cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
            }
            if(bundle.containsKey("IS_FROM_GROUP_SHARE")){
                isFromGroupShare = bundle.getBoolean("IS_FROM_GROUP_SHARE");
                // Group share overrides any ratio set just above with 40:30, that is 4:3.
                if(isFromGroupShare){
                    cropImageView.setFixedAspectRatio(true);
                    cropImageView.setAspectRatio(40, 30);
                    tv_rotate.setVisibility(View.VISIBLE);

                    tv_rotate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tracker.onClick(v);
                            // degree starts at 90, so the first tap gives 180 (two quarter turns,
                            // even, frame 40:30) and the second gives 270 (three, odd, frame
                            // 30:40); the frame ratio flips together with the view rotation.
                            degree = degree + 90;
                            if(degree / 90 % 2 == 0){
                                cropImageView.setAspectRatio(40, 30);
                            }else{
                                cropImageView.setAspectRatio(30, 40);
                            }
                            cropImageView.setRotation(degree);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }else{
                    tv_rotate.setVisibility(View.GONE);
                }
            }
        }

        // initView reads imagePath, so it runs only when a path was passed.
        if (!TextUtils.isEmpty(imagePath)) {
            initView();
        }
    }

    private void initFindViewById() {
        tvSave = $(R.id.tv_save);
        tv_rotate = $(R.id.tv_rotate);
        cropImageView = $(R.id.cropImageView);
        tvCancel = $(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                final Intent intent = new Intent();
                Bitmap bitmap = null;
                // getCroppedImage may throw; a throw and a null result both lead to the toast
                // below, and no result is set.
                try {
                    bitmap = cropImageView.getCroppedImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    ToastUtils.showLong("Oops! 失败了，试试调大裁剪区域或更换较大尺寸图片");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Copied into a final local so the permission callback can use it.
                final Bitmap finalBitmap = bitmap;
                // Saving waits for storage permission; on denial the screen stays open with a
                // settings dialog, and save can be tapped again.
                PermissionManager.requestPermission(CropImageActivity.this, new PermissionManager.PermissionResultCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // The returned path replaces imagePath and is what the caller decodes from
                        // savePath.
                        imagePath = ImageSaver.saveBitmap(finalBitmap);
                        intent.putExtra("savePath", imagePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        PermissionManager.showStoragePerssionSettingDialog(CropImageActivity.this);
                    }
                }, PermissionConstants.STORAGE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Files measuring at or below PIC_MAX_KB are re-encoded at full scale and quality 100. Larger
     * ones are compressed at scale 0.5 with quality 10 lower on each pass until the copy measures
     * at or below the limit. For example, a file measuring 900 first gets a pass at quality 90; if
     * that copy still measures over 200, it gets another pass at quality 80.
     */
    public void initView() {
        // 压缩图片

        long len = ImageUtils.getImageLength(imagePath);
        Bitmap head = null;
        // The compressed copy goes to the cache dir, so the picked or captured file is kept.
        String outPath = new File(getCacheDir(), "crop_source.jpg").getAbsolutePath();
        // A copy left from an earlier crop must not stand in for a picture that can't be read.
        new File(outPath).delete();
        if (len <= SelectorConstants.PIC_MAX_KB) {// 小于指定值按原尺寸压缩后读入
            ImageUtils.compress(imagePath, outPath, 1.0, 100);

            head = BitmapFactory.decodeFile(outPath);
        } else { // 大于指定值进行压缩
            String srcPath = imagePath;
            int quality = 100;
            // The copy is measured again after each pass, which overwrites outPath.
            while (ImageUtils.getImageLength(srcPath) > SelectorConstants.PIC_MAX_KB) {
                quality -= 10;
                ImageUtils.compress(srcPath, outPath, 0.5, quality);
                // From the second pass on, the source is the copy itself, so the scale compounds:
                // two passes leave a quarter of the original width and height.
                srcPath = outPath;
            }
            head = BitmapFactory.decodeFile(srcPath);
        }
        // A null decode leaves the crop view without an image.
        if (head != null) {
            cropImageView.setImageBitmap(head);
        }
    }

    /**
     * Read and advanced only by the rotate listener, and never reset while the screen is open.
     */
    private int degree = 90;
}
