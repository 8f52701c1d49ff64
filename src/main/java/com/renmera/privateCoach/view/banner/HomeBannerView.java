/*
 * Shows a list of image URLs as a looping banner with a row of dot indicators and optional timed
 * auto-advance. For two or more images, setData stores a copy padded with the last image at the
 * front and the first at the end. Swiping past either real end therefore lands on a duplicate, and
 * the page-change listener jumps without animation to the matching real page once scrolling stops.
 * LoopHandler shares a one-element position array with the view and moves the pager forward every
 * DELAYE_TIME ms. Touches, attach and detach start and stop it only when flag is set, and
 * destoryView clears views, data, the click listener and pending messages.
 */
package com.renmera.privateCoach.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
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
import com.renmera.privateCoach.view.CoachViewPager;
import com.renmera.sdk.common.utils.CollectionUtils;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页banner
 */
public class HomeBannerView extends RelativeLayout {

    private CoachViewPager mViewPager;
    /**
     * Auto-play switch, set only by the multi-image branch of setData. startLooperImage and
     * stopLooperImage do nothing while it is false.
     */
    boolean flag;
    /**
     * Per instance, so each banner keeps its own list. LoopHandler reads the size from the pager's
     * adapter. setData and destoryView replace it for this instance only.
     */
    private List<String> imgUrls = null;
    private LinearLayout indicatorLin;


    /**
     * Re-arms the loop: clears any queued advance and schedules one after DELAYE_TIME.
     */
    public static final int MSG_START_LOOP = 0X01;
    /**
     * Moves the pager one page forward and schedules the next one.
     */
    public static final int MSG_BANNER_LOOP = 0X02;
    public static final int DELAYE_TIME = 3000;

    Handler mHandler;

    /**
     * One-element array shared with LoopHandler, so both read and write the same pager position.
     * It starts at 1, the first real image in the padded list.
     */
    Integer currentPosition[] = new Integer[]{1};

    HomeBannerItemClickListener onItemClickListener;
    HomeBannerStateChangeListener onPageScrollStateChanged;

    public HomeBannerView(Context context) {
        super(context);
        initBanner();
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBanner();
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    private void initBanner() {
        // Clears any existing children before inflating, so the layout is never added twice.
        if (getChildCount() > 0) {
            removeAllViews();
        }

        LayoutInflater.from(getContext()).inflate(R.layout.coach_view_bannerviewfix, this, true);

        mViewPager = (CoachViewPager) this.findViewById(R.id.mViewPager);
        indicatorLin = (LinearLayout) this.findViewById(R.id.indicatorLin);
        // The handler gets the pager and the shared position array, which it reads and updates on
        // each tick.
        mHandler = new WeakReference<Handler>(new LoopHandler(mViewPager, currentPosition)).get();

        mViewPager.setPageMargin(DensityUtils.dip2px(10));
        // Height keeps a 670:300 ratio to the width left after 20dp margins on each side. Example:
        // width 1080px and 40dp = 120px give (960 * 300) / 670 = 429 after integer division.
        int height = (((DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20 + 20))) * 300) / 670;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.setMargins(DensityUtils.dip2px(20), 0, DensityUtils.dip2px(20), 0);
        mViewPager.setLayoutParams(lp);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private List<String> imgUrls;
        Context context;

        public ImagePagerAdapter(Context context, List<String> imgUrls) {
            this.context = context;
            this.imgUrls = imgUrls;

        }

        @Override

        public int getCount() {
            // One page per list entry, including the two padding duplicates in the multi-image
            // case.
            return imgUrls.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            CustomImageView img = new CustomImageView(context);

            // Only in-range positions with a non-null URL get an image, a container entry and a
            // click handler. Otherwise the bare view is returned without being added.
            if (CollectionUtils.sizeBiggerThan(imgUrls, position)) {
                final String imgurl = imgUrls.get(position);
                if (imgurl != null) {
                    ImageLoadFactory.getLoad().loadRoundImage(img, imgurl);
                    ViewParent parent = img.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(img);
                    }
                    container.addView(img);
                    img.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            com.bytedance.applog.tracker.Tracker.onClick(v);
                            if (onItemClickListener != null) {
                                // Reports the padded position. Example: in [C, A, B, C, A],
                                // tapping the real A reports 1 and the trailing duplicate A
                                // reports 4.
                                onItemClickListener.onItemClick(position, imgurl);
                            }

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
            return img;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            return view == o;
        }

    }

    private class HomeBannerPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * pageIndex is the real page to show, and touchflag marks that a jump to it is still due.
         */
        private int pageIndex;
        volatile boolean touchflag = false;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            Log.d("MyViewPagerChangeListen", "position:" + position);

        }

        @Override
        public void onPageSelected(int position) {
            touchflag = false;
            this.pageIndex = position;
            if (imgUrls == null) {
                return;
            }
            // Maps duplicates to their real copies. Example: in [C, A, B, C, A] (size 5), position
            // 0 gives 3 (real C) and position 4 gives 1 (real A).
            if (position == 0) {
                pageIndex = imgUrls.size() - 2;
            } else if (position == imgUrls.size() - 1) {
                pageIndex = 1;
            }
            // Stores the raw position so the next timed advance continues from the page actually
            // shown.
            currentPosition[0] = position;
            if (onPageScrollStateChanged != null) {
                onPageScrollStateChanged.onStateChange(currentPosition[0]);
            }
            // One dot per real image (size - 2), and dot i is lit when i == pageIndex - 1.
            // Example: landing on B at position 2 lights dot 1.
            for (int i = 0; i < imgUrls.size() - 2; i++) {
                if (indicatorLin != null) {
                    ImageView img = (ImageView) indicatorLin.getChildAt(i);
                    if (img != null) {
                        if (i == pageIndex - 1) {

                            img.setImageResource(R.drawable.coach_oval_red5dp);

                        } else {
                            img.setImageResource(R.drawable.coach_oval_white5dp);
                        }
                    }
                }

            }

            // 为了处理第一张和最后一张的切换问题。在最后一张或者第一张切换的时候，先切到相对应的第二张再跳到真实尾部或头部
            if (position != pageIndex) {
                touchflag = true;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The jump waits for idle so the smooth scroll onto the duplicate finishes first. The
            // instant jump fires onPageSelected again with position equal to pageIndex, so it does
            // not repeat.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // 在状态变为idle的时候，再切回真实的尾部或者头部

                if (touchflag) {
                    touchflag = false;
                    mViewPager.setCurrentItem(pageIndex, false);
                }
            }
        }
    }

    /**
     * Null or empty input is ignored. A single image uses the caller's list as is, hides the dots,
     * and sets no touch listener, page listener or auto-play, leaving imgUrls and flag unchanged.
     */
    public void setData(List<String> imgUrls, boolean flag) {
        if (imgUrls == null || imgUrls.size() == 0) {
            return;
        } else if (imgUrls.size() == 1) {

            ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), imgUrls);
            mViewPager.setAdapter(adapter);
            indicatorLin.setVisibility(INVISIBLE);
            mViewPager.setOffscreenPageLimit(1);

        } else {
            indicatorLin.setVisibility(VISIBLE);

            // A copy of the caller's list is stored and grows by two entries. Example: [A, B, C]
            // becomes [C, A, B, C, A].
            this.imgUrls = new ArrayList<String>(imgUrls);
            this.flag = flag;
            currentPosition[0] = 1;
            // first comes from the caller's list and last from the copy before padding, so both
            // are the original ends.
            String first = imgUrls.get(0);
            String last = this.imgUrls.get(this.imgUrls.size() - 1);
            this.imgUrls.add(first);
            this.imgUrls.add(0, last);// 为了实现图片的循环播放，需要把最后面一张放到头部，把第一张放到尾部
            // Keeps every padded page built, so the pager never needs to rebuild a page.
            mViewPager.setOffscreenPageLimit(this.imgUrls.size());
            ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), this.imgUrls);
            mViewPager.setAdapter(adapter);
            // Down pauses the loop, and up or cancel restarts it with a full delay. Returning
            // false leaves scrolling to the pager.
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

            // Drops dots from an earlier setData before building one per real image, with the
            // first lit.
            if (indicatorLin.getChildCount() > 0) {
                indicatorLin.removeAllViews();
            }

            for (int i = 0; i < this.imgUrls.size() - 2; i++) {
                ImageView img = new ImageView(getContext());
                if (i == 0) {
                    img.setImageResource(R.drawable.coach_oval_red5dp);
                } else {
                    img.setImageResource(R.drawable.coach_oval_white5dp);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lp.leftMargin = DensityUtils.dip2px(5);
                lp.rightMargin = DensityUtils.dip2px(5);
                indicatorLin.addView(img, lp);
            }

            // 还原当前位置
            mViewPager.setCurrentItem(currentPosition[0]);

            if (flag) {
                startLooperImage();
            }
            // Each setData installs a fresh listener, replacing the one set by an earlier call.
            mViewPager.setOnPageChangeListener(new HomeBannerPageChangeListener());
        }
    }

    /**
     * Clears anything pending and posts MSG_START_LOOP, so the first advance always comes a full
     * DELAYE_TIME after starting.
     */
    public void startLooperImage() {
        if (flag) {
            if (mHandler != null) {
                stopLooperImage();

                mHandler.sendEmptyMessage(MSG_START_LOOP);
            }
        }
    }

    /**
     * Removes both message kinds, so neither a queued restart nor a queued advance can fire
     * afterwards.
     */
    public void stopLooperImage() {
        if (flag) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_START_LOOP);
                mHandler.removeMessages(MSG_BANNER_LOOP);
            }
        }

    }

    /**
     * Resumes auto-play when attached. This has no effect until setData has turned flag on.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLooperImage();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop before the base class detaches, so no advance is queued for a detached
        // view.
        stopLooperImage();
        super.onDetachedFromWindow();
    }

    static class LoopHandler extends Handler {

        private Integer currentPosition[];
        private ViewPager mViewPager;

        public LoopHandler(ViewPager viewPager, Integer currentPosition[]) {
            mViewPager = new WeakReference<ViewPager>(viewPager).get();
            this.currentPosition = new WeakReference<Integer[]>(currentPosition).get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg != null && mViewPager != null && null != currentPosition) {
                switch (msg.what) {
                    case MSG_BANNER_LOOP:
                        // Example: with padded size 5, position 4 becomes 5, which is at least 5,
                        // so it wraps to 0. The page listener usually moves the shared value off a
                        // duplicate end first, so the wrap is a fallback.
                        currentPosition[0] = currentPosition[0] + 1;
                        // Returns without rescheduling once the pager has no adapter, which ends
                        // the loop.
                        PagerAdapter adapter = mViewPager.getAdapter();
                        // With no adapter the method returns without requeuing, which ends the
                        // loop.
                        if (adapter == null) {
                            return;
                        }
                        if (currentPosition[0] >= adapter.getCount()) {
                            currentPosition[0] = 0;
                        }
                        mViewPager.setCurrentItem(currentPosition[0]);
                        // Requeues itself, so the loop continues until stopLooperImage or
                        // destoryView removes the message.
                        this.sendEmptyMessageDelayed(MSG_BANNER_LOOP, DELAYE_TIME);
                        break;
                    case MSG_START_LOOP:
                        this.removeMessages(MSG_BANNER_LOOP);
                        this.sendEmptyMessageDelayed(MSG_BANNER_LOOP, DELAYE_TIME);
                        break;
                }
            }
        }
    }

    /**
     * Clears pager children and dots, nulls the view, list, listener and handler fields, and
     * removes every pending message so no advance fires afterwards.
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
        // Clears this instance's list.
        imgUrls = null;
        onItemClickListener = null;

        if (mHandler != null) {
            // A null token removes every queued message and callback on this handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

    }

    public interface HomeBannerItemClickListener {
        /**
         * position is the index in the padded list, so duplicates report their own positions.
         */
        public void onItemClick(int position, String url);
    }

    public interface HomeBannerStateChangeListener {
        /**
         * Receives the raw pager position on each page selection, duplicates included.
         */
        public void onStateChange(int position);
    }

    public void setOnItemClickListener(HomeBannerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPageScrollStateChanged(HomeBannerStateChangeListener onPageScrollStateChanged) {
        this.onPageScrollStateChanged = onPageScrollStateChanged;
    }

}
