/*
 * Shows a list of image paths full-screen in a ViewPager, with one PhotoView per image, and
 * behaves differently depending on the integer type taken from the launching intent. Types 1 and 4
 * load every image at once, show dot indicators and offer a long-press popup that saves the image.
 * Type 2 loads files under dirPath lazily and lets the user toggle each one in selectImageList,
 * then posts the selected and removed lists when the activity is destroyed. Type 5 lets the user
 * delete the current page. onCreate builds every PhotoView in advance and MyAdapter hands out
 * those same instances by index, so imageList, mImageViews and tips must stay index-aligned.
 * position and imageUrl hold the current page and the path that the buttons and popup act on.
 */
package com.common.business.photoselector.pager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.common.business.base.BaseActivity;
import com.common.business.d.p;
import com.common.business.d.q;
import com.common.business.e_2;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.sdk.common.utils.ToastUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.z;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Deprecated viewer, and also the OnPageChangeListener of its own pager. Page selection updates
 * the indicators and does the lazy loading for type 2.
 */
@Deprecated
public class GalleryActivityForGlide extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Paths from the "image_list" extra, which also set the page count. For type 2 they are names
     * relative to dirPath and are joined with "/" before loading or comparison.
     */
    List<String> imageList;

    com.renmera.commonui.view.b_2 customPopupWindow;
    LinearLayout ll_view;
    ViewPager vp_img;
    private ImageView iv_delete;
    String dirPath;
    ImageView iv_image_back;
    ImageView iv_image_select;
    private List<String> selectImageList;
    String imageUrl;
    int position = 0;
    com.common.business.b.a_2 customDialog;
    /**
     * Filled once in onCreate with one view per imageList entry. The adapter reuses these views
     * instead of creating new ones.
     */
    private PhotoView[] mImageViews;
    private MyAdapter myAdapter;
    int page_pressed = e_2.n.page_pressed;
    int page_normal = e_2.n.page_normal;
    /**
     * Static, so every instance of this activity shares it. It is set to the list size when the
     * list arrives and reset to 0 in onDestroy. dismissLoading compares it with imageList.size().
     */
    public static int totalImageSize;
    /**
     * Paths deselected in type 2. A path is removed again if it is reselected, so it never sits in
     * both this list and selectImageList.
     */
    private List<String> removeImageList = new ArrayList<>();

    /**
     * Both callbacks schedule run 300 ms later on a Handler for the calling thread. Returning
     * false leaves Glide to apply its default handling of the target.
     */
    private class ImageLoadListener implements RequestListener {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
            new Handler().postDelayed(run, 300);
            ToastUtils.showShort("图片加载失败...");
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, DataSource dataSource, boolean isFirstResource) {
            new Handler().postDelayed(run, 300);
            return false;
        }
    }


    int type = 1;//1、4查看，2选择图片，5查看SDCard图片

    /**
     * Dot indicators, one per image. They are built only for types 1 and 4 when there is more than
     * one image, and stay null otherwise, which setImageBackground checks.
     */
    private ImageView tips[];
    int screen_height = 0;
    int screen_width = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(e_2.l.activity_gallery_image);
        initView();
        screen_height = DensityUtils.getDisplayHeight(this);
        screen_width = DensityUtils.getDisplayWidth(this);
        // 得到上一个界面传递过来的图片信息
        Bundle data = this.getIntent().getExtras();
        if (null != data) {
            if (data.containsKey("image_list")) {
                imageList = (List<String>) data.getSerializable("image_list");
                // The counter starts equal to the number of images received.
                totalImageSize = imageList.size();
            }

            if (data.containsKey("position")) {
                position = data.getInt("position");
            }
            if (data.containsKey("dir_path")) {
                dirPath = data.getString("dir_path");
            }
            if (data.containsKey("select_image_list")) {
                selectImageList = (List<String>) data.getSerializable("select_image_list");
            }
            if (data.containsKey("type")) {
                type = data.getInt("type");
            }

        }

        // Type 4 opens without the scale-in animation. onBackPressed and single tap skip their
        // extra exit transition for the same type.
        if (type != 4) {
            overridePendingTransition(e_2.a_2.scale_in, 0);
        }

        // With no images the method returns before listeners and the adapter are set, so the pager
        // stays empty.
        if (imageList == null || imageList.size() == 0) {
            return;
        }

        initListener();
        int num = imageList.size();
        if (type == 2) {
            iv_image_back.setVisibility(View.VISIBLE);
            iv_image_select.setVisibility(View.VISIBLE);
        } else if (type == 1 || type == 4) {
            customPopupWindow = new com.renmera.commonui.view.b_2(this, itemsOnClick, 2);
            customPopupWindow.setPopup1Text("保存到手机");
            // A single image gets no indicators. With 3 images, three dots are added and the first
            // one starts pressed.
            if (num > 1) {
                tips = new ImageView[num];
                for (int i = 0; i < tips.length; i++) {
                    ImageView mImageView = new ImageView(this);
                    android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                            android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    mImageView.setLayoutParams(layoutParams);
                    tips[i] = mImageView;
                    if (i == 0) {
                        tips[i].setBackgroundResource(page_pressed);
                    } else {
                        tips[i].setBackgroundResource(page_normal);

                    }
                    android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(
                            new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                    // LayoutParams margins are in pixels, so this spacing does not scale with
                    // screen density.
                    layoutParams2.leftMargin = 5;
                    layoutParams2.rightMargin = 5;
                    ll_view.addView(mImageView, layoutParams2);
                }
            }
        } else if (type == 5) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_image_back.setVisibility(View.VISIBLE);
            customPopupWindow = new com.renmera.commonui.view.b_2(this, itemsOnClick, 2);
            customPopupWindow.setPopup1Text("删除");

        }
        // Every page view is created here at once. For types 1 and 4 each image also starts
        // loading now, whichever page is shown.
        mImageViews = new PhotoView[num];
        for (int i = 0; i < num; i++) {
            PhotoView mImageView = new PhotoView(this);
            String path = imageList.get(i);
            mImageViews[i] = mImageView;
            if (type == 1 || type == 4) {
                ImageLoadFactory.getLoad().loadImageFadeAway(mImageView, path, new GalleryActivityForGlide.ImageLoadListener());
                mImageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Records the long-pressed path, so the popup's save action acts on the
                        // image under the finger.
                        imageUrl = path;
                        customPopupWindow.showAtLocation(mImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        return false;
                    }
                });
            } else if (type == 5) {
                ImageLoadFactory.getLoad().loadSDImage(path, mImageView, -1);
            }
            // A single tap closes the viewer. The double-tap callbacks return false.
            mImageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    finish();
                    if (type != 4) {
                        overridePendingTransition(0, e_2.a_2.alpha_out);
                    }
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

        // Sets the select icon for the starting page. Type 2 needs both the "select_image_list"
        // and "dir_path" extras. Keys have the form dirPath + "/" + name, e.g. "/sdcard/DCIM" and
        // "a.jpg" give "/sdcard/DCIM/a.jpg".
        if (type == 2) {
            imageUrl = imageList.get(position);
            if (selectImageList.contains(dirPath + "/" + imageUrl)) {
                iv_image_select.setImageResource(e_2.n.icon_select);
            } else {
                iv_image_select.setImageResource(e_2.n.icon_unselect);
            }
            // setCurrentItem(0) does not change the pager's page, so onPageSelected would not fire
            // to load the first image; it is loaded here instead.
            if (position == 0) {
                ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageUrl, mImageViews[position], -1);
            }
        }
        // 初始化当前页面
        myAdapter = new MyAdapter();
        vp_img.setAdapter(myAdapter);
        vp_img.addOnPageChangeListener(this);
        // For a nonzero start the listener is already attached, so onPageSelected loads that page
        // and its neighbours.
        vp_img.setCurrentItem(position);
    }

    private void initListener() {
        iv_image_select.setOnClickListener(itemsOnClick);
        iv_image_back.setOnClickListener(itemsOnClick);
        iv_delete.setOnClickListener(itemsOnClick);
    }

    private void initView() {
        vp_img = (ViewPager) $(e_2.i.vp_img);
        iv_delete = (ImageView) $(e_2.i.iv_delete);
        ll_view = (LinearLayout) $(e_2.i.ll_view);
        iv_image_back = (ImageView) $(e_2.i.iv_image_back);
        iv_image_select = (ImageView) $(e_2.i.iv_image_select);
    }

    Runnable run = new Runnable() {
        @Override
        public void run() {
            dismissLoading();
        }
    };

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps position current for the delete action in itemsOnClick.
        position = arg0;
        setImageBackground(arg0);
        if (type == 2) {
            imageUrl = imageList.get(arg0);
            ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageUrl, mImageViews[arg0], -1);
            if (selectImageList.contains(dirPath + "/" + imageUrl)) {
                iv_image_select.setImageResource(e_2.n.icon_select);
            } else {
                iv_image_select.setImageResource(e_2.n.icon_unselect);
            }
            //加载前一张和后面一张看是否有
            if (arg0 > 0 && z.sizeBiggerThan(imageList, arg0 - 1)) {
                ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageList.get(arg0 - 1), mImageViews[arg0 - 1], -1);
            }

            if (z.sizeBiggerThan(imageList, arg0 + 1)) {
                ImageLoadFactory.getLoad().loadSDImage(dirPath + "/" + imageList.get(arg0 + 1), mImageViews[arg0 + 1], -1);
            }

        }


    }

    /**
     * Serves the PhotoViews prebuilt in onCreate. destroyItem only detaches a view from the pager,
     * so the same instance is attached again when its page comes back.
     */
    public class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Log.d("0000-------》", "s=" + imageList.get(position));
            PhotoView view = mImageViews[position];
            // Type 5 reloads the image each time its page is instantiated.
            if (type == 5) {
                ImageLoadFactory.getLoad().loadImageFadeAway(view, imageList.get(position), new ImageLoadListener());
            }
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // -2 is PagerAdapter.POSITION_NONE. After notifyDataSetChanged, the pager drops and
            // re-instantiates every page.
            return -2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private int getCurrentPagerIdx() {
        return position;
    }


    /**
     * Shows the dot at selectItems as pressed and all others as normal. Does nothing when no
     * indicators were built.
     */
    private void setImageBackground(int selectItems) {
        if (tips == null) {
            return;
        }
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(page_pressed);
            } else {
                tips[i].setBackgroundResource(page_normal);
            }
        }
    }

    /**
     * Every finish, including those from buttons and deletion, adds the alpha_out exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, e_2.a_2.alpha_out);
    }

    /**
     * 响应返回键
     */
    @Override
    public void onBackPressed() {
        finish();
        // finish has already applied alpha_out, and this applies it again for types other than 4.
        if (type != 4) {
            overridePendingTransition(0, e_2.a_2.alpha_out);
        }

    }

    private void showLoading() {
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        } else {
            customDialog = new com.common.business.b.a_2(this, 7);
        }
        customDialog.show();
    }

    /**
     * Dismisses the dialog only when it exists and the counter equals the list size. Otherwise the
     * counter goes up by one. With 3 images, a counter at 3 and no dialog, a finished load raises
     * the counter to 4.
     */
    private void dismissLoading() {
        if (customDialog != null && totalImageSize == imageList.size()) {
            customDialog.dismiss();
        } else {
            totalImageSize++;
        }
    }

    /**
     * One listener for the popup items and the back, select and delete buttons; it branches on the
     * clicked view's id.
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == e_2.i.tv_popup1) {
                if (type == 5 && imageList == null) {
                    return;
                }

                if (v.getId() == e_2.i.tv_popup1) {
                    if (type == 5) {
                        // The event carries position before the entry is removed, so it refers to
                        // the deleted image's index in the list as it was.
                        com.renmera.sdk.common.c.b.a_2.getInstance().post(new q.a_2(position));

                        if (position < imageList.size()){
                            imageList.remove(position);
                        }

                        // Deleting the last image closes the viewer.
                        if (imageList.size() == 0) {
                            finish();
                        }
                        myAdapter.notifyDataSetChanged();
                    } else {
                        // Saves the path recorded by the last long press.
                        new SaveImageTask(imageUrl).execute();
                    }
                    customPopupWindow.dismiss();
                }


            } else if (id == e_2.i.tv_popup_cancel) {
                customPopupWindow.dismiss();
            } else if (id == e_2.i.iv_image_back) {
                finish();
            } else if (id == e_2.i.iv_image_select) {

                // Toggles the current image. The limit is checked only when adding, so at the
                // limit a toast is shown and the image stays unselected.
                if (selectImageList.contains(dirPath + "/" + imageUrl)) {
                    selectImageList.remove(dirPath + "/" + imageUrl);
                    removeImageList.add(dirPath + "/" + imageUrl);
                    iv_image_select.setImageResource(e_2.n.icon_unselect);
                } else {
                    if (selectImageList.size() >= com.common.business.photoselector.pager.b_2.USER_SELECT_PHOTOS) {
                        showToast("最多选择" + com.common.business.photoselector.pager.b_2.USER_SELECT_PHOTOS + "张图片");
                        return;
                    }
                    removeImageList.remove(dirPath + "/" + imageUrl);
                    selectImageList.add(dirPath + "/" + imageUrl);
                    iv_image_select.setImageResource(e_2.n.icon_select);
                }
            } else if (id == e_2.i.iv_delete) {
                customPopupWindow.showAtLocation(vp_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Resets the shared counter. For type 2, posts the final selected and removed lists on
        // teardown, whichever way the activity was left.
        totalImageSize = 0;
        if (type == 2) {
            p.a_2 photoSelectedEvent = new p.a_2();
            photoSelectedEvent.setSelectImage(selectImageList);
            photoSelectedEvent.setRemoveImage(removeImageList);
            com.renmera.sdk.common.c.b.a_2.getInstance().post(photoSelectedEvent);
        }
        super.onDestroy();
    }

    /**
     * Saves off the main thread. A non-null result is treated as success and shown in the toast as
     * the saved location; null is reported as failure.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {
        String imageUrl;

        public SaveImageTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        protected String doInBackground(Void... params) {
            return com.common.business.photoselector.a.b_2.saveImageToGallery(GalleryActivityForGlide.this, imageUrl);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                showToast("图片已保存到:" + result);
            } else {
                showToast("图片保存失败");
            }
        }
    }
}
