/*
 * Shows a horizontally paged banner of images loaded from URL strings, with a page indicator, and
 * advances it on a timer. setArrayList feeds the list into the one PhotoPagerAdapter, resets the
 * page counter and, for more than one URL, starts the loop: AutoScrollHandler delivers MSG_AUTO,
 * and atomicOption moves to the next page and posts again after delayedTime. The page-change
 * listener writes the same counter, so swipes and ticks stay in step, while touches and window
 * visibility pause and resume the pending tick. Clicks and page changes reach a
 * PageItemClickListener together with mListPosition.
 */
package com.renmera.commonui.view3;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.renmera.commonui.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.RoundRelativeLayout;
import com.renmera.commonui.view4.HomeViewPagerIndicatorView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FreshViewPager extends FrameLayout implements View.OnTouchListener {

    private static final String TAG = "FreshViewPager";

    /**
     * What-code of the auto-scroll tick; removeMessages with it cancels the pending tick and
     * sendEmptyMessageDelayed with it schedules the next.
     */
    private final static int MSG_AUTO = 0;

    private Context mContext;
    private RoundRelativeLayout container_viewPager;
    private ViewPager mViewPager;
    /**
     * One final instance, so initViewPager can remove it before adding it again on each
     * setArrayList.
     */
    private final PageChangeListener mPageChangeListener = new PageChangeListener();
    private View mView;
    /**
     * Page the next tick starts from: atomicOption increments it, onPageSelected overwrites it
     * with the selected page, and setArrayList and doAnimation reset it to 0.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);
    /**
     * Caller-supplied value handed back unchanged in every PageItemClickListener callback; -1
     * until setArrayList runs.
     */
    private int mListPosition = -1;
    /**
     * Selected page as last set by onPageSelected; ItemClickListener reports this value.
     */
    private int mPageIndex = 0;
    /**
     * Size of the last non-null list given to setArrayList, 0 before that; atomicOption wraps the
     * counter at this value and onPageSelected takes positions modulo it.
     */
    private int length;
    private PageItemClickListener mPageItemClickListener;
    private boolean mNeedAnimation = true;
    /**
     * Created lazily by doAnimation, so until auto-scroll has started once, onTouch and
     * onWindowVisibilityChanged have no tick to cancel or schedule.
     */
    private AutoScrollHandler mHandler = null;
    private PhotoPagerAdapter mAdapter;
    /**
     * Delay in milliseconds before each tick, including the first after a start, a touch release
     * or the window becoming visible.
     */
    private int delayedTime = 3000;
    private HomeViewPagerIndicatorView indicator;
    private boolean useWebPFormat = false;

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public FreshViewPager(Context context) {
        this(context, null);
    }

    public FreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_viewpage_scale, this, true);
        mContext = context;
        mView = this.findViewById(R.id.root_viewPager);
        container_viewPager = findViewById(R.id.container_viewPager);
        mViewPager = (ViewPager) this.findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);

        mViewPager.setTag("child");
        container_viewPager.setRadius(DensityUtils.dip2px(8));

        // Three empty URLs give the pager three blank pages before setArrayList is called;
        // instantiateItem loads nothing for an empty string.
        ArrayList<String> aList = new ArrayList<>();
        aList.add("");
        aList.add("");
        aList.add("");

        mAdapter = new PhotoPagerAdapter(mContext, aList, new ItemClickListener());
        mViewPager.setAdapter(mAdapter);

    }

    public void setOnPageItemClickListener(PageItemClickListener listener) {
        this.mPageItemClickListener = listener;
    }

    /**
     * The adapter calls this listener each time it inflates a page view, passing the position and
     * the new view.
     */
    public void setmPageAddListener(PageAddListener listener) {
        mAdapter.setOnPageAddListener(listener);
    }

    /**
     * 设置索引颜色;
     *
     * @param color
     */
    public void setIndicatorColor(String color) {
        indicator.setColorSetting(color);
    }

    /**
     * 设置索引外边距;
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setIndicatorMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        indicator.setLayoutParams(lp);
    }

    /**
     * The left and top margins take the indicator's current left and top padding values.
     */
    public void setIndicatorMargin(int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicator.getLayoutParams();
        lp.setMargins(indicator.getPaddingLeft(), indicator.getPaddingTop(), right, bottom);
        indicator.setLayoutParams(lp);
    }

    /**
     * 设置索引位置;
     *
     * @param gravity
     */
    public void setIndicatorGravity(int gravity) {
        indicator.setCustomGravity(gravity);
    }

    /**
     * 设置索引选中长度宽度;
     *
     * @param width
     */
    public void setIndicatorSelectedWidth(int width) {
        indicator.setSelectedWidth(width);
    }

    /**
     * 设置索引未选中长度宽度;
     *
     * @param width
     */
    public void setIndicatorUnselectedWidth(int width) {
        indicator.setUnselectedWidth(width);
    }

    /**
     * 设置banner边距
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @see MarginLayoutParams#setMargins(int, int, int, int)
     */
    public void setBannerMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * 设置左右边距
     *
     * @param distance
     */
    public void setHorizonMargin(int distance) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container_viewPager.getLayoutParams();
        layoutParams.leftMargin = distance;
        layoutParams.rightMargin = distance;
    }

    /**
     * 设置轮播窗口的高度，单位px
     *
     * @param height px
     */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        params.height = height;
        mView.setLayoutParams(params);
    }

    /**
     * 设置轮播图片列表，多于一张时自动轮播
     *
     * @param aList        图片地址列表
     * @param listPosition 首页标志位置
     */
    public void setArrayList(List<String> aList, int listPosition) {
        // The counter is reset before the data changes, and a null list leaves the indicator and
        // adapter data untouched and starts no auto-scroll, though initViewPager still sets the
        // adapter again.
        this.mListPosition = listPosition;
        mPageIndex = 0;
        mAtomicInteger.set(0);
        if (aList != null) {
            indicator.setPageSize(aList.size());
        }
        initViewPager(aList);
        if ((aList != null) && (aList.size() > 1) && mNeedAnimation) {
            doAnimation();
        }
    }

    /**
     * The flag reaches the adapter only inside initPageAdapter, so it must be set before
     * setArrayList for that list to use it.
     */
    public void useWebPFormat(boolean use) {
        useWebPFormat = use;
    }

    private void initViewPager(List<String> aList) {
        setTag(TAG);
        initPageAdapter(aList);
        // Keeps every page attached; a null list leaves the limit as it was.
        if (aList != null) {
            mViewPager.setOffscreenPageLimit(aList.size());
        }
        // Setting the adapter again after its data changed makes the ViewPager build its pages
        // from the updated list.
        mViewPager.setAdapter(mAdapter);
        // The same listener is removed before it is added, so it is registered only once.
        mViewPager.removeOnPageChangeListener(mPageChangeListener);
        mViewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPager.setOnTouchListener(this);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public RoundRelativeLayout getContainer_viewPager() {
        return container_viewPager;
    }

    private void initPageAdapter(List<String> aList) {
        if (aList == null) {
            return;
        }
        length = aList.size();
        // The list is held by reference, so instantiateItem reads the caller's list as it is at
        // that time.
        mAdapter.setmPhotoInfoList(aList);
        mAdapter.notifyDataSetChanged();
        mAdapter.useWebPFormat = useWebPFormat;
    }

    /**
     * 触发自动滚动功能
     */
    public void doAnimation() {
        // The handler is built on the first call and reused; resetting the counter means the first
        // tick after each start moves to page 1 (0 plus one) after delayedTime.
        if (mHandler == null) {
            mHandler = new AutoScrollHandler(mContext, this);
        }
        mAtomicInteger.set(0);
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    private static class AutoScrollHandler extends Handler {

        /**
         * Weak references keep a queued tick from holding the banner or its context in memory.
         */
        private final WeakReference<FreshViewPager> mParent;
        private final WeakReference<Context> mWeakContext;

        public AutoScrollHandler(Context context, FreshViewPager parent) {
            mWeakContext = new WeakReference<>(context);
            mParent = new WeakReference<>(parent);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mWeakContext.get();
            FreshViewPager parent = mParent.get();
            // If either reference has been cleared the message is dropped and nothing is scheduled
            // again, which ends the auto-scroll loop.
            if ((context != null) && (parent != null)) {
                switch (msg.what) {
                    case MSG_AUTO:
                        parent.atomicOption();
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Advances and wraps the counter, then schedules the next tick, so the loop keeps itself
     * running. With length 3 and the counter at 2, it becomes 3, which is >= 3, so it is reset to
     * 0 and page 0 is shown.
     */
    private void atomicOption() {
        mAtomicInteger.incrementAndGet();
        if (mAtomicInteger.get() >= length) {
            mAtomicInteger.set(0);
        }
        LogUtils.e(TAG, "mAtomicInteger.get() == " + mAtomicInteger.get());
        // Changing the page fires onPageSelected, which writes the same value back into the
        // counter and moves the indicator.
        mViewPager.setCurrentItem(mAtomicInteger.get());
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }

    /**
     * True after the first MOVE of the current gesture, so later MOVEs skip removeMessages;
     * cleared on UP or CANCEL.
     */
    private boolean isFirMoveTouch = false;

    /**
     * Only the first MOVE of a gesture cancels the pending tick, and UP or CANCEL restarts the full delay.
     * Returns false so the ViewPager still handles the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_AUTO);
                    mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
                }
                isFirMoveTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isFirMoveTouch && mHandler != null) {
                    mHandler.removeMessages(MSG_AUTO);
                }
                isFirMoveTouch = true;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        LogUtils.i(TAG, "=================onWindowVisibilityChanged visibility = " + visibility + " this = " + this);
        // Becoming visible restarts a full delay, and any other visibility cancels the pending
        // tick so the banner does not page while hidden; both need doAnimation to have created the
        // handler.
        if (visibility == View.VISIBLE) {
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

    static class PhotoPagerAdapter extends PagerAdapter {
        private List<String> mPhotoInfoList = null;
        private Context mContext;
        private int mCount;
        private ItemClickListener mMyClickListener = null;
        public boolean useWebPFormat = false;
        /**
         * Page views cached by position: instantiateItem reuses a cached view, and destroyItem
         * drops it, so a destroyed position is inflated again the next time it is needed.
         */
        private HashMap<Integer, View> imageViews = new HashMap<>();
        private PageAddListener onPageAddListener;

        public PhotoPagerAdapter(Context context, List<String> mList, ItemClickListener listener) {
            mPhotoInfoList = mList;
            mContext = context;
            mMyClickListener = listener;
            // mCount follows the list size only here and in setmPhotoInfoList, so items added to
            // the list later do not change getCount.
            mCount = mList.size();
        }

        public void setmPhotoInfoList(List<String> mPhotoInfoList) {
            this.mPhotoInfoList = mPhotoInfoList;
            mCount = mPhotoInfoList.size();
        }

        public void setOnPageAddListener(PageAddListener onPageAddListener) {
            this.onPageAddListener = onPageAddListener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view from the cache as well as the container keeps the cache to pages
            // the pager still holds.
            View view = imageViews.remove(position);
            if (view != null) {
                container.removeView(view);
            }
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String url = mPhotoInfoList.get(position);
            View view = null;
            // A new view gets its tag, click listener and PageAddListener callback only here; a
            // cached view keeps what it was given when first inflated.
            if (imageViews.get(position) == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_viewpage_scale_item, null);
                CustomImageView imv_goods = view.findViewById(R.id.imv_goods);
                imv_goods.setTag(position);
                if (mMyClickListener != null) {
                    imv_goods.setOnClickListener(mMyClickListener);
                }
                imageViews.put(position, view);
                if (onPageAddListener != null) {
                    onPageAddListener.onPageAdded(position, view);
                }
            } else {
                view = imageViews.get(position);
            }

            final CustomImageView imv = view.findViewById(R.id.imv_goods);
            imv.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);

            container.addView(view);
            // Empty URLs, such as the constructor's placeholders, leave the image unloaded and the
            // view blank.
            if (!TextUtils.isEmpty(url)) {
                if (useWebPFormat) {
                    ImageLoadFactory.getLoad().loadImage(imv, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, url, true), R.color.common_ui_eeeeee, R.color.common_ui_eeeeee);
                } else {
                    ImageLoadFactory.getLoad().loadImage(imv, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, url, true), R.color.common_ui_eeeeee, R.color.common_ui_eeeeee);
                }
            }

            return view;
        }

        private void reSizeView(View view, int left) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int width = DensityUtils.getDisplayWidth(mContext) - DensityUtils.dip2px(mContext, left);
            params.width = width;
            view.setLayoutParams(params);
        }

        private void setMargins(View view, float ld, float rd) {
            if (view.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams p = (MarginLayoutParams) view.getLayoutParams();
                p.setMargins(DensityUtils.dip2px(mContext, ld), 0, DensityUtils.dip2px(mContext, rd), 0);
                view.requestLayout();
            }
        }
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // A swipe moves the counter too, so the next tick follows on from this page.
            mAtomicInteger.set(position);
            // Positions run from 0 to length-1 because getCount equals the list size, so with
            // length 3 position 2 gives page 2.
            int curPage = position % length;
            mPageIndex = curPage;
            if (mPageItemClickListener != null) {
                mPageItemClickListener.onPageChanged(mListPosition, curPage);
            }
            indicator.setCurrentPosition(curPage);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    /**
     * Shared by every page; it reports mPageIndex, the selected page, rather than reading the
     * tapped view's tag.
     */
    private class ItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            Tracker.onClick(v);

            if (mPageItemClickListener != null) {
                LogUtils.i(TAG, "=============onHomePageItemClick");
                mPageItemClickListener.onPageItemClick(mListPosition, mPageIndex);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Both callbacks receive mListPosition first; onPageChanged fires on every selection,
     * including the ones made by auto-scroll ticks.
     */
    public interface PageItemClickListener {
        /**
         * 点击事件回调
         *
         * @param position 首页标志位置
         * @param pageIndex 图片位置
         */
        public void onPageItemClick(int position, int pageIndex);

        /**
         * 图片切换回调
         *
         * @param position 首页标志位置
         * @param pageIndex 图片位置
         */
        public void onPageChanged(int position, int pageIndex);
    }

    /**
     * Called for each newly inflated page view, before it is added to the container and before its
     * image load is requested.
     */
    public interface PageAddListener {
        public void onPageAdded(int pageIndex, View pageItemView);
    }
}
