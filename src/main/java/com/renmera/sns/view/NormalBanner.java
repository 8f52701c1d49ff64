/*
 * Shows a horizontally paged image banner that can advance every three seconds and wraps from the
 * last image to the first. setData pads the url list with a copy at each end, builds the pager
 * adapter, dot indicators and an index label, and starts the loop. BannerPageChangeListener maps a
 * landing on a copy to its real page and keeps the dots and label in step. The one-element array
 * currentPosition is shared by that listener and BannerHandler, which moves the pager on delayed
 * messages; touches, window attach and detach start and stop the loop.
 */
package com.renmera.sns.view;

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
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renmera.circle.R;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NormalBanner extends RelativeLayout {

    /**
     * A one-element array, so that BannerHandler, which holds the same array, and the page
     * listener read and write one shared page index.
     */
    Integer[] currentPosition = {1};
    private ViewPager mViewPager;
    private LinearLayout indicatorLin;
    /**
     * The padded list last passed to setData on this instance. destoryView clears it.
     */
    private List<String> imgUrls;
    private TextView tv_index;
    /**
     * Count of real images before padding; used as the label total and as the upper bound for
     * label updates.
     */
    private int actualNums;
    BannerItemClickListener onItemClickListener;
    /**
     * The loop argument of the last multi-image setData; startLooperImage and stopLooperImage do
     * nothing while it is false.
     */
    boolean flag;
    PageScrollStateListener onPageScrollStateChanged;
    Handler mHandler;
    public static final int MSG_START_LOOP = 1;
    public static final int MSG_BANNER_LOOP = 2;
    /**
     * Delay in milliseconds between automatic page moves.
     */
    public static final int DELAYE_TIME = 3000;//轮播3秒

    public NormalBanner(Context context) {
        super(context);
        initBanner();
    }

    public NormalBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    public NormalBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBanner();
    }

    private void initBanner() {
        // Removes existing children first, so only one copy of the layout is inflated into this
        // view.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        LayoutInflater.from(getContext()).inflate(R.layout.circle_sns_normal_banner, this, true);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        indicatorLin = (LinearLayout) findViewById(R.id.indicatorLin);
        tv_index = (TextView) findViewById(R.id.tv_index);
        // The no-argument Handler constructor binds the handler to the Looper of the thread
        // running this constructor.
        WeakReference<Handler> handlerWeakReference = new WeakReference<>(new BannerHandler(mViewPager, currentPosition));
        mHandler = handlerWeakReference.get();
    }

    public void setData(List<String> imgUrls, boolean loop) {
        // Null or empty input leaves the banner unchanged.
        if (imgUrls == null || imgUrls.size() == 0) {
            return;
        }
        actualNums = imgUrls.size();
        LogUtils.d("NormalBanner", "actualNums:" + actualNums);
        if (actualNums > 1) {
            tv_index.setText(String.format("1/%d", actualNums));//设置轮播总数
            tv_index.setVisibility(VISIBLE);
        } else {
            tv_index.setVisibility(GONE);
        }
        // One image gets an unpadded adapter, no indicator, no touch handler and no page listener,
        // and this branch never calls startLooperImage.
        if (imgUrls.size() == 1) {//单张图片不轮询
            BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getContext(), imgUrls);
            mViewPager.setAdapter(bannerPagerAdapter);
            indicatorLin.setVisibility(INVISIBLE);
            mViewPager.setOffscreenPageLimit(1);
            return;
        }
        //初始化数据
        this.imgUrls = new ArrayList<>(imgUrls);
        this.flag = loop;

        //请注意，currentPosition[0]的初始值为1 (不是0)，这是由currentPosition所使用的地方决定的  mViewPager.setCurrentItem

        currentPosition[0] = MSG_START_LOOP;

        String preImgUrl = imgUrls.get(0);
        String nextImgUrl = imgUrls.get(this.imgUrls.size() - 1);

        // A copy of the caller's list is padded. For example, [A,B,C] becomes [C,A,B,C,A]: pages
        // 1..3 are real, and 0 and 4 are copies.
        this.imgUrls.add(preImgUrl);
        this.imgUrls.add(0, nextImgUrl);

        // The limit equals the padded page count, so every page is kept once it has been built.
        mViewPager.setOffscreenPageLimit(this.imgUrls.size());
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(getContext(), this.imgUrls);
        mViewPager.setAdapter(bannerPagerAdapter);
        // ACTION_DOWN stops the loop, and ACTION_UP or ACTION_CANCEL restarts it with a full
        // delay; returning false leaves the touch to the pager so swiping still works.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    startLooperImage();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    stopLooperImage();
                }
                return false;
            }
        });
        if (indicatorLin.getChildCount() > 0) {
            indicatorLin.removeAllViews();
        }
        //添加指示器
        for (int i = 0; i < this.imgUrls.size() - 2; i++) {
            ImageView indicator = new ImageView(getContext());
            if (i == 0) {
                indicator.setImageResource(R.drawable.circle_sns_oval_white_cornors5dp);//这里设置指示器
            } else {
                indicator.setImageResource(R.drawable.circle_sns_oval_white60_cornors5dp);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = DensityUtils.dip2px(5);//自己自定义所占的空间
            params.rightMargin = DensityUtils.dip2px(5);//自己自定义所占的空间
            indicatorLin.addView(indicator, params);
        }
        // Shows page 1, the first real image; this runs before this call's page listener is set
        // below.
        mViewPager.setCurrentItem(currentPosition[0]);
        if (loop) {
            startLooperImage();
        }
        mViewPager.setOnPageChangeListener(new BannerPageChangeListener());
    }

    /**
     * Pending messages are cleared first so repeated calls leave only one loop queued;
     * MSG_START_LOOP then schedules the first move after DELAYE_TIME.
     */
    public void startLooperImage() {
        if (flag && mHandler != null) {
            stopLooperImage();
            mHandler.sendEmptyMessage(MSG_START_LOOP);
        }
    }

    public void stopLooperImage() {
        if (flag && mHandler != null) {
            mHandler.removeMessages(MSG_START_LOOP);
            mHandler.removeMessages(MSG_BANNER_LOOP);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching restarts the loop and detaching stops it, so no page moves are posted while
        // the view is off the window.
        startLooperImage();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLooperImage();
        super.onDetachedFromWindow();
    }

    //内部类
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Page to jump to once scrolling settles: the landed position, or for a copy the matching
         * real page.
         */
        private int pageIndex;

        @Override
        public void onPageScrollStateChanged(int state) {
            // The jump is done without animation only after the scroll ends, so the swap from a
            // copy to its real page is not seen.
            if (state == ViewPager.SCROLL_STATE_IDLE && touchflag) {
                touchflag = false;
                mViewPager.setCurrentItem(pageIndex, false);
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }
        /**
         * Set by onPageSelected when the landed page is a copy, and cleared once the jump has been
         * made.
         */
        volatile boolean touchflag = false;

        @Override
        public void onPageSelected(int position) {
            touchflag = false;
            pageIndex = position;
            if (imgUrls == null) {
                return;
            }
            // With [C,A,B,C,A], landing on 0 gives pageIndex 3 (size 5 - 2) and landing on 4 gives
            // pageIndex 1; positions 1 to 3 keep their own value.
            if (position == 0) {
                pageIndex = imgUrls.size() - 2;
            } else if (position == imgUrls.size() - 1) {
                pageIndex = 1;
            }
            // Stores the landed position even for a copy, so the state listener and BannerHandler
            // see the copy index until the jump to the real page.
            currentPosition[0] = position;
            if (onPageScrollStateChanged != null) {
                onPageScrollStateChanged.onStateChange(currentPosition[0]);
            }
            // Highlights dot pageIndex - 1, so page 1 lights dot 0; the label shows pageIndex over
            // actualNums, e.g. 3/3 on page 3 or after landing on copy 0.
            for (int i = 0; i < imgUrls.size() - 2; i++) {
                LogUtils.d("MyViewPagerChangeListen", "pageIndex:" + pageIndex);
                if(indicatorLin != null) {
                    ImageView indicator = (ImageView) indicatorLin.getChildAt(i);
                    if (indicator == null) {
                        continue;
                    }
                    if (i == pageIndex - 1) {
                        indicator.setImageResource(R.drawable.circle_sns_oval_white_cornors5dp);//这里设置指示器
                    } else {
                        indicator.setImageResource(R.drawable.circle_sns_oval_white60_cornors5dp);
                    }
                    if (actualNums > 1) {
                        if (pageIndex <= actualNums) {//只适应头尾是重复的图片，多图才操作
                            tv_index.setText(String.format("%d/%d", pageIndex, actualNums));//设置轮播序
                        }
                    }
                }
            }
            // Only a copy page sets touchflag, so onPageScrollStateChanged jumps without animation
            // to pageIndex once the pager is idle.
            if (position != pageIndex) {
                touchflag = true;
                return;
            }

        }
    }

    /**
     * After this, startLooperImage and stopLooperImage return early because mHandler is null, and
     * onPageSelected returns early because imgUrls is null.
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
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {
        Context context;
        /**
         * In multi-image mode this is the padded list, so the click position counts the leading
         * copy and the first real image is position 1; in single-image mode the one image is
         * position 0.
         */
        private List<String> imgUrls;

        public BannerPagerAdapter(Context context, List<String> imgUrls) {
            this.context = context;
            this.imgUrls = imgUrls;
        }

        @Override
        public int getCount() {
            return this.imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // If this check fails or the url is null, the ImageView is returned without being
            // added to the container, so that page shows nothing.
            if (CollectionUtils.sizeBiggerThan(imgUrls, position)) {
                final String imgurl = imgUrls.get(position);
                if (imgurl != null) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.circle_bg_eeeeee);//占位图
                    Glide.with(getContext()).load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, imgurl)).apply(options).into(imageView);
                    ViewParent parent = imageView.getParent();
                    if (parent != null) {
                        ViewGroup parentview = (ViewGroup) parent;
                        parentview.removeView(imageView);
                    }
                    container.addView(imageView);
                    // The listener captures this page's position and url, so a tap reports the
                    // padded index and its image url.
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(position, imgurl);
                            }
                        }
                    });
                }
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

    public void setOnItemClickListener(BannerItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public void setOnPageScrollStateChanged(PageScrollStateListener pageScrollStateChanged) {
        this.onPageScrollStateChanged = pageScrollStateChanged;
    }

    public interface BannerItemClickListener {
        void onItemClick(int position, String imgurl);
    }

    public interface PageScrollStateListener {
        void onStateChange(int pos);
    }

    static class BannerHandler extends Handler {
        private ViewPager mViewPager;
        private Integer[] currentPosition;

        public BannerHandler(ViewPager viewPager, Integer[] integers) {
            WeakReference<ViewPager> v = new WeakReference<ViewPager>(viewPager);
            mViewPager = v.get();
            WeakReference<Integer[]> r = new WeakReference<Integer[]>(integers);
            currentPosition = r.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null || mViewPager == null || currentPosition == null) {
                return;
            }
            switch (msg.what) {
                // Removes any pending MSG_BANNER_LOOP before scheduling one, so only one move is
                // queued.
                case MSG_START_LOOP:

                    this.removeMessages(MSG_BANNER_LOOP);
                    this.sendEmptyMessageDelayed(MSG_BANNER_LOOP, DELAYE_TIME);//发延时式的handler
                    break;
                case MSG_BANNER_LOOP:

                    // Each move advances one page and reposts itself until the messages are
                    // removed. With 5 padded pages, going from 3 to 4 lands on the copy of the
                    // first image and onPageSelected jumps back to 1; a counter that reaches 5 is
                    // reset to 0.
                    currentPosition[0]++;
                    // Without an adapter the handler returns without reposting, which ends the
                    // loop until startLooperImage is called again.
                    if (mViewPager.getAdapter() == null) {
                        return;
                    }
                    if (currentPosition[0] >= mViewPager.getAdapter().getCount()) {
                        currentPosition[0] = 0;
                    }
                    mViewPager.setCurrentItem(currentPosition[0]);
                    this.sendEmptyMessageDelayed(MSG_BANNER_LOOP, DELAYE_TIME);//发延时式的handler
                    break;
            }
        }
    }
}
