/*
 * Full-screen image viewer reached through the "/gallery/lookPic" route, using the bundle keys
 * MediaBridge fills in. onCreate reads a url list, a start index and a save flag from the intent
 * extras, then builds a ViewPager whose adapter inflates one page per url, loads that url as a
 * bitmap with Glide and shows it in one of two PhotoViews chosen by its height. Tapping a page
 * closes the screen; when saving is allowed, a long press opens a popup, and the long-click
 * handler passes the page's url to imagesOnClick through shared fields.
 */
package com.renmera.gallery.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.base.BaseActivity;
import com.common.business.utils.phone.PhoneUtils;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.gallery.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图
 */
@Route(path = "/gallery/lookPic")
public class LookPictureAct extends BaseActivity {
    static final String TAG = "LookPictureAct";

    private TextView tv_position;
    /**
     * Starts true and is overwritten from the "allow_save_pic" extra, which also defaults to true,
     * so saving stays on unless the caller turns it off.
     */
    private boolean allowSavePic = true;
    /**
     * Each long-click handler sets this popup and imageUrl together before showing it, and
     * imagesOnClick reads both, so the save action always targets the picture most recently
     * long-pressed.
     */
    private CustomPopupWindow imagePopupWindow;
    private String imageUrl;

    /**
     * Handles every popup button: the popup is dismissed first whatever was tapped, and only the
     * first entry (tv_popup1) saves imageUrl to the device.
     */
    private View.OnClickListener imagesOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            imagePopupWindow.dismiss();
            if (v.getId() == R.id.tv_popup1) {
                PhoneUtils.savePic(LookPictureAct.this, imageUrl);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag hides the status bar so the picture can use the whole display.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LogUtils.i(TAG, "==============onCreate");
        setContentView(R.layout.act_look_pictrue);
        ARouter.getInstance().inject(this);

        tv_position = findViewById(R.id.tv_position);
        final int position;
        final List<String> images;

        Bundle mBundle = getIntent().getExtras();
        // With no extras, or a missing or empty list below, no adapter is set and the screen stays
        // without pictures.
        if (mBundle != null) {
            images = mBundle.getStringArrayList("Look_Image_List");
            position = mBundle.getInt("Look_Image_List_Position", 0);
            allowSavePic = mBundle.getBoolean("allow_save_pic", true);
            if (images != null && images.size() > 0) {
                ViewPager viewPager = (ViewPager) findViewById(R.id.vp);
                // The label is 1-based: start index 2 in a list of 5 shows "3 / 5".
                tv_position.setText((position + 1) + " / " + images.size());
                viewPager.setAdapter(new PagerAdapter() {

                    @Override
                    public int getCount() {
                        return images.size();
                    }

                    @Override
                    public Object instantiateItem(ViewGroup container, int position) {
                        // Inside this method the position parameter hides the start index, so
                        // images.get(position) and the long-click handlers use this page's own
                        // url.
                        View item = getLayoutInflater().inflate(R.layout.item_look_picture_item, null, false);
                        final PhotoView iv_small = (PhotoView) item.findViewById(R.id.iv_small);
                        final PhotoView iv_big = item.findViewById(R.id.iv_big);

                        // Taps on the picture or outside it both finish the activity, on either
                        // view.
                        iv_big.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(View imageView, float v, float v1) {
                                finish();
                            }

                            @Override
                            public void onOutsidePhotoTap() {
                                finish();
                            }
                        });
                        iv_small.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                            @Override
                            public void onPhotoTap(View imageView, float v, float v1) {
                                finish();
                            }

                            @Override
                            public void onOutsidePhotoTap() {
                                finish();
                            }
                        });

                        // DATA keeps the downloaded source on disk, so revisiting a page can
                        // decode it again without refetching.
                        RequestOptions requestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.DATA);
                        Glide.with(LookPictureAct.this)
                                .asBitmap()
                                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, images.get(position)))
                                .apply(requestOptions)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        int width = bitmap.getWidth();
                                        int height = bitmap.getHeight();

                                        LogUtils.e(TAG, "width == " + width);
                                        LogUtils.e(TAG, "height == " + height);

                                        // Pictures shorter than the display go in iv_small and
                                        // taller ones in iv_big: on a 1920-pixel display a
                                        // 1080-pixel bitmap uses iv_small, a 4000-pixel one uses
                                        // iv_big; only one view is visible per page.
                                        if (DensityUtils.getDisplayHeight() > (height)) {
                                            LogUtils.e(TAG, "iv_photo");
                                            iv_small.setVisibility(View.VISIBLE);
                                            iv_big.setVisibility(View.GONE);
                                            iv_small.setImageBitmap(bitmap);
                                            // Gives iv_small a plain click that also closes the
                                            // screen, alongside its photo-tap listener.
                                            iv_small.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    com.bytedance.applog.tracker.Tracker.onClick(v);
                                                    finish();
                                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                                }
                                            });
                                        } else {
                                            LogUtils.e(TAG, "ImageView");
                                            iv_big.setVisibility(View.VISIBLE);
                                            iv_small.setVisibility(View.GONE);
                                            iv_big.setImageBitmap(bitmap);
                                        }

                                    }
                                });
                        // Checked when each page is built, so long-press saving is attached to
                        // both views only if the caller allowed it.
                        if (allowSavePic) {
                            iv_small.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    imagePopupWindow = new CustomPopupWindow(LookPictureAct.this, imagesOnClick, 2);
                                    imagePopupWindow.setPopup1Text("保存到手机");
                                    // Stores the raw url, not the sized one passed to Glide, for
                                    // savePic to use.
                                    imageUrl = images.get(position);
                                    imagePopupWindow.showPopupWindow(v);
                                    return false;
                                }
                            });
                            iv_big.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    imagePopupWindow = new CustomPopupWindow(LookPictureAct.this, imagesOnClick, 2);
                                    imagePopupWindow.setPopup1Text("保存到手机");
                                    imageUrl = images.get(position);
                                    imagePopupWindow.showPopupWindow(v);
                                    return false;
                                }
                            });
                        }

                        container.addView(item);
                        return item;
                    }

                    @Override
                    public void destroyItem(ViewGroup container, int position, Object object) {
                        // Pages are their own key objects, so the view returned by instantiateItem
                        // is removed directly and isViewFromObject compares by identity.
                        container.removeView((View) object);
                    }

                    @Override
                    public boolean isViewFromObject(View view, Object object) {
                        return view == object;
                    }
                });
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the "n / total" label in step with swipes, using the same 1-based
                        // count as the initial text.
                        tv_position.setText((position + 1) + " / " + images.size());
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Jumps to the requested picture after the adapter and listener are in place.
                viewPager.setCurrentItem(position);
                LogUtils.e(TAG, "position == " + position);
            }
        }
    }
}
