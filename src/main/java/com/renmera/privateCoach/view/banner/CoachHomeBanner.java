/*
 * Shows a list of image URLs as a paged banner that advances on a timer and reports page changes
 * and taps to one outside listener. setArrayList builds a new adapter and wires the pager's
 * page-change and touch listeners. When there are two or more images and auto-play is on, it also
 * starts the timer. A handler that holds the view weakly keeps at most one delayed tick queued;
 * each tick advances a shared counter, moves the pager and queues the next tick. Touches and
 * window visibility cancel or restart the pending tick, and the page-change listener copies the
 * landed page into the counter and the index that taps report.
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
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.view.CoachViewPager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CoachHomeBanner extends FrameLayout implements View.OnTouchListener {

    private static final String TAG = "FreshViewPager";
    private CoachBannerPagerAdapter mAdapter;
    private CoachViewPager mViewPager;
    /**
     * Current photo index. Each auto-scroll tick advances it, and onPageSelected overwrites it, so
     * the timer always continues from the page on screen.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);
    private Context mContext;
    /**
     * Size of the last non-null list. It is the wrap bound in atomicOption and the divisor in
     * onPageSelected.
     */
    private int length;
    private CoachPageItemClickListener mPageItemClickListener;
    /**
     * Caller-supplied value passed back unchanged in both listener callbacks. It is -1 until
     * setArrayList runs.
     */
    private int mListPosition = -1;
    /**
     * Photo index reported on tap. Only onPageSelected writes it, so it stays 0 until the first
     * page selection.
     */
    private int mPageIndex = 0;
    /**
     * 标记自动轮播的开关
     */
    private boolean mNeedAnimation = true;
    private CoachAutoScrollHandler mHandler = null;
    private final CoachPageChangeListener mPageChangeListener = new CoachPageChangeListener();
    private static final int MSG_AUTO = 0;
    /**
     * Milliseconds before a tick fires, counted from the start, the previous tick, a finger lift
     * or the window becoming visible.
     */
    private int delayedTime = 3 * 1000;

    public CoachHomeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.coach_banner_layout, this, true);
        mContext = context;

        mViewPager = (CoachViewPager) findViewById(R.id.viewPager);
        mViewPager.setTag("child");
        mViewPager.setPageMargin(DensityUtils.dip2px(10));
        // Keeps two pages on each side built, so neighbours peeking past the page margin are
        // already loaded.
        mViewPager.setOffscreenPageLimit(2);
        // Height keeps a 1005:540 ratio to the width left after 20dp margins on each side.
        // Example: width 1080px and 40dp = 120px give (960 * 540) / 1005 = 515 after integer
        // division.
        int height = (((DensityUtils.getDisplayWidth() - DensityUtils.dip2px(20 + 20))) * 540) / 1005;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.setMargins(DensityUtils.dip2px(20), 0, DensityUtils.dip2px(20), 0);
        mViewPager.setLayoutParams(lp);

    }

    public CoachHomeBanner(Context context) {
        this(context, null);
    }


    public void setOnPageItemClickListener(CoachPageItemClickListener listener) {
        mPageItemClickListener = listener;
    }

    /**
     * A null list keeps the previous adapter and length. Auto-play starts only for two or more
     * photos while mNeedAnimation is on.
     */
    public void setArrayList(List<String> photoList, int listPosition) {
        mListPosition = listPosition;
        initViewPager(photoList);
        if (photoList != null && photoList.size() > 1) {
            if (mNeedAnimation) {
                doAnimation();
            }
        }

    }

    private void initViewPager(List<String> photoList) {
        setTag(TAG);
        initPageAdapter(photoList);

        mViewPager.setAdapter(mAdapter);
        // Removing before adding stops repeated setArrayList calls from registering the listener
        // twice, which would fire onPageChanged twice per page.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.setOnTouchListener(this);

    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    private void initPageAdapter(List<String> list) {

        // Leaves length and mAdapter unchanged, so initViewPager re-sets whatever adapter was
        // there before.
        if (list == null) {
            return;
        }

        length = list.size();
        mAdapter = new CoachBannerPagerAdapter(mContext, list, new CoachItemClickListener());
    }

    /**
     * 执行轮播图切换任务
     */
    public void doAnimation() {

        if (mHandler == null) {
            mHandler = new CoachAutoScrollHandler(mContext, this);
        }

        /**
         * 重置当前值
         */

        // 循环起始位置
        mAtomicInteger.set(0);


        /**
         * 开始定时任务
         */
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * 轮播图片状态重置并，发送下一帧的延时消息
     */
    private void atomicOption() {
        // Wraps past the last photo. Example: with length 3, counter 2 becomes 3, which is greater
        // than 2, so 3 is subtracted to give 0.
        mAtomicInteger.incrementAndGet();
        if (mAtomicInteger.get() > length - 1) {
            mAtomicInteger.getAndAdd(-length);
        }

        // A smooth move that triggers onPageSelected, which writes the same index back into the
        // counter.
        mViewPager.setCurrentItem(mAtomicInteger.get());

        // Queues the next tick, so the loop runs until a removeMessages call or the loss of the
        // weak reference stops it.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Dragging cancels the pending tick so the pager does not move under the finger.
            // Lifting, or a gesture the parent takes over (CANCEL), restarts the full delay.
            case MotionEvent.ACTION_MOVE:
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_AUTO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_AUTO);
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
                }
                isFirMoveTouch = false;
                break;

        }
        // Returning false lets the pager still handle the gesture itself.
        return false;
    }

    private boolean isFirMoveTouch = false;

    private final class CoachPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.d(TAG, "onPageScrollStateChanged" + state);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            Log.d(TAG, "onPageScrolled-----position:" + position);

        }

        @Override
        public void onPageSelected(int position) {
            /**
             * 当Item被选中时同步当前页下标
             */
            int newPosition = position % length;
            mAtomicInteger.getAndSet(newPosition);
            mPageIndex = newPosition;
            mAtomicInteger.set(newPosition);
            if (mPageItemClickListener != null) {
                mPageItemClickListener.onPageChanged(mListPosition, newPosition);
            }
        }

    }

    /**
     * position is the value given to setArrayList, and pageIndex is the photo index in 0..size-1.
     */
    public interface CoachPageItemClickListener {
        void onPageItemClick(int position, int pageIndex);

        void onPageChanged(int position, int pageIndex);
    }

    /**
     * 内部图片适配器
     * 加入该适配器完成无限循环功能
     */
    static class CoachBannerPagerAdapter extends PagerAdapter {

        private List<String> mPhotoInfoList = null;
        private Context mContext;
        private CoachItemClickListener mMyClickListener = null;
        private int mCount;

        public CoachBannerPagerAdapter(Context context, List<String> photoInfoList, CoachItemClickListener listener) {
            mPhotoInfoList = photoInfoList;
            mContext = context;
            mMyClickListener = listener;
            // Fixed at construction. A null list would throw here, which initPageAdapter prevents.
            mCount = photoInfoList.size();
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            View v = (View) object;
            ((ViewPager) view).removeView(v);
        }

        @Override
        public int getCount() {
            // With two or more photos it reports 10000 pages so swiping keeps going, and
            // instantiateItem folds positions with % mCount. One photo gives one page, and an
            // empty list gives none.
            return mCount > 1 ? 10000 : mCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Example: mCount 4 and position 9 load photo 1.
            int curPosition = position % mCount;

            String url = mPhotoInfoList.get(curPosition);

            // Inflated without a parent; the addView below attaches it to the pager.
            View view = LayoutInflater.from(mContext).inflate(R.layout.coach_banner_item, null);
            CustomImageView imageView = (CustomImageView) view.findViewById(R.id.imv_goods);

            ImageLoadFactory.getLoad().loadRoundImage(imageView, url);

            LogUtils.e("FreshViewPager--------------curPosition==", curPosition + "url==" + url);

            imageView.setTag(curPosition);

            container.addView(view, 0);
            if (mMyClickListener != null) {
                // Every page shares one listener, which reports mPageIndex rather than this view's
                // tag.
                imageView.setOnClickListener(mMyClickListener);
            }

            return view;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    }


    private class CoachItemClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Analytics trackers run before and after the outside callback whether or not a
            // listener is set.
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (mPageItemClickListener != null) {
                // 外部点击事件
                LogUtils.i(TAG, "=============onHomePageItemClick");
                mPageItemClickListener.onPageItemClick(mListPosition, mPageIndex);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        LogUtils.i(TAG, "=================onWindowVisibilityChanged visibility = " + visibility + " this = " + this);

        if (View.VISIBLE == visibility) {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_AUTO);
                mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
            }
        } else {
            if (mHandler != null) {
                mHandler.removeMessages(MSG_AUTO);
            }
        }

    }

    /**
     * 自动轮播任务
     */
    private static class CoachAutoScrollHandler extends Handler {

        private final WeakReference<CoachHomeBanner> mParent;
        private final WeakReference<Context> mWeakContext;

        public CoachAutoScrollHandler(Context context, CoachHomeBanner homeBanner) {
            mWeakContext = new WeakReference<Context>(context);
            mParent = new WeakReference<CoachHomeBanner>(homeBanner);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mWeakContext.get();
            CoachHomeBanner homeBanner = mParent.get();
            if (context == null || homeBanner == null) {
                return;
            }
            if (msg.what == MSG_AUTO) {
                /**
                 * 自动轮播任务
                 */
                homeBanner.atomicOption();
            }

            // Still passes the message to the base class after handling the tick.
            super.handleMessage(msg);
        }
    }
}
