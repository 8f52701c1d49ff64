/*
 * Shows a horizontally paged image banner with dot indicators, an optional "n/N" counter and
 * optional timed auto-play. setData turns the items into large-size URLs. For more than one image
 * it pads the list with a copy of the last image in front and a copy of the first at the end, so
 * swiping past either end lands on a copy that PageChangeListener swaps for the matching real page
 * once scrolling stops. The view and LoopHandler share the one-element currentPosition array as
 * the page counter. Touching the pager pauses auto-play and releasing it resumes; destoryView
 * clears pending loop messages and drops the views.
 */
package com.renmera.storedetail.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renmera.business.config.Switchers;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.storedetail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StoreDetailBanner extends RelativeLayout {
    private ViewPager mViewPager;
    /**
     * Held in a one-element array so LoopHandler and PageChangeListener read and write the same
     * counter; it holds a padded pager position, where 1 is the first real image.
     */
    Integer[] currentPosition = new Integer[]{1};
    Handler mHandler;

    private LinearLayout indicatorLin;

    OnItemClickListener onItemClickListener;

    /**
     * The padded list of N images plus 2 from the last multi-image setData on this instance.
     */
    private List<String> imgUrls;

    public static final int MSG_START_LOOP = 1;
    public static final int MSG_BANNER_LOOP = 2;

    /**
     * Delay in milliseconds between automatic page advances.
     */
    public static final int DELAYE_TIME = 3000;

    /**
     * Enables auto-play; startLooperImage and stopLooperImage do nothing while it is false. It is
     * set only on the multi-image path of setData.
     */
    boolean flag;
    OnStateChangeListener onPageScrollStateChanged;

    private TextView  tv_index;
    /**
     * Number of real images from the last setData, used for the counter text and its guard in
     * onPageSelected.
     */
    private int actualNums;
    /**
     * Read only by setIndexText, so it must be set before setData for the first counter text to
     * show.
     */
    private boolean showIndex = false;

    public boolean isShowIndex() {
        return showIndex;
    }

    public void setShowIndex(boolean showIndex) {
        this.showIndex = showIndex;
    }

    public StoreDetailBanner(Context context) {
        super(context);
        initBanner();
    }

    public StoreDetailBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    public StoreDetailBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBanner();
    }

    private void initBanner() {
        if (this.getChildCount() > 0) {
            this.removeAllViews();
        }
        LayoutInflater.from(getContext()).inflate(R.layout.circle_sns_normal_banner, this, true);
        mViewPager = findViewById(R.id.mViewPager);
        indicatorLin = findViewById(R.id.indicatorLin);
        tv_index = findViewById(R.id.tv_index);

        // The handler keeps only a weak reference to the pager but shares the position array
        // directly.
        mHandler = new LoopHandler(mViewPager, currentPosition);
    }

    /**
     * The caller's list is not changed: URLs are copied into a fresh list, which this method pads
     * and keeps as imgUrls. Returns without touching the pager when data is empty, and a null list
     * throws in the loop.
     */
    public void setData(final List<Switchers.CollectScheduleIntent> data, boolean flag) {
        final List<String> realImgData = new ArrayList();
        for (Switchers.CollectScheduleIntent collectScheduleIntent : data) {
            realImgData.add(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, collectScheduleIntent.getImgUrl()));
        }


        if (realImgData.size() == 0) {
            return;
        }
        actualNums = realImgData.size();
        LogUtils.d("NormalBanner", "actualNums:" + actualNums);
        if (actualNums > 1) {
            setIndexText("1/" + actualNums);
        } else {
            tv_index.setVisibility(View.GONE);
        }

        // Cancels pending advances before the adapter is replaced; this check uses the flag saved
        // by the previous call, since the new value is stored further down.
        stopLooperImage();
        // A single image gets an unpadded adapter with no indicator, page listener or auto-play.
        if (realImgData.size() == 1) {
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getContext(), realImgData);
            mViewPager.setAdapter( bannerPagerAdapter );
            indicatorLin.setVisibility(View.INVISIBLE);

            mViewPager.setOffscreenPageLimit( 1 );
            return;
        }


        imgUrls = realImgData;
        this.flag = flag;
        // 在加载数据前，将currentItem设为第一项
        currentPosition[0] = 1;

        // Example with images A, B, C: the list becomes C, A, B, C, A (size 5), the real images
        // sit at positions 1 to 3 and the pager starts on position 1.
        String urlFirst = realImgData.get(0);
        String urlLast = realImgData.get(realImgData.size() - 1);
        realImgData.add(urlFirst);
        realImgData.add(0, urlLast);
        // Lets the pager keep every padded page, both end copies included, at once.
        mViewPager.setOffscreenPageLimit(imgUrls.size());

        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getContext(), imgUrls);
        mViewPager.setAdapter(bannerPagerAdapter);
        // Returning false leaves the event to the pager, so swipes still work while this listener
        // only pauses auto-play on DOWN and restarts it on UP or CANCEL.
        mViewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 开始图片滚动
                    startLooperImage();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 停止图片滚动
                    stopLooperImage();
                }
                return false;

            }
        });

        // Dots from an earlier call are removed so each call shows exactly one dot per real image.
        if (indicatorLin.getChildCount() > 0) {
            indicatorLin.removeAllViews();
        }
        // 根据有多少张图片，显示小灰点
        for (int i = 0; i < imgUrls.size() - 2; i++) {
            // The loop bound imgUrls.size() - 2 equals the real image count; the first dot starts
            // bright to match position 1.
            ImageView indictorImg = new ImageView(getContext());
            if (i == 0) {
                indictorImg.setImageResource(R.drawable.circle_sns_oval_white_cornors5dp);
            } else {
                indictorImg.setImageResource(R.drawable.circle_sns_oval_white60_cornors5dp);
            }

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            param.leftMargin = DensityUtils.dip2px(5);
            param.rightMargin = DensityUtils.dip2px(5);
            indicatorLin.addView(indictorImg, param);

        }
        // The listener created below is attached after this call, so it does not see the initial
        // selection.
        mViewPager.setCurrentItem(currentPosition[0]);
        if (flag)
            startLooperImage();
        mViewPager.setOnPageChangeListener(new PageChangeListener());

    }

    /**
     * Always updates the text; visibility follows showIndex at the time of the call.
     */
    public void setIndexText(String text) {
        tv_index.setText(text);
        if (showIndex) {
            tv_index.setVisibility(VISIBLE);
        }else{
            tv_index.setVisibility(GONE);
        }
    }

    /**
     * Maps each selected padded position to a real page position pageIndex, updates the dots,
     * counter and outside listener, and schedules the wraparound jump for when the pager goes
     * idle.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Padded position of the real page to show; for N images it ranges from 1 to N.
         */
        private int pageIndex;
        /**
         * True while the selected page is an end copy and a silent jump to pageIndex is pending.
         */
        volatile boolean touchflag = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            touchflag = false;
            pageIndex = position;
            if (imgUrls == null)
                return;
            // With C, A, B, C, A: position 0 (copy of C) maps to 3 and position 4 (copy of A) maps
            // to 1; other positions map to themselves.
            if (position == 0) {
                this.pageIndex = imgUrls.size() - 2;
            } else if (position == imgUrls.size() - 1) {
                this.pageIndex = 1;
            }
            // Stores the raw position, end copies included; the later silent jump selects the real
            // page and overwrites it.
            currentPosition[0] = position;
            // The callback receives the selected position, not a scroll state.
            if (onPageScrollStateChanged != null)
                onPageScrollStateChanged.onStateChange(currentPosition[0]);

            for (int i = 0; i < imgUrls.size() - 2; i++) {
                LogUtils.d("MyViewPagerChangeListen", "pageIndex:" + pageIndex);
                if (indicatorLin != null) {
                    ImageView childAt = (ImageView) indicatorLin.getChildAt(i);
                    if (childAt == null) {
                        continue;
                    }
                    // Dot i lights for pageIndex i + 1, so position 2 (image B) lights the second
                    // dot and shows 2/3.
                    if (i == pageIndex - 1) {
                        // 亮
                        childAt.setImageResource(R.drawable.circle_sns_oval_white_cornors5dp);
                    } else {
                        // 灰
                        childAt.setImageResource(R.drawable.circle_sns_oval_white60_cornors5dp);

                    }

                    if (actualNums > 1 && pageIndex <= actualNums) {
                        setIndexText(pageIndex + "/" + actualNums);

                    }

                }
            }
            if (position != pageIndex){
                touchflag = true;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // 当进入第一张时跳转到倒数第二张，进入最后一张时跳转到第二张。
            // 让viewpager空闲时才去跳转，防止用户造成连续回弹效果。
            if (state == 0 && touchflag) {
                touchflag = false;
                // Passing false skips the animation so the swap from copy to real page is
                // invisible; this selection re-enters onPageSelected with matching indices, so no
                // further jump follows.
                mViewPager.setCurrentItem(pageIndex, false);
            }
        }
    }

    /**
     * Receives the padded pager position and the URL given to the adapter; the first real image
     * reports position 1.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String url);
    }

    public interface OnStateChangeListener {
        void onStateChange(int state);
    }

    /**
     * Builds one ImageView per URL in the list it is given, which is the padded list on the
     * multi-image path.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private List<String> imgUrls;
        Context context;

        public BannerPagerAdapter(Context context, List<String> imgUrls) {
            this.context = context;
            this.imgUrls = imgUrls;

        }

        public int getCount() {
            return imgUrls.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Pages are never removed from the container, so views built earlier stay attached.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setMaxHeight(DensityUtils.dip2px(67));
            imageView.setMaxWidth(new DisplayMetrics().widthPixels);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            if (CollectionUtils.sizeBiggerThan(imgUrls, position)) {
                final String imgurl = imgUrls.get(position);

                // When the URL is null the ImageView is returned without being added to the
                // container or given a click listener.
                if (imgurl != null) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.default11);
                    // The URL goes through handleUrl again with the small size, on top of the
                    // large-size conversion done in setData.
                    Glide.with(getContext())
                            .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, imgurl))
                            .apply(options)
                            .into(imageView);
                    ViewParent imageParent = imageView.getParent();
                    if (imageParent != null) {
                        ((ViewGroup) imageParent).removeView(imageView);
                    }
                    container.addView(imageView);

                    // 适配banner的尺寸
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // Stretches each page to the full display width.
                    layoutParams.width = DensityUtils.getDisplayWidth(this.context);
                    imageView.setMaxHeight(DensityUtils.dip2px(67));
                    imageView.setMaxWidth(new DisplayMetrics().widthPixels);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(layoutParams);
                    // Click-tracking calls run before and after the listener; the position is the
                    // padded one, so with C, A, B, C, A a tap on A at position 1 reports 1.
                    imageView.setOnClickListener(new OnClickListener() {

                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(position, imgurl);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            return imageView;
        }

    }

    /**
     * 开始图片轮播
     */
    public void startLooperImage() {
        // Clears the queue first so repeated calls never stack loops; the first advance comes
        // DELAYE_TIME after this.
        if (flag && mHandler != null) {
            stopLooperImage();
            mHandler.sendEmptyMessage(MSG_START_LOOP);
        }
    }

    /**
     * 停止图片轮播
     */
    public void stopLooperImage() {
        if (flag && mHandler != null) {
            mHandler.removeMessages(MSG_START_LOOP);
            mHandler.removeMessages(MSG_BANNER_LOOP);
        }
    }

    /**
     * After this the pager and dot views are null, so setData must not be called again.
     */
    public void destoryView() {
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            LogUtils.i("AAA>>> BannerView ...", "destoryView()");
            mViewPager = null;
        }
        if (indicatorLin != null) {
            indicatorLin.removeAllViews();
            indicatorLin = null;
        }
        imgUrls = null;
        onItemClickListener = null;
        if (mHandler != null) {
            // Passing null removes every pending message, which ends the loop.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageScrollStateChanged(OnStateChangeListener onStateChangeListener) {
        this.onPageScrollStateChanged = onStateChangeListener;
    }


    /**
     * Runs the auto-play loop on the looper of the thread that created it: MSG_START_LOOP
     * schedules one MSG_BANNER_LOOP after DELAYE_TIME, and each MSG_BANNER_LOOP advances the pager
     * and schedules the next.
     */
    static class LoopHandler extends Handler {
        private WeakReference<ViewPager> weak;
        private Integer[] currentPosition;

        public LoopHandler(ViewPager mViewPager, Integer[] currentPosition) {
            weak = new WeakReference<>(mViewPager);
            WeakReference<Integer[]> weakCurent = new WeakReference<>(currentPosition);
            this.currentPosition = weakCurent.get();
        }

        @Override
        public void handleMessage(Message msg) {
            ViewPager mViewPager = weak.get();
            // Returns once the pager has been collected, which ends the loop since nothing is
            // rescheduled.
            if (msg == null || mViewPager == null || currentPosition == null)
                return;

            switch (msg.what) {
                case MSG_START_LOOP:
                    removeMessages(MSG_BANNER_LOOP);
                    sendEmptyMessageDelayed(MSG_BANNER_LOOP, DELAYE_TIME);
                    break;
                case MSG_BANNER_LOOP:
                    // 图片轮播
                    currentPosition[0] = currentPosition[0] + 1;
                    // Returns without rescheduling when there is no adapter, which ends the loop.
                    if (mViewPager.getAdapter() == null)
                        return;
                    // The reset to 0 applies only when the counter reaches the page count.
                    if (currentPosition[0] >= mViewPager.getAdapter().getCount()) {
                        currentPosition[0] = 0;
                    }
                    mViewPager.setCurrentItem(currentPosition[0]);
                    sendEmptyMessageDelayed(MSG_BANNER_LOOP, DELAYE_TIME);
                    break;
                default:
                    break;
            }
        }
    }

}
