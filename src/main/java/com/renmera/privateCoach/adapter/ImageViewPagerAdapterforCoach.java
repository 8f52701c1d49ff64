/*
 * Shows a list of image URLs as swipeable, zoomable pages and lets the user save the pictured
 * image. instantiateItem builds one PhotoView per position and loads the large-size variant of
 * that URL into it. A single tap asks the zoom helper to close its animation for that position,
 * and a long press opens a popup. The long press stores the page's raw URL in imageUrl and the
 * popup in imagePopupWindow, and imagesOnClick later reads both fields, so it relies on a long
 * press having set them first. Pages are removed again in destroyItem.
 */
package com.renmera.privateCoach.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.business.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.privateCoach.view.ImageZoomHelper;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageViewPagerAdapterforCoach extends PagerAdapter {


    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * Image URLs in page order; the adapter keeps the caller's list reference, and getCount reads
     * its size on every call.
     */
    private List<String> imageList;
    private ImageZoomHelper mZoomTutorial;
    /**
     * URL of the page that was last long-pressed; imagesOnClick reads it when the save entry is
     * tapped.
     */
    private String imageUrl;
    /**
     * Popup from the most recent long press; each long press replaces it, and imagesOnClick
     * dismisses it.
     */
    private CustomPopupWindow imagePopupWindow;

    public ImageViewPagerAdapterforCoach(Context mContext, List<String> imageList, ImageZoomHelper mZoomTutorial) {
        this.mContext = mContext;
        this.mZoomTutorial = mZoomTutorial;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is the PhotoView itself, because instantiateItem returns the view it added, so
        // an identity comparison matches a page to its key.
        return view == object;
    }

    @Override
    public View instantiateItem(final ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(mContext);
            // Requests the LARGE size variant of the URL through ImageUrlUtils; only a failure is
            // handled, with a short toast, and the success callback does nothing.
            ImageLoadUtils.loadImgwithListener(photoView, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, imageList.get(position)), new ImageLoadUtils.DrawableLoadListener() {
                @Override
                public void onError() {
                    ToastUtils.showShort("加载失败");
                }

                @Override
                public void onComplete(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                }
            });

            // The view is attached here because ViewPager expects instantiateItem to add the page
            // to the container before returning it.
            container.addView(photoView);
            photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // A confirmed single tap, one that is not part of a double tap, runs the zoom
                    // helper's closing animation for this page index; returning false leaves the
                    // event unconsumed.
                    mZoomTutorial.closeZoomAnim(position);
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The popup is built from a BaseActivity, so any other kind of context shows
                    // no popup on long press.
                    if (mContext instanceof BaseActivity) {
                        BaseActivity baseAct = (BaseActivity) mContext;
                        imagePopupWindow = new CustomPopupWindow(baseAct, imagesOnClick, 2);
                        // The raw list URL is stored, not the LARGE variant that is displayed.
                        imageUrl = imageList.get(position);
                        imagePopupWindow.setPopup1Text("保存到手机");
                        imagePopupWindow.showPopupWindow(view);
                    }
                    return false;
                }
            });
            return photoView;
        }

    /**
     * Handles taps inside the popup. It dismisses the popup on every tap, and only the tv_popup1
     * entry saves imageUrl through PhoneUtils, and only when the context is an Activity. The
     * tracker calls at the start and end report the click to analytics.
     */
    private View.OnClickListener imagesOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            imagePopupWindow.dismiss();
            if (v.getId() == R.id.tv_popup1) {
                if (mContext instanceof Activity){
                    PhoneUtils.savePic((Activity) mContext, imageUrl);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the PhotoView that instantiateItem returned for this position.
        container.removeView((View) object);
    }



}
