/*
 * Loads images into Android views through Glide behind the ILoad contract, building one request
 * per call from a URL, resource id or other model plus a fresh RequestOptions. Most
 * CustomImageView overloads first look up the child R.id.iv_image, and many of them return without
 * loading when that child is absent or not VISIBLE, so it keeps whatever it already shows. Shorter
 * overloads fill in defaults such as the default11 placeholder, a dip2px(3) corner radius or
 * cacheType 0, then delegate to fuller ones. All requests share one RequestManager taken from the
 * application context. The options field is rebuilt by each call before use, so after get() the
 * methods can be called in any order.
 */
package com.renmera.commonui.utils.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.renmera.commonui.R;
import com.renmera.commonui.utils.fresco.ILoad;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;
import uk.co.senab.photoview.PhotoView;

public class GlideImageLoader implements ILoad {

    /**
     * Taken from the application context, so Glide does not pause or clear these requests with an
     * activity or fragment lifecycle. A new request aimed at the same ImageView replaces the one
     * before it.
     */
    private RequestManager glideWith;
    /**
     * Holds only the options of the latest request. Each method that uses it assigns a new
     * RequestOptions here first, so no call depends on what an earlier call left behind.
     */
    private RequestOptions options;


    /**
     * Private, so instances only come from get().
     */
    private GlideImageLoader() {
        glideWith = Glide.with(AppContextHolder.getApplicationContext());
    }


    /**
     * Creates a new loader on every call instead of caching one. The cost stays small because
     * Glide.with on the application context hands back Glide's shared application-level
     * RequestManager.
     */
    public static GlideImageLoader get() {
        return new GlideImageLoader();
    }

    /**
     * Decodes to a fixed size: resWidth and resHeight pass through DensityUtils.dip2px, and the
     * results become Glide's override size instead of the view's measured size. dontAnimate drops
     * the transition, and default11 shows while loading and after a failure.
     */
    @Override
    public void loadImageFadeAway(CustomImageView view, String url, int resWidth, int resHeight) {
        ImageView imageView =  view.findViewById(R.id.iv_image);
        // Returning here for an INVISIBLE or GONE child starts no request, so the child keeps its
        // previous image until a later call made while it is visible.
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        options = new RequestOptions();
        options.centerCrop().dontAnimate().override(DensityUtils.dip2px(resWidth), DensityUtils.dip2px(resHeight)).placeholder(R.mipmap.default11).error(R.mipmap.default11);
        glideWith.load(url).apply(options).into(imageView);
    }

    /**
     * Uses the same placeholder and error drawable as the sized overload, but takes its decode
     * size from the view. DiskCacheStrategy.RESOURCE stores the decoded, center-cropped result on
     * disk rather than the raw download.
     */
    @Override
    public void loadImageFadeAway(CustomImageView view, String url) {
        ImageView imageView =  view.findViewById(R.id.iv_image);
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        options = new RequestOptions();
        options.centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.mipmap.default11).error(R.mipmap.default11);
        glideWith.load(url).apply(options).into(imageView);
    }

    /**
     * Loads straight into the PhotoView with a black color placeholder. A thumbnail at 10% of the
     * target size is shown first: for a 1080x1920 target it is decoded near 108x192. An argument
     * of any other type is ignored and the image still loads, only without a listener.
     */
    @Override
    public void loadImageFadeAway(PhotoView imageView, String url, Object requestListener) {
        // The listener is only attached when a RequestListener was passed in
        if (!(requestListener != null && requestListener instanceof RequestListener)) {
            this.options = new RequestOptions();
            this.options.placeholder(R.color.color_black);
            glideWith.load(url).thumbnail(0.1f).apply(this.options).into(imageView);
        } else {
            options = new RequestOptions();
            options.placeholder(R.color.color_black);
            glideWith.load(url).thumbnail(0.1f).apply(options).listener((RequestListener) requestListener).into(imageView);
        }
    }

    /**
     * Unlike the PhotoView overload, a null or non-RequestListener argument cancels the whole load
     * and leaves the image view untouched.
     */
    @Override
    public void loadImageFadeAway(CustomImageView view, String url, Object requestListener) {
        if (requestListener == null || !(requestListener instanceof RequestListener)) {
            return;
        }

        ImageView imageView =  view.findViewById(R.id.iv_image);
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        // No placeholder or error drawable is set here. Under Glide's listener contract, a
        // callback that returns true stops Glide from updating the target itself.
        options = new RequestOptions();
        options.centerCrop().dontAnimate();

        glideWith.load(url).apply(options).listener((RequestListener) requestListener).into(imageView);
    }

    /**
     * Returns null for every url and starts no request, so callers must handle a null bitmap.
     */
    @Override
    public Bitmap getBitmap(String url) {
        return null;
    }
    /**
     * Warms Glide's caches for url without any view. When both sizes are positive the image is
     * decoded at that size, so preload(u, 200, 300) caches a 200x300 result. If either size is
     * zero or negative, the no-argument preload decodes at the original size. AUTOMATIC lets Glide
     * choose what to keep on disk, and skipMemoryCache(false) keeps the memory cache in use.
     */
    @Override
    public void preload(String url, int width, int height) {
        if (width > 0 && height > 0) {
            this.options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).skipMemoryCache(false);
            glideWith.load(url).apply(this.options).preload(width, height);
        } else {
            this.options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            glideWith.load(url).apply(this.options).preload();
        }
    }

    /**
     * Passes default11 as the placeholder and loadType as cacheType. A loadType of 0 takes the
     * center-crop path with a placeholder; any other value takes the thumbnail path.
     */
    @Override
    public void loadSDImage(String url, ImageView imageView, int loadType) {
        loadSDImage(url, imageView, R.mipmap.default11, loadType);
    }

    @Override
    public void loadSDImage(String url, ImageView imageView, int placedrawableId, int cacheType, int diskCacheStrategyType) {
        // Maps the numeric type to a disk cache strategy, DATA by default
        DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DATA;
        switch (diskCacheStrategyType) {
            case 0:
                diskCacheStrategy = DiskCacheStrategy.DATA;
                break;
            case 1:
                diskCacheStrategy = DiskCacheStrategy.RESOURCE;
                break;
            case 2:
                diskCacheStrategy = DiskCacheStrategy.NONE;
                break;
            case 3:
                diskCacheStrategy = DiskCacheStrategy.ALL;
                break;
            default:
                break;
        }
        // Example: cacheType 1 with diskCacheStrategyType 2 gives DiskCacheStrategy.NONE and a
        // thumbnail request at 20% of the target size, with no placeholder shown.
        if (cacheType != 0) {
            this.options = new RequestOptions();
            this.options.diskCacheStrategy(diskCacheStrategy);
            glideWith.load(url).thumbnail(0.2f).apply(this.options).into(imageView);
            return;
        }
        // With cacheType 0 the placeholder is shown. dontTransform stops Glide from applying the
        // crop or fit it would otherwise take from the ImageView's scale type.
        this.options = new RequestOptions();
        this.options.placeholder(placedrawableId).diskCacheStrategy(diskCacheStrategy).dontTransform();
        glideWith.load(url).apply(this.options).into(imageView);
    }

    /**
     * Always uses DiskCacheStrategy.DATA, which keeps the original downloaded bytes on disk. A
     * nonzero cacheType shows a 20% thumbnail first, with no placeholder and no crop. cacheType 0
     * center-crops and shows placedrawableId while loading.
     */
    @Override
    public void loadSDImage(String url, ImageView imageView, int placedrawableId, int cacheType) {
        if (cacheType != 0) {
            this.options = new RequestOptions();
            this.options.diskCacheStrategy(DiskCacheStrategy.DATA);
            glideWith.load(url).apply(this.options).thumbnail(0.2f).into(imageView);
            return;
        }
        this.options = new RequestOptions();
        this.options.centerCrop().placeholder(placedrawableId).diskCacheStrategy(DiskCacheStrategy.DATA);
        glideWith.load(url).apply(this.options).into(imageView);
    }

    /**
     * Adds the visibility guard used by the CustomImageView overloads before delegating.
     */
    @Override
    public void loadSDImage(String url, CustomImageView imageView, int placedrawableId) {
        ImageView iv_image =  imageView.findViewById(R.id.iv_image);
        if (iv_image == null || iv_image.getVisibility() != View.VISIBLE) {
            return;
        }
        // This call passes cacheType 0, so placedrawableId is applied as the placeholder on the
        // centerCrop path.
        loadSDImage(url, iv_image, placedrawableId, 0);
    }

    /**
     * id is an Android resource id, loaded through Glide so it gets the same center crop as remote
     * images. No placeholder or error drawable is set.
     */
    @Override
    public void loadLocalImage(CustomImageView view, int id) {
        ImageView imageView =  view.findViewById(R.id.iv_image);
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        options = new RequestOptions();
        options.centerCrop().dontAnimate();
        glideWith.load(id).apply(options).into(imageView);
    }

    /**
     * Applies the wasabeef BlurTransformation and cross-fades the result in over 500 ms. default11
     * covers both loading and failure.
     */
    @Override
    public void loadImageBlur(CustomImageView view, String url) {
        ImageView imageView =  view.findViewById(R.id.iv_image);
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        options = new RequestOptions();
        options.error(R.mipmap.default11).placeholder(R.mipmap.default11);
        options.transform(new BlurTransformation(14, 3));

        glideWith.load(url).apply(options).transition(DrawableTransitionOptions.withCrossFade(500)).into(imageView);
    }

    /**
     * Unlike most CustomImageView overloads, this loads even when iv_image is not VISIBLE; only a
     * missing child stops it. The resource id is loaded with its source data cached on disk.
     */
    @Override
    public void loadGifImage(CustomImageView view, int id) {

        ImageView imageView =  view.findViewById(R.id.iv_image);
        if (imageView == null) {
            return;
        }
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.DATA);
        glideWith.load(id).apply(options).into(imageView);
    }

    /**
     * Logs both outcomes under the tag glideLoad. Each callback returns false, so Glide still sets
     * the loaded drawable or the error state on the view itself.
     */
    @Override
    public void loadGifImage(ImageView view, String url) {
        if (view == null) {
            return;
        }

        this.options = new RequestOptions();
        this.options.diskCacheStrategy(DiskCacheStrategy.DATA);

        glideWith.load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean isFirstResource) {
                LogUtils.e("glideLoad", "加载gif onLoadFailed");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                LogUtils.e("glideLoad", "加载gif  onResourceReady");
                return false;
            }
        }).apply(this.options).into(view);
    }

    /**
     * Delegates with default_circle as the placeholder.
     */
    @Override
    public void loadCircleImage(CustomImageView view, String url) {
        loadCircleImage(view, url, R.mipmap.default_circle);
    }

    /**
     * Has no visibility check; only a missing iv_image skips the load. A placeholder of 0 sets
     * none, and in either case CircleCrop shapes the image into a circle.
     */
    @Override
    public void loadCircleImage(CustomImageView view, String url, int placeholder) {
        ImageView imageView =  view.findViewById(R.id.iv_image);
        options = new RequestOptions();
        if (imageView != null) {
            if (placeholder != 0) {
                options.placeholder(placeholder).transform(new CircleCrop());
                glideWith.load(url).apply(options).into(imageView);
            } else {
                options.transform(new CircleCrop());
                glideWith.load(url).apply(options).into(imageView);
            }
        }
    }

    /**
     * The two branches differ only in the placeholder. Corners above 0 set none, while 0 or a
     * negative value sets the placeholder and still passes corners unchanged to
     * GlideRoundCornersTransformation for all corners. For example, corners 12 loads with no
     * placeholder, and corners 0 with default11 shows default11 while loading.
     * DiskCacheStrategy.ALL keeps both the original data and the transformed result on disk.
     */
    @Override
    public void loadRoundImage(ImageView imageView, String url, int corners, int placeholder) {
        if (imageView == null) {
            return;
        }
        options = new RequestOptions();
        if (corners > 0) {
            options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners, GlideRoundCornersTransformation.CornerType.ALL));
            glideWith.load(url).apply(options).into(imageView);
        } else {
            options.placeholder(placeholder).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners, GlideRoundCornersTransformation.CornerType.ALL));
            glideWith.load(url).apply(options).into(imageView);
        }
    }

    /**
     * Same as the String overload, but url goes to load(Object), so it takes any model Glide can
     * resolve, such as a Uri, a File or a resource id.
     */
    @Override
    public void loadRoundImage(ImageView imageView, Object url, int corners, int placeholder) {
        if (imageView == null) {
            return;
        }
        options = new RequestOptions();
        if (corners > 0) {
            options.dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners, GlideRoundCornersTransformation.CornerType.ALL));
            glideWith.load(url).apply(options).into(imageView);
        } else {
            options.placeholder(placeholder).dontAnimate().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners, GlideRoundCornersTransformation.CornerType.ALL));
            glideWith.load(url).apply(options).into(imageView);
        }
    }

    @Override
    public void loadRoundImage(ImageView imageView, String url, CornerType cornerType, int corners, int placeholder) {
        if (imageView == null) {
            return;
        }
        // Translates the caller's CornerType into GlideRoundCornersTransformation's own enum,
        // starting from ALL, so any constant without a case here keeps ALL. A null cornerType
        // throws NullPointerException at the switch.
        GlideRoundCornersTransformation.CornerType glideCornerType = GlideRoundCornersTransformation.CornerType.ALL;
        switch (cornerType) {

            case TOP_RIGHT:
                glideCornerType = GlideRoundCornersTransformation.CornerType.TOP_RIGHT;
                break;
            case BOTTOM_RIGHT:
                glideCornerType = GlideRoundCornersTransformation.CornerType.BOTTOM_RIGHT;
                break;
            case BOTTOM_LEFT:
                glideCornerType = GlideRoundCornersTransformation.CornerType.BOTTOM_LEFT;
                break;
            case TOP_LEFT:
                glideCornerType = GlideRoundCornersTransformation.CornerType.TOP_LEFT;
                break;
            case RIGHT:
                glideCornerType = GlideRoundCornersTransformation.CornerType.RIGHT;
                break;
            case LEFT:
                glideCornerType = GlideRoundCornersTransformation.CornerType.LEFT;
                break;
            case TOP:
                glideCornerType = GlideRoundCornersTransformation.CornerType.TOP;
                break;
            case ALL:
                glideCornerType = GlideRoundCornersTransformation.CornerType.ALL;
                break;
            default:
                break;
        }
        // Either corners branch produces the same options: the placeholder, AUTOMATIC disk
        // caching, center crop and the corner type mapped above. corners itself only reaches the
        // transformation.
        options = new RequestOptions();
        if (corners > 0) {
            options.placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().centerCrop().transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners,
                    glideCornerType));
        } else {
            options.placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().centerCrop().transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners,
                    glideCornerType));
        }
        glideWith.load(url).apply(options).into(imageView);
    }

    /**
     * Unlike the ImageView overloads, this sets the placeholder for every corners value and uses
     * AUTOMATIC disk caching. The visibility of iv_image is not checked.
     */
    @Override
    public void loadRoundImage(CustomImageView view, String url, int corners, int placeholder) {
        ImageView imageView =  view.findViewById(R.id.iv_image);
        if (imageView == null) {
            return;
        }
        options = new RequestOptions();
        if (corners > 0) {
            options.placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().centerCrop().skipMemoryCache(false).transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners, GlideRoundCornersTransformation.CornerType.ALL));
        } else {
            options.placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).dontAnimate().centerCrop().skipMemoryCache(false).transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners, GlideRoundCornersTransformation.CornerType.ALL));
        }
        glideWith.load(url).apply(options).into(imageView);
    }

    /**
     * Delegates with a dip2px(3) radius and a placeholder argument of 0.
     */
    @Override
    public void loadRoundImage(CustomImageView view, String url) {
        loadRoundImage(view, url, DensityUtils.dip2px(3), 0);
    }

    /**
     * Fixes the radius at dip2px(6) and the placeholder at default11. cornerType goes to the
     * transformation unchanged.
     */
    @Override
    public void loadRoundImage(CustomImageView view, String url, GlideRoundCornersTransformation.CornerType cornerType) {
        ImageView imageView = view.findViewById(R.id.iv_image);
        if (imageView == null) {
            return;
        }
        this.options = new RequestOptions();
        options.placeholder(R.mipmap.default11).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate().skipMemoryCache(false).transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), DensityUtils.dip2px(6), cornerType));
        glideWith.load(url).apply(options).into(imageView);
    }

    /**
     * Accepts any View. A CustomImageView is tested first and loads into its iv_image, a plain
     * ImageView is loaded directly, and any other view type starts nothing. Both targets get the
     * caller's placeholder, AUTOMATIC caching and the TOP corner type, with corners passed
     * unchanged.
     */
    @Override
    public void loadTopRoundImage(View view, String url, int corners, int placeholder) {
        if (view instanceof CustomImageView) {
            ImageView imageView =  ((CustomImageView) view).findViewById(R.id.iv_image);
            if (imageView == null) {
                return;
            }
            options = new RequestOptions();
            if (corners > 0) {
                options.placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate().transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners,
                        GlideRoundCornersTransformation.CornerType.TOP));
            } else {
                options.placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate().transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners,
                        GlideRoundCornersTransformation.CornerType.TOP));
            }
            glideWith.load(url).apply(options).into(imageView);
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            options = new RequestOptions();
            if (corners > 0) {
                // In the plain ImageView branch with positive corners, the caller's placeholder is
                // used as well.
                options.placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate().transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners,
                        GlideRoundCornersTransformation.CornerType.TOP));
            } else {
                options.placeholder(placeholder).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).centerCrop().dontAnimate().transform(new GlideRoundCornersTransformation(AppContextHolder.getApplicationContext(), corners,
                        GlideRoundCornersTransformation.CornerType.TOP));
            }
            glideWith.load(url).apply(options).into(imageView);
        }
    }

    /**
     * Forces CENTER_CROP on iv_image before delegating with a dip2px(3) radius. The lookup result
     * is cast and used with no null check, so the view must contain iv_image, or a
     * NullPointerException is thrown here.
     */
    @Override
    public void loadRoundImage(CustomImageView view, String url, int placeholder) {
        ((ImageView) view.findViewById(R.id.iv_image)).setScaleType(ImageView.ScaleType.CENTER_CROP);
        loadRoundImage(view, url, DensityUtils.dip2px(3), placeholder);
    }

    /**
     * Sets the bitmap on iv_image directly, without Glide, so no placeholder, caching or
     * transformation applies and the change takes effect at once on the calling thread.
     */
    @Override
    public void loadBitmap(CustomImageView view, Bitmap bitmap) {
        ImageView imageView =  view.findViewById(R.id.iv_image);
        if (imageView == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Has no visibility check; only a missing iv_image returns early, and in that case the options
     * built just before are discarded.
     */
    @Override
    public void loadImage(CustomImageView view, String imagePath, int placeholder, int errorImage, int scaleType) {

        ImageView imageView =  view.findViewById(R.id.iv_image);
        options = new RequestOptions();
        options.placeholder(placeholder).error(errorImage).centerCrop().dontAnimate();
        if (imageView == null) {
            return;
        }
        // Every scaleType value runs the same centerCrop request, with the given placeholder and
        // errorImage.
        switch (scaleType) {
            case 0:
                glideWith.load(imagePath).apply(options).into(imageView);
                return;
            case 1:
                glideWith.load(imagePath).apply(options).into(imageView);
                return;
            default:
                glideWith.load(imagePath).apply(options).into(imageView);
                return;
        }
    }

    /**
     * Works like the five-argument overload without centerCrop and dontAnimate, so Glide takes the
     * crop or fit from iv_image's scale type.
     */
    @Override
    public void loadImage(CustomImageView view, String imagePath, int placedrawableId, int errorImage) {
        ImageView imageView =  view.findViewById(R.id.iv_image);
        options = new RequestOptions();
        options.placeholder(placedrawableId).error(errorImage);
        if (imageView == null) {
            return;
        }
        glideWith.load(imagePath).apply(options).into(imageView);
    }

    /**
     * Each size method sets the size on iImage, then calls load() on the same object. smallControl
     * uses SMALL, while smallImage uses NORMAL, not SMALL.
     */
    @Override
    public void smallControl(IImage iImage) {
        iImage.originSize(IImage.OriginSize.SMALL).load();
    }

    @Override
    public void smallImage(IImage iImage) {
        iImage.originSize(IImage.OriginSize.NORMAL).load();
    }

    /**
     * LARGE is reserved for this method.
     */
    @Override
    public void largeImage(IImage iImage) {
        iImage.originSize(IImage.OriginSize.LARGE).load();
    }

    @Override
    public void loadImage(CustomImageView view, Bitmap bitmap, float rawHeight, int preWidth) {

    }

    @Override
    public void loadImage(CustomImageView view, String url, float rawHeight, int preWidth) {

    }
}
