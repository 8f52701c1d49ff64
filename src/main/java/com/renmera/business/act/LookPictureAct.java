/*
 * Shows a list of image URLs as a full-screen, swipeable viewer. The list, start index and save
 * permission come from the launching intent's extras. The ViewPager adapter builds each page with
 * two PhotoViews, and Glide loads the bitmap into one of them depending on its height. Tapping
 * closes the viewer. When saving is allowed, a long press stores that page's URL in imageUrl and
 * opens a popup. The popup's shared click handler, imagesOnClick, reads imageUrl, so the long
 * press must come first.
 */
package com.renmera.business.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.RequestOptions;
import com.common.business.base.BaseActivity;
import com.renmera.business.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class LookPictureAct extends BaseActivity {

    static final String TAG = "LookPictureAct";

    private CustomPopupWindow imagePopupWindow;
    private TextView tv_position;
    private String imageUrl;
    /**
     * Defaults to true and is replaced by the intent extra before any page is built, so the
     * adapter reads the final value.
     */
    private boolean allowSavePic = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LogUtils.i(TAG, "==============onCreate");
        setContentView(R.layout.act_look_pictrue);

        com.alibaba.android.arouter.launcher.ARouter.getInstance().inject(this);

        tv_position = (TextView) findViewById(R.id.tv_position);

        Bundle bundle = getIntent().getExtras();
        // With no extras the method returns before an adapter is set, so only the bare layout
        // shows.
        if (bundle == null) {
            return;
        }
        final List<String> images = bundle.getStringArrayList("Look_Image_List");
        // Zero-based index that the counter shows one-based: index 2 of 5 images displays "3 / 5".
        int position = bundle.getInt("Look_Image_List_Position", 0);
        allowSavePic = bundle.getBoolean(com.renmera.gallery.utils.GalleryRoutes.ALLOW_SAVE_PIC, true);
        // An empty or absent list ends setup the same way as missing extras.
        if (images == null || images.size() <= 0) {
            return;
        }
        ViewPager vp = (ViewPager) findViewById(R.id.vp);
        tv_position.setText((position + 1) + " / " + images.size());
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Inflated without a parent; the adapter attaches it to the container itself
                // before returning it.
                View itemLayout = getLayoutInflater().inflate(R.layout.item_look_picture_item, null, false);
                final PhotoView iv_small = (PhotoView) itemLayout.findViewById(R.id.iv_small);
                final PhotoView iv_big = (PhotoView) itemLayout.findViewById(R.id.iv_big);
                // Tapping on the photo or outside it closes the viewer, on both views.
                iv_big.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {

                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }

                    @Override
                    public void onOutsidePhotoTap() {
                        finish();
                    }
                });

                iv_small.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {

                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        finish();
                    }

                    @Override
                    public void onOutsidePhotoTap() {
                        finish();
                    }
                });

                RequestOptions options = new RequestOptions();
                // DATA keeps the fetched source data in the disk cache rather than decoded or
                // transformed results.
                options.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);

                // The URL is rewritten by handleUrl for LARGE size before loading. The bitmap
                // arrives asynchronously, so the page is already added to the container and shows
                // the layout's default visibility until this callback runs.
                Glide.with(LookPictureAct.this).asBitmap().load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, images.get(position))).apply(options).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int hight = resource.getHeight();
                        LogUtils.e(TAG, "width == " + width);
                        LogUtils.e(TAG, "height == " + hight);
                        // Images shorter than the screen go into the small view, taller ones into the big view
                        if (DensityUtils.getDisplayHeight() > hight) {
                            // The height test is strict, so equal height goes to the big view: on
                            // a 1920-px display a 1080-px bitmap lands here, while a 1920- or
                            // 4000-px one takes the else branch.
                            LogUtils.e(TAG, "iv_photo");
                            iv_small.setVisibility(View.VISIBLE);
                            iv_big.setVisibility(View.GONE);
                            iv_small.setImageBitmap(resource);
                            // A plain click also closes the viewer, then reports the click for
                            // analytics.
                            iv_small.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } else {
                            LogUtils.e(TAG, "ImageView");
                            iv_big.setVisibility(View.VISIBLE);
                            iv_small.setVisibility(View.GONE);
                            iv_big.setImageBitmap(resource);
                        }
                    }
                });

                // Without permission no long-press listener is attached, so the save popup can
                // never open.
                if (allowSavePic) {
                    iv_small.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            // Creates a new popup on every long press and keeps it in the field so
                            // imagesOnClick can dismiss it.
                            imagePopupWindow = new CustomPopupWindow(LookPictureAct.this, imagesOnClick, 2);
                            imagePopupWindow.setPopup1Text("保存到手机");
                            // Stores the URL as given in the list, not the handleUrl form, for
                            // imagesOnClick to save.
                            imageUrl = images.get(position);
                            imagePopupWindow.showPopupWindow(view);
                            return false;
                        }
                    });

                    iv_big.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            imagePopupWindow = new CustomPopupWindow(LookPictureAct.this, imagesOnClick, 2);
                            imagePopupWindow.setPopup1Text("保存到手机");
                            imageUrl = images.get(position);
                            imagePopupWindow.showPopupWindow(view);
                            return false;
                        }
                    });
                }

                container.addView(itemLayout);
                return itemLayout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page view itself is the key object, so removing it undoes instantiateItem,
                // and isViewFromObject can compare by identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter one-based as pages are swiped.
                tv_position.setText((position + 1) + " / " + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The counter already shows this index, so the text is right whether or not onPageSelected
        // fires here.
        vp.setCurrentItem(position);
        LogUtils.e(TAG, "position == " + position);
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }


    /**
     * Shared handler for the popup's entries: it dismisses the popup first, then saves only for
     * the first entry. It depends on a long press having set both imagePopupWindow and imageUrl.
     */
    private View.OnClickListener imagesOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            imagePopupWindow.dismiss();
            if (view.getId() == R.id.tv_popup1) {
                // Saves the raw URL recorded at the last long press.
                com.common.business.utils.phone.PhoneUtils.savePic(LookPictureAct.this, imageUrl);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
}
