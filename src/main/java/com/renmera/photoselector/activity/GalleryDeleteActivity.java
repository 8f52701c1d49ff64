/*
 * Full-screen pager over a list of image paths with a delete action: initData reads image_list and
 * position, builds one PhotoView per image, then binds the pager. Deleting posts a
 * PhotoDeleteEvent with the current index before removing that entry from imageList, and the
 * activity closes once the list is empty. onPageSelected keeps position in step with the visible
 * page so the delete hits the image on screen. A single tap, the back icon or the back key close
 * the screen with a fade-out.
 */
package com.renmera.photoselector.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.common.business.model.PhotoDeleteEvent;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.photoselector.R;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 预览图片界面
 *
 */

public class GalleryDeleteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    ViewPager vp_img;
    private ImageView iv_delete;
    private MyAdapter myAdapter;
    List<String> imageList;
    LinearLayout ll_view;
    ImageView iv_image_back;
    int position = 0;
    CustomPopupWindow customPopupWindow;
    /**
     * Static, shared by every instance; holds the list size from the last initData that found
     * images.
     */
    public static int totalImageSize = 0;
    /**
     * Views sized to the original list; instantiateItem loads imageList.get(position) into
     * mImageViews[position], so after a deletion the view at an index shows the image that shifted
     * into it.
     */
    private PhotoView[] mImageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselect_act_gallery_image_delete);
        overridePendingTransition(com.common.business.R.anim.scale_in, 0);
        // initView must run first because initData binds the adapter to vp_img.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("image_list")) {
                imageList = (List<String>) bundle.getSerializable("image_list");
            }
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
            }
        }
        // Missing or empty list: toast, close, and skip building the popup and pages.
        if (imageList == null || imageList.size() == 0) {
            ToastUtils.showShort("无数据");
            finish();
            return;
        }
        totalImageSize = imageList.size();

        customPopupWindow = new CustomPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (v.getId() == com.common.business.R.id.tv_popup1) {
                    //通知图库相册删除图片
                    EventBusManager.getInstance().post(new PhotoDeleteEvent.Deleted(position));
                    // The event carries the index before removal; deleting page 1 of 3 posts 1 and
                    // leaves 2 images, the old page 2 now at index 1.
                    if (position < imageList.size()) {
                        imageList.remove(position);
                    }
                    if (imageList.size() == 0) {
                        finish();
                    }
                    // With POSITION_NONE in the adapter this rebuilds every page from the
                    // shortened list.
                    myAdapter.notifyDataSetChanged();
                }
                customPopupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, 2);
        customPopupWindow.setPopup1Text("删除");
        mImageViews = new PhotoView[totalImageSize];
        for (int i = 0; i < totalImageSize; i++) {

            PhotoView photoView = new PhotoView(GalleryDeleteActivity.this);
            String imgUrl = imageList.get(i);
            mImageViews[i] = photoView;
            // Each view is loaded here once and loaded again by instantiateItem whenever the pager
            // shows it.
            ImageLoadFactory.getLoad().loadSDImage(imgUrl, photoView, -1);
            photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    finish();
                    overridePendingTransition(0, com.common.business.R.anim.alpha_out);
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

        }


        myAdapter = new MyAdapter();
        vp_img.setAdapter(myAdapter);
        vp_img.addOnPageChangeListener(GalleryDeleteActivity.this);
        vp_img.setCurrentItem(position);
    }

    private void initListener() {
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                //弹出popupwindow
                customPopupWindow.showAtLocation(vp_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置菜单显示的位置
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        vp_img = (ViewPager) $(com.common.business.R.id.vp_img);
        iv_delete = (ImageView) $(com.common.business.R.id.iv_delete);
        ll_view = (LinearLayout) $(com.common.business.R.id.ll_view);
        iv_image_back = (ImageView) $(com.common.business.R.id.iv_image_back);
    }

    public void onPageScrollStateChanged(int arg0) {

    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * The only page state kept; the delete popup reads it.
     */
    public void onPageSelected(int position) {
        this.position = position;

    }

    /**
     * 页卡内容适配器
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            PhotoView photoView = mImageViews[position];
            // A failed load shows a toast through ImageLoadFailListener.
            ImageLoadFactory.getLoad().loadImageFadeAway(photoView, imageList.get(position), new ImageLoadFailListener());
            ((ViewPager) container).addView(photoView);
            return photoView;
        }


        @Override
        public int getItemPosition(Object object) {
            // Forces all pages to be recreated on notifyDataSetChanged, needed once a deletion
            // shifts indexes.
            return POSITION_NONE;
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Every close path gets the fade-out exit; onBackPressed and the single-tap handler also
        // set it a second time.
        overridePendingTransition(0, com.common.business.R.anim.alpha_out);

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, com.common.business.R.anim.alpha_out);
    }

    @Override
    public boolean needWhiteStatusBar() {
        return false;
    }

    /**
     * Raw RequestListener used by the fade-in loader; both callbacks return false, so Glide still
     * handles the result itself.
     */
    private class ImageLoadFailListener implements RequestListener {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            ToastUtils.showShort("图片加载失败...");
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
}
