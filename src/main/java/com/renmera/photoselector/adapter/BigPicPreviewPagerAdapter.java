/*
 * Pages full-size network images in a ViewPager, with a ring bar that shows download progress for
 * each page. setImageUrlData must run before the pager asks for pages, because instantiateItem
 * reads both the activity and the URL list. Each page registers a ProgressInterceptor listener
 * keyed by its URL and stores that URL as the ring bar's tag. Both the Glide listener and
 * destroyItem remove that listener. A long press opens one shared save popup whose buttons call
 * back into onClick, and a confirmed single tap closes the preview.
 */
package com.renmera.photoselector.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.business.imageload.okhttp.ProgressInterceptor;
import com.common.business.imageload.okhttp.ProgressListener;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.photoselector.R;
import com.renmera.photoselector.activity.PreviewBannerWithTabActivity;
import com.renmera.photoselector.view.LKRingBar;
import com.renmera.sdk.common.app.AppContextHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class BigPicPreviewPagerAdapter extends PagerAdapter implements View.OnClickListener{
    private Activity activity;
    private List<String> imageUrls;
    /**
     * Created on the first long press and reused for every page afterwards.
     */
    private CustomPopupWindow pwSavePhoto;
    /**
     * URL of the page last long-pressed; the save button in onClick reads it.
     */
    private String imageUrlCurrent;
    /**
     * Used as Glide's placeholder while a page loads; defaults to black unless set before pages
     * are built.
     */
    private int defaultBackgroundColorResource = com.renmera.commonui.R.color.color_black;

    public void setImageUrlData(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls=imageUrls;
    }

    public void setDefaultBackgroundColorResource(int defaultBackgroundColorResource) {
        this.defaultBackgroundColorResource = defaultBackgroundColorResource;
    }

    @Override
    public int getCount() {
        // Stays zero until setImageUrlData supplies a list, so the pager builds no pages before
        // then.
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough
        // here.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; the container adds the view further down.
        View view = activity.getLayoutInflater().inflate(R.layout.photoview_item_big_pic, null, false);
        final PhotoView imageView=view.findViewById(R.id.iv);
        final LKRingBar progressBar=view.findViewById(R.id.pb);
        final String url = imageUrls.get(position);
        loadNetImgUrl(url,imageView,progressBar);
        // The tag ties the ring bar to its URL: progress callbacks only draw when it matches, and
        // destroyItem reads it to unregister the listener.
        progressBar.setTag(url);

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Saved at press time so that saving uses the page that was pressed, not whichever
                // page is showing later.
                imageUrlCurrent=url;
                if (pwSavePhoto == null) {
                    // The adapter is the popup's click listener, so its buttons are handled in
                    // onClick.
                    pwSavePhoto = new CustomPopupWindow(activity, BigPicPreviewPagerAdapter.this, 2);
                    pwSavePhoto.setPopup1Text("保存到手机");
                }
                pwSavePhoto.showAtLocation(imageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A confirmed single tap (not part of a double tap) closes the preview with the
                // fade-out animation.
                finish(true);
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Do nothing
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Do nothing
                return false;
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // Removes the progress listener in case the page is destroyed before its image finishes
        // loading.
        Object urlTag = ((View) object).findViewById(R.id.pb).getTag();
        if (urlTag instanceof String) {
            ProgressInterceptor.removeListener((String) urlTag);
        }
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        // Dispatches by view id: the popup's save and cancel buttons, and the back image.
        int i = view.getId();
        if (i == R.id.tv_popup1) {
            PhoneUtils.savePic(activity, imageUrlCurrent);
            if (pwSavePhoto != null) {
                pwSavePhoto.dismiss();
            }

        } else if (i == R.id.tv_popup_cancel) {
            // Cancel can only be clicked after a long press has created the popup.
            pwSavePhoto.dismiss();

        } else if (i == R.id.iv_image_back) {
            // The back button closes without the fade-out animation.
            finish(false);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void finish(boolean useAnimation) {
        // PreviewBannerWithTabActivity finishes through supportFinishAfterTransition so that its
        // transition can run. Any other activity finishes at once, with an optional fade-out.
        if (activity instanceof PreviewBannerWithTabActivity){
            ((PreviewBannerWithTabActivity) activity).supportFinishAfterTransition();
        }else {
            activity.finish();
            if (useAnimation) {
                activity.overridePendingTransition(0, R.anim.alpha_out);
            }
        }
    }

    private void loadNetImgUrl(final String url, final PhotoView imageView, final LKRingBar progressBar) {
        // Registered before the Glide request starts, so progress the interceptor reports for this
        // URL reaches the ring bar.
        ProgressInterceptor.addListener(url, new ProgressListener() {
            @Override
            public void onProgress(final int progress, final boolean done) {
                // Progress is applied on the UI thread, because the ring bar is a view.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                        String tagKey = (String) progressBar.getTag();
                        // Skips the update when the bar's tag is empty or belongs to another URL.
                        if (!TextUtils.isEmpty(tagKey) && tagKey.equals(url)) {
                            progressBar.setPercent(progress);
                            if (done) {
                                // Hiding 300 ms after completion keeps the full ring visible
                                // briefly.
                                progressBar.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 300);
                            }
                        }
                    }
                });
            }
        });

        // No fade animation, the decoded resource is kept in the disk cache, the image is loaded
        // at its original size, and the background color is shown until it arrives.
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .override(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL)
                .placeholder(defaultBackgroundColorResource);
        // Tied to the application context, so the request does not follow the activity's
        // lifecycle. The URL is first rewritten by handleUrl at LARGE size.
        Glide.with(AppContextHolder.getApplicationContext())
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE,url, true))
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,@Nullable Object model,@Nullable Target<Drawable> target,@Nullable boolean isFirstResource) {
                        ProgressInterceptor.removeListener(url);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(@Nullable Drawable resource,@Nullable Object model,@Nullable Target<Drawable> target,@Nullable DataSource dataSource,@Nullable boolean isFirstResource) {
                        // A finished load, failed or successful, unregisters this URL's progress listener.
                        // Returning false lets Glide still set the drawable.
                        ProgressInterceptor.removeListener(url);
                        return false;
                    }
                })
                .into(imageView);
    }
}
