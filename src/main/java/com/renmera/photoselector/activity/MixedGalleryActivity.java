/*
 * Shows a full-screen, swipeable preview of a list of photos, each loaded either from local
 * storage or from the web depending on its isWebPic flag. onCreate reads the intent extras and
 * calls handleMixedPhotos, which builds one PhotoView per photo ahead of time; the adapter then
 * hands out these prebuilt views by index. Page changes update position and the dot indicators.
 * The select button toggles the current photo's path between selectImageList and removeImageList,
 * and when type is 2 onDestroy posts both lists as an event. Web loads report through
 * PhotoLoadListener to a delayed dismissLoading, which counts finished loads in the static
 * totalImageSize.
 */
package com.renmera.photoselector.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.common.business.dialog.CommonDialog;
import com.common.business.model.ImageEvents;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.bean.PhotoBean;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Description:本地和网络图片混合的大图预览页
 */

public class MixedGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager vp_img;
    private ImageView iv_delete;
    private ImageView iv_image_back;
    private ImageView iv_image_select;
    private LinearLayout ll_view;

    private List<String> selectImageList = new ArrayList<>();//该目录下的所有选中的图片
    private ImageView[] tips;
    private MyAdapter myAdapter;
    /**
     * Index of the page being shown. It starts from the "position" extra, is updated by
     * onPageSelected, and tells the select button which photo to toggle.
     */
    int position = 0;
    /**
     * Drawable for the dot of the current page; page_normal is used for every other dot.
     */
    int page_pressed = R.mipmap.page_pressed;
    int page_normal = R.mipmap.page_normal;
    /**
     * Holds one view per photoBeans entry at the same index. The views are built once in
     * handleMixedPhotos and reused by the adapter, not recreated per page.
     */
    private PhotoView[] mImageViews;
    String dirPath;
    /**
     * Paths unselected on this screen, posted with the selection in onDestroy when type is 2.
     * Selecting a path again removes it from this list.
     */
    private List<String> removeImageList = new ArrayList<>();
    String imageUrl;
    /**
     * The delete button shows this popup only when the field is non-null.
     */
    CustomPopupWindow customPopupWindow;
    /**
     * Defaults to 1; only the value 2 makes onDestroy post the selection event.
     */
    int type = 1;
    CommonDialog customDialog;
    /**
     * A static counter of finished web image loads, so it is shared by every instance of this
     * screen. onDestroy resets it to 0.
     */
    public static int totalImageSize = 0;

    /**
     * The source of the pages; entry i matches mImageViews[i] and, when there is more than one
     * photo, tips[i].
     */
    private List<PhotoBean> photoBeans;

    int screen_height = 0;//屏幕高度
    int screen_width = 0;//屏幕宽度


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_mixed);
        overridePendingTransition(R.anim.scale_in, 0);
        // Must run before initListener, because the listeners are attached to the views found in
        // initView.
        initView();
        screen_height = DensityUtils.getDisplayHeight(this);
        screen_width = DensityUtils.getDisplayWidth(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("position")) {
                position = extras.getInt("position");
            }
            if (extras.containsKey("dir_path")) {
                dirPath = extras.getString("dir_path");
            }
            if (extras.containsKey("select_image_list")) {
                selectImageList = (List<String>) extras.getSerializable("select_image_list");
            }
            if (extras.containsKey("type")) {
                type = extras.getInt("type");
            }
            if (extras.containsKey("extra_photo_beans")) {
                photoBeans = (List<PhotoBean>) extras.getSerializable("extra_photo_beans");
            }
        }
        initListener();
        // Must run before the adapter is set, since instantiateItem reads mImageViews. It also
        // runs after position is read, so the dot for the starting page is drawn as selected.
        handleMixedPhotos();
        myAdapter = new MyAdapter();
        vp_img.setAdapter(myAdapter);
        vp_img.addOnPageChangeListener(this);
        vp_img.setCurrentItem(position);
    }

    /**
     * Does nothing when photoBeans is null or empty. Otherwise it starts loading every photo at
     * once rather than page by page.
     */
    private void handleMixedPhotos() {
        if (photoBeans != null && photoBeans.size() > 0) {
            int size = photoBeans.size();
            mImageViews = new PhotoView[size];
            for (int i = 0; i < size; i++) {
                PhotoView imageView = new PhotoView(this);
                PhotoBean photoBean = photoBeans.get(i);
                String path = photoBean.getPath();
                mImageViews[i] = imageView;
                // Local files go through loadSDImage with no callback; only web images pass a
                // PhotoLoadListener, so only they feed the loading counter.
                if (!photoBean.isWebPic()) {
                    ImageLoadFactory.getLoad().loadSDImage(path, imageView, -1);
                } else {
                    ImageLoadFactory.getLoad().loadImageFadeAway(imageView, path, new PhotoLoadListener());
                }
                //设置单击退出
                imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTapEvent(MotionEvent e) {
                        return false;
                    }

                    // A single tap closes the preview. Double taps return false, so this listener
                    // does not consume them.
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        finish();
                        overridePendingTransition(0, R.anim.alpha_out);
                        return false;
                    }
                });
            }
            // Dots are added only for two or more photos. With a single photo, tips stays null and
            // setImageBackground skips its work.
            if (size > 1) {
                tips = new ImageView[size];
                for (int i = 0; i < tips.length; i++) {
                    ImageView iv = new ImageView(this);
                    iv.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    tips[i] = iv;
                    if (i == position) {
                        tips[i].setBackgroundResource(page_pressed);
                    } else {
                        tips[i].setBackgroundResource(page_normal);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                    // These margins are raw pixels, not density-scaled units.
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;

                    ll_view.addView(iv, layoutParams);
                }
            }

        }
    }

    private void initListener() {
        iv_image_select.setOnClickListener(itemsOnClick);
        iv_image_back.setOnClickListener(itemsOnClick);
        iv_delete.setOnClickListener(itemsOnClick);
    }

    /**
     * 点击监听
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            int id = v.getId();
            if (id == R.id.iv_image_back) {
                finish();
            } else if (id == R.id.iv_image_select) {
                // A selection is keyed by dirPath + "/" + imageUrl, the shown photo's path.
                // Unselecting also records the path in removeImageList for the event posted in
                // onDestroy.
                imageUrl = photoBeans.get(position).getPath();
                if (selectImageList.contains(dirPath + "/" + imageUrl)) {
                    selectImageList.remove(dirPath + "/" + imageUrl);
                    removeImageList.add(dirPath + "/" + imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    // The limit is checked only when adding a photo; unselecting always works. For
                    // example, if USER_SELECT_PHOTOS is 9 and 9 paths are already selected, a
                    // tenth is refused with a toast.
                    if (selectImageList.size() >= AlbumMediaAdapter.USER_SELECT_PHOTOS) {
                        showToast("最多选择" + AlbumMediaAdapter.USER_SELECT_PHOTOS + "张图片");
                        // Tracking is called before the early return because the return skips the
                        // tracking call at the end of onClick.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The path is taken out of removeImageList first, so a photo that was
                    // unselected and then selected again is not reported as removed.
                    removeImageList.remove(dirPath + "/" + imageUrl);
                    selectImageList.add(dirPath + "/" + imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_select);
                }
            } else if (id == R.id.iv_delete) {
                if (customPopupWindow != null) {
                    customPopupWindow.showAtLocation(vp_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void initView() {
        vp_img = (ViewPager) $(R.id.vp_img);
        iv_delete = (ImageView) $(R.id.iv_delete);
        ll_view = (LinearLayout) $(R.id.ll_view);
        iv_image_back = (ImageView) $(R.id.iv_image_back);
        iv_image_select = (ImageView) $(R.id.iv_image_select);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int selectedPosition) {
        // Keeping position current makes the select button act on the photo now on screen.
        position = selectedPosition;
        setImageBackground(selectedPosition);

    }

    /**
     * 设置选中的指示点
     */
    private void setImageBackground(int selectItems) {
        if (tips != null) {
            for (int i = 0; i < tips.length; i++) {
                if (i == selectItems) {
                    tips[i].setBackgroundResource(page_pressed);
                } else {
                    tips[i].setBackgroundResource(page_normal);
                }
            }
        }

    }

    @Override
    public void finish() {
        // The fade-out transition is applied here so every close path gets it, including the back
        // button, the single tap and the back icon.
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    private void showLoading() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        } else {
            customDialog = new CommonDialog(this, 7);
        }
        customDialog.show();
    }

    /**
     * 取消loading动画
     */
    private void dismissLoading() {
        // Each call either closes the dialog or increments the counter. For example, with 3 photos
        // the first three calls raise totalImageSize from 0 to 1, 2 and 3, and the fourth call
        // dismisses the dialog. If customDialog is null, the counter just keeps rising.
        if (customDialog != null && totalImageSize == photoBeans.size()) {
            customDialog.dismiss();
        } else {
            totalImageSize++;
        }
    }

    /**
     * Every page is a prebuilt view. instantiateItem returns that view as the page key, so
     * isViewFromObject can compare by identity.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return photoBeans.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the container but stays in mImageViews, so it can be added
            // back when the page is shown again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = mImageViews[position];

            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }

    }


    /**
     * 加载网络图片的回调
     */
    private class PhotoLoadListener implements RequestListener {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // Failure and success both schedule the same delayed dismissLoading, so every finished
            // web load is counted exactly once, whatever its outcome.
            new Handler().postDelayed(run, 300L);
            ToastUtils.showShort("图片加载失败...");
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            new Handler().postDelayed(run, 300L);//通过延时处理loading动画
            return false;
        }
    }


    /**
     * A single runnable shared by every PhotoLoadListener; each run counts one finished load.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            dismissLoading();//取消loading动画
        }
    };

    @Override
    protected void onDestroy() {
        // The static counter is reset here so the next preview screen starts counting from 0.
        totalImageSize = 0;
        if (type == 2) {//判断是否回调
            // Sends both the final selection and the paths unselected on this screen to whoever
            // subscribes to SelectEvent.
            ImageEvents.SelectEvent selectEvent = new ImageEvents.SelectEvent();
            selectEvent.setSelectImage(selectImageList);
            selectEvent.setRemoveImage(removeImageList);
            EventBusManager.getInstance().post(selectEvent);
        }
        super.onDestroy();
    }
}
