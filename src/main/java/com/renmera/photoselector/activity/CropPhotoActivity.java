package com.renmera.photoselector.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.business.base.BaseActivity;
import com.common.business.media.image.ImageSaver;
import com.renmera.photoselector.R;
import com.renmera.sdk.common.utils.ToastUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.io.File;

/**
 * Crops a picture: the path comes under the uCrop input key, the cropped picture (a new JPEG file)
 * goes back as RESULT_OK with its path under the uCrop output key. Screens built on it size the
 * crop (mGestureCropImageView) and put their own buttons in ll_aspect_ratio.
 */
public class CropPhotoActivity extends BaseActivity {

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";

    protected GestureCropImageView mGestureCropImageView;
    private File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselect_activity_crop_photo);
        mGestureCropImageView = findViewById(R.id.ucrop_image);
        String input = getIntent().getStringExtra(EXTRA_INPUT_URI);
        outputFile = ImageSaver.getSavePath(ImageSaver.getPhotoFileName());
        try {
            if (TextUtils.isEmpty(input)) {
                throw new IllegalArgumentException("no picture to crop");
            }
            mGestureCropImageView.setImageUri(Uri.fromFile(new File(input)), Uri.fromFile(outputFile));
        } catch (Exception e) {
            ToastUtils.showShort("图片读取失败");
            finish();
        }
    }

    protected void cropAndSaveImage() {
        mGestureCropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_URI, resultUri.getPath()));
                finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
                ToastUtils.showShort("裁剪失败");
            }
        });
    }
}
