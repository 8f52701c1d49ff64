/*
 * Shows a horizontally paged image carousel with a row of dot indicators under it and an optional
 * timed auto-advance. setData pads the URL list with a copy of the last item in front and a copy
 * of the first item at the end, so the pager can scroll past either end. PageChangeListener maps
 * the padded positions back to real pages and jumps off a copy without animation once scrolling
 * stops. LoopHandler shares the one-element currentPosition array with the view and advances the
 * pager every DELAYE_TIME ms. Touch, attach and detach events start and stop that loop, and
 * destoryView releases the children, listeners and pending messages.
 */
package com.renmera.privateCoach.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.privateCoach.R;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerView extends RelativeLayout {

    private ViewPager mViewPager;
    private LinearLayout indicatorLin;
    /**
     * Each BannerView keeps its own list.
     * It holds the padded list, e.g. [C, A, B, C, A] for A, B, C.
     */
    private List<String> imgUrls;
    /**
     * MSG_START_LOOP only schedules the first MSG_BANNER_LOOP; each MSG_BANNER_LOOP moves one page
     * and schedules the next, so a single chain of messages drives the loop.
     */
    public static final int MSG_START_LOOP = 0x01;
    public static final int MSG_BANNER_LOOP = 0x02;
    /**
     * Delay in milliseconds between automatic page moves, and before the first move after a start.
     */
    public static final int DELAYE_TIME = 3000;
    /**
     * A one-element array, so that LoopHandler, which receives the same array, and this view read
     * and write one shared padded page index; it starts at 1, the first real item.
     */
    Integer[] currentPosition = new Integer[]{1};
    /**
     * Whether auto-play was requested in the last multi-item setData; while it is false,
     * startLooperImage and stopLooperImage do nothing.
     */
    boolean flag;
    ItemClickListener onItemClickListener;
    PageStateListener onPageScrollStateChanged;
    Handler mHandler;

    public interface ItemClickListener {
        void onItemClick(int position, String imgUrl);
    }

    //页面切换监听
    public interface PageStateListener {
        void onStateChange(int position);
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageScrollStateChanged(PageStateListener onPageScrollStateChanged) {
        this.onPageScrollStateChanged = onPageScrollStateChanged;
    }

    /**
     * 1.播放轮播图
     * 2.底部指示图
     *
     * @param context
     */
    public BannerView(Context context) {
        super(context);
        initBanner();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBanner();
    }

    /**
     * 初始化轮播图
     */

    private void initBanner() {
        // Removes any existing children so a second copy of the layout is not stacked on top of
        // them.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        LayoutInflater.from(getContext()).inflate(R.layout.coach_view_bannerview, this, true);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        indicatorLin = (LinearLayout) findViewById(R.id.indicatorLin);

        // The handler is built with this view's pager and the shared position array; mHandler
        // keeps it reachable for the life of the view.
        WeakReference<Handler> wrHandler = new WeakReference(new LoopHandler(mViewPager, currentPosition));
        mHandler = wrHandler.get();
    }

    /**
     * 刷新数据
     *
     * @param imgUrlList
     * @param autoPlay   是否自动轮播
     */
    public void setData(List<String> imgUrlList, boolean autoPlay) {
        // Null or empty input leaves the current pager, indicators and loop untouched.
        if (imgUrlList == null || imgUrlList.size() == 0) {
            return;
        }
        // A single image gets a plain unpadded adapter with no indicators, touch handler, page
        // listener or loop, and imgUrls and flag keep their earlier values.
        if (imgUrlList.size() == 1) {  //只有一条数据
            BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), imgUrlList);
            mViewPager.setAdapter(adapter);
            return;
        }
        // imgUrls refers to the caller's list itself, so the two inserts below grow that list: [A,
        // B, C] becomes [C, A, B, C, A], of size 5. Passing the same list again pads it a second
        // time.
        imgUrls = imgUrlList;
        flag = autoPlay;
        currentPosition[0] = 1;
        final String destItemFirst = imgUrlList.get(0);
        final String destItemLast = imgUrlList.get(imgUrls.size() - 1);
        imgUrls.add(destItemFirst);
        imgUrls.add(0, destItemLast);
        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), imgUrls);
        mViewPager.setAdapter(adapter);
        // Pressing pauses auto-play, and lifting or cancelling restarts it with a full delay;
        // returning false lets the pager still handle the swipe.
        mViewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    startLooperImage();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stopLooperImage();
                }
                return false;
            }
        });
        if (indicatorLin.getChildCount() > 0) {
            indicatorLin.removeAllViews();
        }
        // One dot per real item, that is the size minus the two copies: 3 dots for [C, A, B, C,
        // A]. The first dot starts highlighted to match page 1.
        for (int i = 0; i < imgUrls.size() - 2; i++) {
            ImageView view = new ImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                view.setImageResource(R.mipmap.coach_page_pressed);
            } else {
                view.setImageResource(R.mipmap.coach_page_normal);
            }
            LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(params);
            linParams.leftMargin = 5;
            linParams.rightMargin = 5;
            indicatorLin.addView(view, linParams);
        }
        // Starts on padded index 1, the first real item, so a swipe to the left can land on the
        // copy at 0.
        mViewPager.setCurrentItem(currentPosition[0]);
        if (flag) {
            startLooperImage();
        }
        // This listener is not yet registered when the initial page is set above, so that first
        // selection reaches no listener; a later setData replaces it with a new one.
        mViewPager.setOnPageChangeListener(new PageChangeListener());
    }


    /**
     * Converts padded positions to real ones and performs the wrap-around: onPageSelected records
     * the target, and onPageScrollStateChanged jumps once the pager is idle, so the animation onto
     * the copy finishes first.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        private int pageIndex;
        volatile boolean touchflag = false;

        @Override
        public void onPageSelected(int paramInt) {
            touchflag = false;
            this.pageIndex = paramInt;
            if (BannerView.this.imgUrls == null) {
                return;
            }
            // With size 5, selecting copy 0 maps to real page 3 (C) and selecting copy 4 maps to
            // real page 1 (A); pages 1 to 3 map to themselves.
            if (paramInt == 0) {
                this.pageIndex = (-2 + BannerView.this.imgUrls.size());
            } else if (paramInt == -1 + BannerView.this.imgUrls.size()) {
                this.pageIndex = 1;
            }
            // Stores and reports the padded index rather than pageIndex, so listeners see 0 or
            // size-1 while a copy is shown.
            currentPosition[0] = paramInt;
            if (onPageScrollStateChanged != null) {
                onPageScrollStateChanged.onStateChange(currentPosition[0]);
            }
            for (int i = 0; i < BannerView.this.imgUrls.size() - 2; i++) {
                if (indicatorLin != null) {
                    ImageView imageView = (ImageView) indicatorLin.getChildAt(i);
                    if (imageView != null) {
                        // Dots are numbered from 0 while real pages start at 1, hence the minus
                        // one: page 3 lights dot 2.
                        if (i == -1 + this.pageIndex) {
                            imageView.setImageResource(R.mipmap.coach_page_pressed);
                        } else {
                            imageView.setImageResource(R.mipmap.coach_page_normal);
                        }
                    }

                }

            }
            // Only a copy differs from its mapped page, so touchflag marks that a jump is owed.
            if (paramInt != this.pageIndex) {
                touchflag = true;
            }
        }

        public void onPageScrollStateChanged(int paramInt) {
            // State 0 is SCROLL_STATE_IDLE; jumping without animation swaps the copy for the
            // identical real page, so the user sees no change.
            if ((paramInt == 0) && touchflag) {
                touchflag = false;
                BannerView.this.mViewPager.setCurrentItem(this.pageIndex, false);
            }
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    /**
     * 开始轮播
     */
    public void startLooperImage() {
        // Stops first so that at most one message chain is pending, then posts MSG_START_LOOP,
        // which waits DELAYE_TIME before the first move.
        if (flag && mHandler != null) {
            stopLooperImage();
            mHandler.sendEmptyMessage(MSG_START_LOOP);
        }
    }

    /**
     * 停止轮播
     */
    public void stopLooperImage() {
        if (flag && null != mHandler) {
            mHandler.removeMessages(MSG_START_LOOP);
            mHandler.removeMessages(MSG_BANNER_LOOP);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-play when the view is attached to a window again; this does nothing unless
        // flag is set.
        startLooperImage();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping on detach keeps the handler from moving a pager that is no longer on screen.
        stopLooperImage();
        super.onDetachedFromWindow();
    }

    /**
     * 销毁View
     */
    public void destoryView() {
        // After this call mHandler is null, so the loop cannot restart, and setData must not be
        // called again because mViewPager is null.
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
            // Passing null clears every pending message of this handler, whatever the value of
            // flag.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    /**
     * 轮播图适配器
     */
    private class BannerPagerAdapter extends PagerAdapter {
        Context context;
        private List<String> imgUrls;

        public BannerPagerAdapter(Context context, List<String> imgUrls) {
            this.context = context;
            this.imgUrls = imgUrls;
        }

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        //相当于getView。
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            CustomImageView imageView = new CustomImageView(context);
            // A position that is not below the list size gets an image view with no image and no
            // click handler.
            if (CollectionUtils.sizeBiggerThan(imgUrls, position)) {
                final String imageUrl = imgUrls.get(position);
                if (null != imageUrl) {
                    ImageLoadFactory.getLoad().loadImageFadeAway(imageView, imageUrl);
                    ViewParent vp = imageView.getParent();
                    if (vp != null) {
                        ViewGroup parent = (ViewGroup) vp;
                        parent.removeView(imageView);
                    }
                    container.addView(imageView);
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap reports to both analytics libraries, whether or not a
                            // listener is set.
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            if (onItemClickListener != null) {
                                // The position passed is the padded index: with [C, A, B, C, A], a
                                // tap on A reports 1 or 4 and a tap on C reports 0 or 3; a single
                                // image reports 0.
                                onItemClickListener.onItemClick(position, imageUrl);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return arg0 == arg1;
        }
    }

    /**
     * Handler bound to the Looper of the thread that creates the view, which must have one; it
     * keeps the pager and position array it was given at construction.
     */
    static class LoopHandler extends Handler {
        private ViewPager mViewPager;
        private Integer[] currentPosition;

        public LoopHandler(ViewPager viewPager, Integer[] currentPosition) {
            WeakReference<ViewPager> wrViewPager = new WeakReference(viewPager);
            this.mViewPager = wrViewPager.get();
            WeakReference<Integer[]> weakReference = new WeakReference(currentPosition);
            this.currentPosition = weakReference.get();

        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            if (mViewPager == null) {
                return;
            }
            if (currentPosition == null) {
                return;
            }
            switch (msg.what) {
                case MSG_START_LOOP:
                    removeMessages(MSG_BANNER_LOOP);
                    sendEmptyMessageDelayed(MSG_BANNER_LOOP, DELAYE_TIME);
                    break;

                case MSG_BANNER_LOOP:
                    // Advances the shared index and wraps to 0 at the adapter count; with 5 pages,
                    // moving to 4 lands on the copy of A, and PageChangeListener then handles the
                    // jump back to 1.
                    currentPosition[0]++;
                    // A pager without an adapter ends the chain, because no further message is
                    // scheduled.
                    if (mViewPager.getAdapter() == null) {
                        return;
                    }
                    if (currentPosition[0] >= mViewPager.getAdapter().getCount()) {
                        currentPosition[0] = 0;
                    }
                    mViewPager.setCurrentItem(currentPosition[0]);
                    sendEmptyMessageDelayed(MSG_BANNER_LOOP, DELAYE_TIME);
                    break;

            }
        }
    }
}
