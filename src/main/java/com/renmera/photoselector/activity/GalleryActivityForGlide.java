/*
 * Shows a list of image URLs as swipeable full-screen pages in a ViewPager, with behaviour chosen
 * by the integer type extra: 2 previews local images with a select toggle, 1 and 4 load network
 * images through Glide with a progress ring, page dots and a long-press save popup, and 5 shows
 * images with a delete popup. onCreate reads the extras, inflates one page view per image into
 * rootViewList, and MyAdapter hands those same views to the pager by index. The position field
 * follows the visible page through onPageSelected, and the delete and select actions act on it. In
 * type 2, onDestroy posts the final selected and removed URL lists as a SelectResult event.
 */
package com.renmera.photoselector.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseActivity;
import com.common.business.imageload.okhttp.ProgressInterceptor;
import com.common.business.imageload.okhttp.ProgressListener;
import com.common.business.model.PhotoDeleteEvent;
import com.common.business.model.PhotoSelectEvent.SelectResult;
import com.common.business.media.image.ImageSaver;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomPopupWindow;
import com.renmera.photoselector.R;
import com.renmera.photoselector.adapter.AlbumMediaAdapter;
import com.renmera.photoselector.view.LKRingBar;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 预览图片界面
 *
 */

public class GalleryActivityForGlide extends BaseActivity implements ViewPager.OnPageChangeListener {
    ViewPager vp_img;
    private ImageView iv_delete;
    private MyAdapter myAdapter;
    /**
     * Indicator dots, one per image, created only for types 1 and 4 when there is more than one
     * image; otherwise null, which onPageSelected and setImageBackground check.
     */
    private ImageView[] tips;
    List<String> imageList;
    LinearLayout ll_view;
    ImageView iv_image_back;
    /**
     * Index of the visible page, taken from the position extra and then updated by onPageSelected.
     */
    int position = 0;
    int page_pressed = R.mipmap.page_pressed, page_normal = R.mipmap.page_normal;
    CustomPopupWindow customPopupWindow;
    /**
     * One inflated page per image, indexed like imageList; instantiateItem reuses these views
     * instead of inflating new ones.
     */
    private ArrayList<View> rootViewList = new ArrayList<View>();
    /**
     * URLs the user deselected during this preview, reported together with selectImageList in
     * onDestroy.
     */
    private List<String> removeImageList = new ArrayList<>();
    private List<String> selectImageList;
    /**
     * Static, so it is shared by every instance: set to the list size in onCreate and reset to 0
     * in onDestroy.
     */
    public static int totalImageSize = 0;

    ImageView iv_image_select;
    /**
     * URL that the select button or save popup acts on: the current page in type 2, the last
     * long-pressed page in types 1 and 4.
     */
    String imageUrl;
    int type = 1;//1:查看大图 2：选取图片预览
    int screen_height = 0;
    int screen_width = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_image_new);
        initView();
        screen_height = DensityUtils.getDisplayHeight(this);
        screen_width = DensityUtils.getDisplayWidth(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("image_list")) {
                // Unchecked cast; the extra must have been stored as a serializable list of
                // strings.
                imageList = (List<String>) bundle.getSerializable("image_list");
                totalImageSize = imageList.size();
            }
            if (bundle.containsKey("position")) {
                position = bundle.getInt("position");
            }
            if (bundle.containsKey("select_image_list")) {
                selectImageList = (List<String>) bundle.getSerializable("select_image_list");
            }
            if (bundle.containsKey("type")) {
                type = bundle.getInt("type");
            }
        }
        // Type 4 opens without the scale-in transition.
        if (type != 4)
            overridePendingTransition(R.anim.scale_in, 0);
        // With no images the activity stays open but no listeners or adapter are set up.
        if (imageList == null || imageList.size() == 0)
            return;
        initListener();
        int len = imageList.size();
        // All page views are inflated at once, so the list indexes and rootViewList indexes line
        // up.
        for (int i = 0; i < len; i++) {
            View rootView = LayoutInflater.from(this).inflate(R.layout.photoselect_big_pic, null);
            rootViewList.add(rootView);
        }
        if (type == 2) {
            iv_image_back.setVisibility(View.VISIBLE);
            iv_image_select.setVisibility(View.VISIBLE);
            // In type 2 position must be a valid index and select_image_list must have been
            // passed, since both are used here without checks.
            imageUrl = imageList.get(position);
            if (selectImageList.contains(imageUrl)) {
                iv_image_select.setImageResource(R.mipmap.icon_select);
            } else {
                iv_image_select.setImageResource(R.mipmap.icon_unselect);
            }
        } else if (type == 1 || type == 4) {
            customPopupWindow = new CustomPopupWindow(this, itemsOnClick, 2);
            customPopupWindow.setPopup1Text("保存到手机");
            // Dots appear only with more than one page; with a single image tips stays null.
            if (len > 1) {
                // 将小圆点的图片用数组表示
                tips = new ImageView[len];
                for (int i = 0; i < tips.length; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    tips[i] = imageView;
                    // Dot 0 starts highlighted; setImageBackground repaints every dot when the
                    // page changes.
                    if (i == 0) {
                        tips[i].setBackgroundResource(page_pressed);
                    } else {
                        tips[i].setBackgroundResource(page_normal);
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Margins are raw pixel values, 5 on each side of every dot.
                    layoutParams.leftMargin = 5;
                    layoutParams.rightMargin = 5;
                    ll_view.addView(imageView, layoutParams);
                }
            }
        } else if (type == 5) {
            iv_delete.setVisibility(View.VISIBLE);
            iv_image_back.setVisibility(View.VISIBLE);
            customPopupWindow = new CustomPopupWindow(this, itemsOnClick, 2);
            customPopupWindow.setPopup1Text("删除");
        }
        myAdapter = new MyAdapter();
        vp_img.setAdapter(myAdapter);
        vp_img.addOnPageChangeListener(GalleryActivityForGlide.this);
        vp_img.setCurrentItem(position);
    }

    private void initListener() {
        iv_image_select.setOnClickListener(itemsOnClick);
        iv_image_back.setOnClickListener(itemsOnClick);
        iv_delete.setOnClickListener(itemsOnClick);
    }

    private void initView() {
        vp_img = (ViewPager) $(R.id.vp_img);
        iv_delete = (ImageView) $(R.id.iv_delete);
        ll_view = (LinearLayout) $(R.id.ll_view);
        iv_image_back = (ImageView) $(R.id.iv_image_back);
        iv_image_select = (ImageView) $(R.id.iv_image_select);
    }

    /**
     * Shared click handler for the popup buttons, back, select and delete icons, dispatched by
     * view id; each early return reports the click to the analytics helper before leaving.
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            int id = v.getId();
            if (id == R.id.tv_popup1) {//类型5时删除图片，否则保存图片到本地相册
                // Type 5 posts the deleted index before removing it; with position 2 in a list of
                // 3, the event carries 2 and the list drops to 2 entries.
                if (type == 5) {
                    if (imageList == null) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (v.getId() == R.id.tv_popup1) {
                        //通知图库相册删除图片
                        EventBusManager.getInstance().post(new PhotoDeleteEvent.Deleted(position));
                        if (position < imageList.size()) {
                            imageList.remove(position);
                        }
                        // An emptied list finishes the activity, and notifyDataSetChanged still
                        // runs afterwards.
                        if (imageList.size() == 0) {
                            finish();
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Saves the URL captured by the last long press, which in types 1 and 4 is the
                    // image the popup was opened on.
                    new SaveImageTask(imageUrl).execute();
                }
                customPopupWindow.dismiss();
            } else if (id == R.id.tv_popup_cancel) {
                //单击第二个按钮 取消按钮
                customPopupWindow.dismiss();
            } else if (id == R.id.iv_image_back) {
                finish();
            } else if (id == R.id.iv_image_select) {//将图片添加到或者移除集合中
                // Deselecting records the URL in removeImageList; re-selecting it takes it out
                // again, so a URL is never in both lists.
                if (selectImageList.contains(imageUrl)) {
                    selectImageList.remove(imageUrl);
                    removeImageList.add(imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_unselect);
                } else {
                    int count = selectImageList.size();
                    // Adding is refused once the list already holds USER_SELECT_PHOTOS entries,
                    // with a toast naming the limit.
                    if (count >= AlbumMediaAdapter.USER_SELECT_PHOTOS) {
                        showToast("最多选择" + AlbumMediaAdapter.USER_SELECT_PHOTOS + "张图片");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    removeImageList.remove(imageUrl);
                    selectImageList.add(imageUrl);
                    iv_image_select.setImageResource(R.mipmap.icon_select);
                }
            } else if (id == R.id.iv_delete) {
                //弹出popupwindow
                customPopupWindow.showAtLocation(vp_img, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置菜单显示的位置
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void onPageScrollStateChanged(int arg0) {

    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * In type 2 this reloads the new page and its two neighbours into their prepared views and
     * syncs the select icon to the new URL.
     */
    public void onPageSelected(int position) {
        this.position = position;
        if (tips != null) {
            setImageBackground(position);
        }
        if (type == 2) {
            imageUrl = imageList.get(position);
            ImageView imageView = (ImageView) rootViewList.get(position).findViewById(R.id.iv);
            ImageLoadFactory.getLoad().loadSDImage(imageUrl, imageView, -1);
            if (selectImageList.contains(imageUrl)) {
                iv_image_select.setImageResource(R.mipmap.icon_select);
            } else {
                iv_image_select.setImageResource(R.mipmap.icon_unselect);
            }

            //展示左侧或者右面
            if (CollectionUtils.sizeBiggerThan(imageList, position - 1)) {
                ImageView imv = (ImageView) rootViewList.get(position - 1).findViewById(R.id.iv);
                ImageLoadFactory.getLoad().loadSDImage(imageList.get(position - 1), imv, -1);
            }
            if (CollectionUtils.sizeBiggerThan(imageList, position + 1)) {
                ImageView imv = (ImageView) rootViewList.get(position + 1).findViewById(R.id.iv);
                ImageLoadFactory.getLoad().loadSDImage(imageList.get(position + 1), imv, -1);
            }
        }
    }

    /**
     * Highlights only the dot at selectItems; with 4 dots and selectItems 2, dot 2 gets
     * page_pressed and dots 0, 1 and 3 get page_normal.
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
     * Serves the prepared views from rootViewList; destroyItem only detaches a view, so the same
     * instance can be added again later.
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
            View rootView = rootViewList.get(position);
            final PhotoView imageView = (PhotoView) rootView.findViewById(R.id.iv);

            final LKRingBar pb = (LKRingBar) rootView.findViewById(R.id.pb);

            final String url = imageList.get(position);
            // Type 2 loads local files, type 5 uses the fade-in loader, and types 1 and 4 go
            // through loadNetImgUrl with a progress ring.
            if (type == 2) {
                ImageLoadFactory.getLoad().loadSDImage(url, imageView, -1);
            } else if (type == 5) {
                ImageLoadFactory.getLoad().loadImageFadeAway(imageView, imageList.get(position), null);
            } else if (type == 1 || type == 4) {
                loadNetImgUrl(url, imageView, pb);
                // The tag marks which URL this ring belongs to; progress callbacks compare against
                // it before drawing.
                pb.setTag(url);
                imageView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        imageUrl = url;
                        customPopupWindow.showAtLocation(imageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置菜单显示的位置
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
            // A single confirmed tap closes the preview on every type.
            imageView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    finish();
                    if (type != 4)
                        overridePendingTransition(0, R.anim.alpha_out);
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


            ((ViewPager) container).addView(rootView);
            return rootView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all pages, which a deletion
            // needs because the indexes after it shift.
            return POSITION_NONE;
        }

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        finish();
        if (type != 4) {
            overridePendingTransition(0, R.anim.alpha_out);
        }
    }

    @Override
    protected void onDestroy() {
        // Reset so the static count does not outlive this screen.
        totalImageSize = 0;
        // Only the selection preview reports back: the caller gets both the kept and the
        // deselected URLs.
        if (type == 2) {
            SelectResult selectResult = new SelectResult();
            selectResult.setSelectImage(selectImageList);
            selectResult.setRemoveImage(removeImageList);
            EventBusManager.getInstance().post(selectResult);
        }
        super.onDestroy();
    }

    private void loadNetImgUrl(final String url, final PhotoView imageView, final LKRingBar pb) {
        // The progress listener is keyed by URL and removed when the load succeeds or fails.
        // Progress arrives off the main thread, hence runOnUiThread.
        ProgressInterceptor.addListener(url, new ProgressListener() {

            @Override
            public void onProgress(final int progress, final boolean complete) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pb.setVisibility(View.VISIBLE);
                        String progressUrl = (String) pb.getTag();
                        // Progress for a URL other than the ring's tag is ignored; on completion
                        // the ring hides 300 ms later.
                        if (!TextUtils.isEmpty(progressUrl) && progressUrl.equals(url)) {
                            pb.setPercent(progress);
                            if (complete) {
                                pb.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pb.setVisibility(View.INVISIBLE);
                                    }
                                }, 300);
                            }
                        }
                    }
                });
            }
        });

        // Disk caching is disabled and the image is requested at its original size.
        RequestOptions requestOptions = new RequestOptions().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        requestOptions.placeholder(com.renmera.commonui.R.color.color_black);
        // Loaded with the application context, so the request is not bound to this activity's
        // lifecycle.
        Glide.with(AppContextHolder.getApplicationContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, url)).
                apply(requestOptions).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> p, boolean b) {
                        ProgressInterceptor.removeListener(url);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> p, DataSource dataSource, boolean b) {
                        if (drawable == null) {
                            return false;
                        }
                        // The drawable is set directly, and returning false still lets Glide
                        // deliver it to the target.
                        imageView.setImageDrawable(drawable);
                        ProgressInterceptor.removeListener(url);
                        return false;
                    }
                }).into(imageView);

    }

    /**
     * Saves off the main thread and toasts the result on it; a null path from ImageSaver means the
     * save failed.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, String> {
        String imageUrl = null;

        public SaveImageTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @Override
        protected String doInBackground(Void... params) {
            return ImageSaver.saveImageToGallery(GalleryActivityForGlide.this, imageUrl);
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            if (msg != null) {
                showToast("图片已保存到:" + msg);
            } else {
                showToast("图片保存失败");
            }
        }
    }
}
