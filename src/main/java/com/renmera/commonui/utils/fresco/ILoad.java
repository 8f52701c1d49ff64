package com.renmera.commonui.utils.fresco;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.renmera.commonui.utils.glide.GlideRoundCornersTransformation;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;

import uk.co.senab.photoview.PhotoView;

/**
 * The image loading calls of the app; {@link ImageLoadFactory#getLoad()} hands out the implementation.
 */
public interface ILoad {

    /** Which corners a rounded load rounds. */
    enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, LEFT, RIGHT
    }

    void loadImageFadeAway(CustomImageView view, String url, int resWidth, int resHeight);

    void loadImageFadeAway(CustomImageView view, String url);

    void loadImageFadeAway(PhotoView imageView, String url, Object requestListener);

    void loadImageFadeAway(CustomImageView view, String url, Object requestListener);

    Bitmap getBitmap(String url);

    void preload(String url, int width, int height);

    void loadSDImage(String url, ImageView imageView, int loadType);

    void loadSDImage(String url, ImageView imageView, int placedrawableId, int cacheType, int diskCacheStrategyType);

    void loadSDImage(String url, ImageView imageView, int placedrawableId, int cacheType);

    void loadSDImage(String url, CustomImageView imageView, int placedrawableId);

    void loadLocalImage(CustomImageView view, int id);

    void loadImageBlur(CustomImageView view, String url);

    void loadGifImage(CustomImageView view, int id);

    void loadGifImage(ImageView view, String url);

    void loadCircleImage(CustomImageView view, String url);

    void loadCircleImage(CustomImageView view, String url, int placeholder);

    void loadRoundImage(ImageView imageView, String url, int corners, int placeholder);

    void loadRoundImage(ImageView imageView, Object url, int corners, int placeholder);

    void loadRoundImage(ImageView imageView, String url, CornerType cornerType, int corners, int placeholder);

    void loadRoundImage(CustomImageView view, String url, int corners, int placeholder);

    void loadRoundImage(CustomImageView view, String url);

    void loadRoundImage(CustomImageView view, String url, GlideRoundCornersTransformation.CornerType cornerType);

    void loadTopRoundImage(View view, String url, int corners, int placeholder);

    void loadRoundImage(CustomImageView view, String url, int placeholder);

    void loadBitmap(CustomImageView view, Bitmap bitmap);

    void loadImage(CustomImageView view, String imagePath, int placeholder, int errorImage, int scaleType);

    void loadImage(CustomImageView view, String imagePath, int placedrawableId, int errorImage);

    void smallControl(IImage iImage);

    void smallImage(IImage iImage);

    void largeImage(IImage iImage);

    void loadImage(CustomImageView view, Bitmap bitmap, float rawHeight, int preWidth);

    void loadImage(CustomImageView view, String url, float rawHeight, int preWidth);
}
