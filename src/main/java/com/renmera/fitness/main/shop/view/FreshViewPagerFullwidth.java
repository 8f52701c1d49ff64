/*
 * Displays a list of image URLs as a full-width carousel that pages itself and appears to wrap
 * around. setArrayList creates a PhotoPagerAdapter that reports maxCount pages for two or more
 * images and picks each image by position modulo the list size. A PageHandler delivers delayed
 * MSG_AUTO messages, and each runs atomicOption, which increments the shared counter
 * mAtomicInteger, shows that item and queues the next message. Selecting a page writes its
 * position into the counter; dragging or hiding the window removes the queued message, and
 * releasing a touch or showing the window posts a new one.
 */
package com.renmera.fitness.main.shop.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p> 循环轮播图片的全宽ViewPager </p>
 */
public class FreshViewPagerFullwidth extends FrameLayout implements View.OnTouchListener {

    private static final String TAG = "FreshViewPager";

    /**
     * Position the next automatic advance starts from; reset to 0 by setArrayList and doAnimation,
     * incremented by atomicOption.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    /**
     * Row position supplied by the caller and echoed to PageItemClickListener; -1 until
     * setArrayList is called.
     */
    private int mListPosition = -1;
    /**
     * mPageIndex is the image index after the modulo; mPageLoopIndex below keeps the raw adapter
     * position, from 0 to maxCount - 1.
     */
    private int mPageIndex = 0;
    private int mPageLoopIndex = 0;

    /**
     * Page count the adapter reports for two or more images, giving a long run of positions that
     * the modulo folds back onto the list.
     */
    private final static int maxCount = 10000;
    private static final int MSG_AUTO = 0;

    private PhotoPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private final PageChangeListener mPageChangeListener = new PageChangeListener();
    private boolean mNeedAnimation = true;
    private PageHandler mHandler = null;

    /**
     * Milliseconds between advances, and before the first advance after a touch release or after
     * the window turns visible.
     */
    private int delayedTime = 3000;

    /**
     * Set by the first MOVE of a gesture after it removes the queued message, so later MOVE events
     * skip the handler; UP or CANCEL clears it.
     */
    private boolean isFirMoveTouch = false;
    private PageItemClickListener mPageItemClickListener;
    private AdPagePublicChangeListener adPagePublicChangeListener;
    /**
     * Image count from the last non-null list; onPageSelected divides positions by it to get the
     * image index.
     */
    private int length;
    private Context mContext;


    public FreshViewPagerFullwidth(Context context) {
        this(context, null);
    }


    /**
     * Inflates the layout into this FrameLayout and keeps its ViewPager; the pager has no adapter
     * until setArrayList.
     */
    public FreshViewPagerFullwidth(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_viewpage_scale, this, true);
        this.mContext = context;
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setTag("child");


    }

    /**
     * Binds a list and starts again at image 0. Auto-scroll begins only for two or more images
     * while mNeedAnimation is true; a null list makes initPageAdapter return early, so the
     * previous adapter, or null if none exists, is attached again.
     */
    public void setArrayList(List<String> pics, int listPosition) {
        mListPosition = listPosition;
        mPageIndex = 0;
        mAtomicInteger.set(0);
        initViewPager(pics);
        if (pics != null && pics.size() > 1) {
            if (mNeedAnimation) {
                doAnimation();
            }
        }
    }

    private void initViewPager(List<String> pics) {
        setTag(TAG);
        initPageAdapter(pics);
        // Keeps two pages on either side of the current page instantiated; no page margin is set,
        // so pages sit edge to edge.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
        // The same listener is removed before it is added, so it is registered only once.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        // Sends raw touches to onTouch so a drag pauses the automatic advance.
        mViewPager.setOnTouchListener(this);
        // Sets the pager's left and right margins to 0 when its layout params support margins, so
        // it spans the full width of this view.
        setMargins(mViewPager, 0, 0);

    }

    /**
     * These listeners are added next to the internal one and stay registered when setArrayList
     * runs again.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }


    /**
     * Builds a new adapter and length for the list; for a null list both keep their earlier
     * values.
     */
    private void initPageAdapter(List<String> pics) {
        if (pics == null) {
            return;
        }
        length = pics.size();
        mAdapter = new PhotoPagerAdapter(mContext, pics, new ItemClickListener());

    }

    /**
     * Passes scroll callbacks to adPagePublicChangeListener and turns the selected raw position
     * into an image index.
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (adPagePublicChangeListener != null) {
                adPagePublicChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (adPagePublicChangeListener != null) {
                adPagePublicChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Example: 5 images and position 12 give 12 % 5 = 2, the third image.
            final int pageIndex = position % length;
            if (mPageItemClickListener != null) {
                mPageItemClickListener.onPageChanged(mListPosition,
                        pageIndex);
            }

            mPageIndex = pageIndex;
            mPageLoopIndex = position;
            if (adPagePublicChangeListener != null) {
                adPagePublicChangeListener.onPageSelected(mPageIndex);
            }
            /**
             *  记录Atomic位置, 手动滚动时,自动线程通过读取这个数值重新开始滚动。
             */
            mAtomicInteger.set(position);

        }
    }

    /**
     * Converts left and right through DensityUtils.dip2px, zeroes top and bottom, and calls
     * requestLayout to apply them; views whose params are not MarginLayoutParams are left
     * unchanged.
     */
    public void setMargins(View view, float left, float right) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(DensityUtils.dip2px(mContext, left), 0, DensityUtils.dip2px(mContext, right), 0);
            view.requestLayout();
        }
    }

    /**
     * Creates the handler the first time, resets the counter to 0 and swaps any queued message for
     * one due after delayedTime. It does not move the pager; the first tick raises the counter to
     * 1 and shows item 1.
     */
    public void doAnimation() {
        if (mHandler == null) {
            mHandler = new PageHandler(mContext, this);
        }
        mAtomicInteger.set(0);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * Handles each MSG_AUTO tick and queues the following one, so the loop continues until the
     * message is removed.
     */
    private void atomicOption() {

        mAtomicInteger.incrementAndGet();
        // Once the counter passes maxCount - 3 it restarts at 0: after item 9997, the next
        // increment gives 9998, which becomes 0.
        if (mAtomicInteger.get() > maxCount - 3) {
            mAtomicInteger.set(0);
        }
        // When the item changes, ViewPager calls onPageSelected, which puts this same position
        // back into the counter.
        mViewPager.setCurrentItem(mAtomicInteger.get());
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * Refers to the context and the view only through WeakReferences, so pending messages do not
     * hold the view; a message is ignored once either reference is cleared.
     */
    private static class PageHandler extends Handler {

        private final WeakReference<Context> mWeakContext;
        private final WeakReference<FreshViewPagerFullwidth> mParent;

        public PageHandler(Context context, FreshViewPagerFullwidth parent) {

            mWeakContext = new WeakReference<>(context);
            mParent = new WeakReference<>(parent);

        }

        /**
         * Uses the Looper of the thread that created it, the thread that first called doAnimation.
         */
        @Override
        public void handleMessage(Message msg) {

            Context context = mWeakContext.get();
            FreshViewPagerFullwidth parent = mParent.get();
            if (context == null || parent == null) {
                return;
            }

            if (msg.what == MSG_AUTO) {
                parent.atomicOption();
            }

            super.handleMessage(msg);
        }
    }

    /**
     * A single instance serves every page; it reports mPageIndex, the image selected at the moment
     * of the click.
     */
    private class ItemClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            if (mPageItemClickListener != null) {
                LogUtils.i(TAG, "=============onHomePageItemClick");
                mPageItemClickListener.onPageItemClick(mListPosition,
                        mPageIndex);
            }

        }
    }

    /**
     * Stops auto-scroll while the user drags: the first MOVE removes the queued tick, and UP or
     * CANCEL posts a new one with the full delay. Returning false leaves the touch to the ViewPager.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mHandler != null && mHandler.hasMessages(MSG_AUTO)) {
                    mHandler.removeMessages(MSG_AUTO);
                }
                if (mHandler != null) {
                    // A message is posted even if none was pending, so a simple tap also restarts
                    // the full delay.
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
                }
                isFirMoveTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isFirMoveTouch) {
                    if (mHandler != null && mHandler.hasMessages(MSG_AUTO)) {
                        mHandler.removeMessages(MSG_AUTO);
                    }
                    isFirMoveTouch = true;
                }
                break;
        }

        return false;
    }


    /**
     * Removes the queued message while the window is hidden and posts a new one with the full
     * delay when it becomes visible; without a handler, because doAnimation never ran, nothing
     * happens.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils.i("FreshViewPagerMine", "=================onWindowVisibilityChanged visibility = " + visibility + " this = " + this);
        if (visibility == VISIBLE) {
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

    public void setOnPageItemClickListener(PageItemClickListener listener) {
        mPageItemClickListener = listener;
    }

    public void setAdPagePublicChangeListener(AdPagePublicChangeListener listener) {
        adPagePublicChangeListener = listener;
    }

    /**
     * Subclasses must implement both scroll callbacks; onPageSelected may be overridden and gets
     * the image index, not the raw position.
     */
    public abstract static class AdPagePublicChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public abstract void onPageScrolled(int arg0, float arg1, int arg2);

        @Override
        public abstract void onPageScrollStateChanged(int arg0);

        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
     * Both callbacks carry the listPosition passed to setArrayList and the image index.
     */
    public interface PageItemClickListener {

        /**
         * 点击Item项
         *
         * @param listPosition
         * @param pageIndex
         */
        void onPageItemClick(int listPosition, int pageIndex);

        /**
         * 切换图片viewpager
         *
         * @param listPosition
         * @param pageIndex
         */
        void onPageChanged(int listPosition, int pageIndex);
    }

    /**
     * Maps virtual positions onto the URL list by modulo and inflates a new full-width item view
     * for each instantiated page.
     */
    static class PhotoPagerAdapter extends PagerAdapter {

        private List<String> mPhotoInfoList = null;
        private Context mContext;
        private int mCount;
        private ItemClickListener mMyClickListener = null;

        public PhotoPagerAdapter(Context context, List<String> list, ItemClickListener clickListener) {
            super();
            mPhotoInfoList = list;
            mContext = context;
            mMyClickListener = clickListener;
            // The size is captured once here, so the count matches the list as it was at
            // construction.
            mCount = mPhotoInfoList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // The container is cast to ViewPager, so this adapter belongs inside a ViewPager only.
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        // 多于一张图时返回一个很大的数量，实现循环滚动
        @Override
        public int getCount() {
            return mCount > 1 ? maxCount : mCount;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {

            // Pages are matched by identity because instantiateItem returns the inflated view as
            // its key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Example: with 2 images, position 9 gives 9 % 2 = 1, the second image.
            final int newPosition = position % mCount;
            String bean = mPhotoInfoList.get(newPosition);

            final String photoUrl = bean;
            // Inflated without a parent and attached to the container at child index 0 below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.act_store_detail_viewpage_item, null);
            CustomImageView imv_goods = view.findViewById(R.id.imv_goods);
            // Both Glide callbacks return false, so Glide still applies its own handling for a
            // loaded image and for a failure.
            ImageLoadFactory.getLoad().loadImageFadeAway(imv_goods, photoUrl, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
            // Stretches the image to its parent's width instead of the display-width arithmetic
            // used by the other carousel.
            reSizeView(imv_goods);
            // The tag records this page's image index.
            imv_goods.setTag(newPosition);
            container.addView(view, 0);
            if (mMyClickListener != null) {
                imv_goods.setOnClickListener(mMyClickListener);
            }

            return view;
        }

        /**
         * Only the width is replaced with MATCH_PARENT; the height keeps the value from the item
         * layout.
         */
        private void reSizeView(View view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);

        }


    }


    /**
     * Image index of the selected page; setArrayList sets it to 0 until a page is selected.
     */
    public int getmPageIndex() {
        return mPageIndex;
    }

    /**
     * Raw adapter position of the last selected page, in the range 0 to maxCount - 1.
     */
    public int getmPageLoopIndex() {
        return mPageLoopIndex;
    }
}
