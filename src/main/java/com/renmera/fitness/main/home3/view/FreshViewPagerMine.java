/*
 * Shows a list of image URLs as a horizontally paged carousel that advances on its own and appears
 * to loop. setArrayList builds a PhotoPagerAdapter whose count is raised to maxCount, and every
 * page position is reduced modulo the list size to pick an image. A PageHandler delivers a delayed
 * MSG_AUTO message; each one runs atomicOption, which advances the shared counter mAtomicInteger,
 * moves the pager and queues the next tick. Page selection writes the position back into the
 * counter, while drags and a hidden window remove the queued tick and a touch release or visible
 * window posts a new one.
 */
package com.renmera.fitness.main.home3.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p> 循环轮播图片的ViewPager </p>
 */
public class FreshViewPagerMine extends FrameLayout implements View.OnTouchListener {

    private static final String TAG = "FreshViewPager";

    /**
     * Position the auto-scroll advances from; setArrayList and doAnimation reset it to 0, and
     * atomicOption increments it.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    /**
     * Caller's row position, passed back unchanged to PageItemClickListener; it stays -1 until
     * setArrayList is called.
     */
    private int mListPosition = -1;
    /**
     * mPageIndex is the image index (position modulo the list size); mPageLoopIndex below is the
     * raw adapter position, from 0 to maxCount - 1.
     */
    private int mPageIndex = 0;
    private int mPageLoopIndex = 0;

    /**
     * Page count the adapter reports for two or more images, so positions can keep growing while
     * the modulo wraps the images.
     */
    private final static int maxCount = 10000;
    private static final int MSG_AUTO = 0;

    private PhotoPagerAdapter mAdapter;
    private ViewPager mViewPager;
    private boolean mNeedAnimation = true;
    private PageHandler mHandler = null;
    private final PageChangeListener mPageChangeListener = new PageChangeListener();

    /**
     * Milliseconds between automatic advances, and the wait after a touch release or after the
     * window becomes visible.
     */
    private int delayedTime = 3000;

    /**
     * Set once a MOVE in the current gesture has removed the tick, so later MOVE events skip the
     * handler calls; UP or CANCEL clears it.
     */
    private boolean isFirMoveTouch = false;
    private PageItemClickListener mPageItemClickListener;
    private AdPagePublicChangeListener adPagePublicChangeListener;
    /**
     * Image count of the last non-null list, used by onPageSelected to turn a position into an
     * image index.
     */
    private int length;
    private Context mContext;


    public FreshViewPagerMine(Context context) {
        this(context, null);
    }


    /**
     * Inflates the layout into this FrameLayout and keeps its ViewPager; no adapter is attached
     * until setArrayList runs.
     */
    public FreshViewPagerMine(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_viewpage_scale, this, true);
        this.mContext = context;
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.setTag("child");


    }

    /**
     * Binds a list and restarts at image 0. Auto-scroll starts only for two or more images with
     * mNeedAnimation true; for a null list initPageAdapter returns early, so the earlier adapter,
     * or null if none was built, is attached again.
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
        // Gap between neighbouring pages, in the pixel value DensityUtils.dip2px(10) returns.
        mViewPager.setPageMargin(DensityUtils.dip2px(10));
        // Keeps two pages on each side of the current one instantiated.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setAdapter(mAdapter);

        // The same listener is removed before it is added, so repeated calls keep only one
        // registration.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnPageChangeListener(mPageChangeListener);

        // Routes raw touches to onTouch so a drag pauses the auto-scroll.
        mViewPager.setOnTouchListener(this);
    }

    /**
     * Listeners added here sit beside the internal one and are not removed when setArrayList runs
     * again.
     */
    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }


    /**
     * Replaces mAdapter and length with values for the new list; a null list leaves both
     * unchanged.
     */
    private void initPageAdapter(List<String> pics) {
        if (pics == null) {
            return;
        }
        length = pics.size();
        mAdapter = new PhotoPagerAdapter(mContext, pics, new ItemClickListener());

    }

    /**
     * Forwards scroll callbacks to adPagePublicChangeListener and, on selection, converts the raw
     * position into an image index.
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
            // Example: with 3 images, position 7 gives 7 % 3 = 1, the second image.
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
     * Creates the handler on first use, resets the counter to 0 and replaces any queued tick with
     * one due after delayedTime. The pager is not moved here; the first tick increments the
     * counter to 1 and shows item 1.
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
     * Runs on each MSG_AUTO tick and queues the next one, so the loop keeps going until the
     * message is removed.
     */
    private void atomicOption() {

        mAtomicInteger.incrementAndGet();
        // Once the counter passes maxCount - 3 it returns to 0: after item 9997 is shown, the next
        // tick makes 9998, which is reset to 0.
        if (mAtomicInteger.get() > maxCount - 3) {
            mAtomicInteger.set(0);
        }
        LogUtils.e(TAG, "mAtomicInteger.get() == " + mAtomicInteger.get());
        // When the item changes, ViewPager calls onPageSelected, which stores this same position
        // back into the counter.
        mViewPager.setCurrentItem(mAtomicInteger.get());
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * Holds the context and the view only through WeakReferences, so queued messages do not keep
     * the view alive; a message that arrives after either is cleared does nothing.
     */
    private static class PageHandler extends Handler {

        private final WeakReference<Context> mWeakContext;
        private final WeakReference<FreshViewPagerMine> mParent;

        public PageHandler(Context context, FreshViewPagerMine parent) {

            mWeakContext = new WeakReference<>(context);
            mParent = new WeakReference<>(parent);

        }

        @Override
        public void handleMessage(Message msg) {

            Context context = mWeakContext.get();
            FreshViewPagerMine parent = mParent.get();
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
     * One instance is shared by every page's image; it reports mPageIndex, the image selected at
     * click time.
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
     * Pauses auto-scroll during a drag. The first MOVE of a gesture removes the queued tick, and
     * UP or CANCEL posts a fresh one with the full delay. Returning false lets the ViewPager still handle
     * the touch.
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
                    // Posted even when no tick was queued, so a plain tap also restarts the full
                    // delay.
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
     * Removes the tick while the window is hidden and restarts the full delay when it is visible
     * again; before doAnimation has run there is no handler and nothing happens.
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
     * Subclasses must implement both scroll callbacks; onPageSelected is optional and receives the
     * image index, not the raw adapter position.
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
     * Both callbacks receive the listPosition given to setArrayList together with the image index.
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
     * Maps each virtual position to an image by modulo and inflates a new view for every page it
     * instantiates.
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
            // mCount is read once here, so the count reflects the list size at construction.
            mCount = mPhotoInfoList.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // The container is cast to ViewPager, so this adapter is meant only for a ViewPager.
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

            // Pages are matched by identity because instantiateItem returns the inflated view
            // itself as the key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Example: with 4 images, position 9 maps to 9 % 4 = 1.
            final int newPosition = position % mCount;
            String bean = mPhotoInfoList.get(newPosition);

            final String photoUrl = bean;

            // Inflated without a parent; the view is attached below at child index 0.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_viewpage_scale_item, null);
            CustomImageView imv_goods = view.findViewById(R.id.imv_goods);
            ImageLoadFactory.getLoad().loadRoundImage(imv_goods, photoUrl);
            // Width becomes the display width minus dip2px(40); if that conversion yields 120 on a
            // 1080-pixel display, the image is 960 pixels wide.
            reSizeView(imv_goods, 40);

            // The tag stores this page's image index.
            imv_goods.setTag(newPosition);
            container.addView(view, 0);
            if (mMyClickListener != null) {
                imv_goods.setOnClickListener(mMyClickListener);
            }

            return view;
        }

        /**
         * Only the width changes; the height keeps what the item layout gave the image.
         */
        private void reSizeView(View view, int margin) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = DensityUtils.getDisplayWidth(mContext) - DensityUtils.dip2px(mContext, margin);
            view.setLayoutParams(params);

        }

        private void setMargins(View view, float left, float right) {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(DensityUtils.dip2px(mContext, left), 0, DensityUtils.dip2px(mContext, right), 0);
                view.requestLayout();
            }
        }

    }

    /**
     * Image index of the selected page; setArrayList sets it to 0 until a page is selected.
     */
    public int getmPageIndex() {
        return mPageIndex;
    }

    /**
     * Raw adapter position of the last selected page, between 0 and maxCount - 1.
     */
    public int getmPageLoopIndex() {
        return mPageLoopIndex;
    }
}
