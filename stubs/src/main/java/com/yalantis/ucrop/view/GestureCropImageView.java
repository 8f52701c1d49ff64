/*
 * Stand-in for uCrop's crop view (com.yalantis.ucrop, JitPack only): shows the picture and crops
 * the largest centred area of the target aspect ratio into the output file. No gestures (no
 * zoom, pan or rotation) and no crop frame are drawn.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GestureCropImageView extends ImageView {

    private Bitmap bitmap;
    private Uri outputUri;
    private float targetAspectRatio;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /** Loads the picture (a file path or file Uri); the crop goes to outputUri. */
    public void setImageUri(Uri inputUri, Uri outputUri) throws IOException {
        String path = "file".equals(inputUri.getScheme()) || inputUri.getScheme() == null ? inputUri.getPath() : null;
        bitmap = path != null ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) {
            throw new IOException("cannot read " + inputUri);
        }
        this.outputUri = outputUri;
        setImageBitmap(bitmap);
    }

    /** Rotation is a gesture, and there are none here. */
    public void setRotateEnabled(boolean rotateEnabled) {
    }

    /** Width / height of the crop; 0 or less keeps the picture's own. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    /** The crop area always lies inside the picture here. */
    public void setImageToWrapCropBounds() {
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (bitmap == null || outputUri == null) {
            callback.onCropFailure(new IllegalStateException("no picture"));
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (targetAspectRatio > 0) {
            if ((float) width / height > targetAspectRatio) {
                width = Math.round(height * targetAspectRatio);
            } else {
                height = Math.round(width / targetAspectRatio);
            }
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        try (OutputStream out = new FileOutputStream(outputUri.getPath())) {
            cropped.compress(format, quality, out);
        } catch (IOException e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, left, top, width, height);
    }
}
