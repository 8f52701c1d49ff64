/*
 * Shows a list of image URLs as a looping banner with a page indicator, advancing one page every
 * 3000 ms. setArrayList builds an ImagePagerAdapter whose page count is inflated to maxCount, so
 * virtual pages map onto real images by remainder. When there is more than one image, it then
 * starts AutoScrollHandler. Each handler tick runs atomicOption, which moves a shared counter
 * forward, shows that page and queues the next tick. onPageSelected writes swipes back into the
 * same counter and updates the indicator and listener, while touches and window visibility pause
 * and restart the queued tick.
 */
package com.renmera.sns.view.banner;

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

import com.renmera.circle.R;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view4.HomeViewPagerIndicatorView;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CircleFreshViewPager extends FrameLayout implements View.OnTouchListener {
	private static final String TAG = "FreshViewPager";

	/**
	 * Virtual page count used when there are two or more images, large enough that swiping seems
	 * endless in both directions.
	 */
	private static final int maxCount = 10000; // 最大数目
	private ImagePagerAdapter mAdapter ; // 轮播图adapter
	private ViewPager mViewPager ; // 内容viewpage
	private final PageChangeListener mPageChangeListener = new PageChangeListener();
    private HomeViewPagerIndicatorView indicator;
    /**
     * Virtual page that auto-scroll shows next, shared by atomicOption, onPageSelected,
     * doAnimation and setArrayList.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);
	private Context mContext;

	/**
	 * Caller's position, handed back unchanged in both listener callbacks; it stays -1 until
	 * setArrayList is first called.
	 */
	private int mListPosition = -1;
	/**
	 * Real image index (0 to size-1) of the selected page, which click reports use.
	 */
	private int mPageIndex = 0;
	private boolean mNeedAnimation = true;

	private static final int MSG_AUTO = 0;
	private AutoScrollHandler mHandler = null;
	/**
	 * Milliseconds between ticks, and the wait before resuming after a touch ends or the window
	 * becomes visible.
	 */
	private int delayedTime = 3000;
    private boolean isFirMoveTouch =false;

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public CircleFreshViewPager(Context context) {

		this(context,null);
	}
	public CircleFreshViewPager(Context context, AttributeSet attrs) {

		super(context, attrs);
		// Inflates the banner layout straight into this FrameLayout, so the ViewPager and
		// indicator lookups below succeed only if that layout holds both ids.
		LayoutInflater.from(getContext()).inflate(R.layout.circle_layout_viewpage_scale, this, true);
		mContext=context;
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator=(HomeViewPagerIndicatorView) findViewById(R.id.indicator);
		mViewPager.setTag("child");
	}

	/**
	 * listPos is whatever was passed to setArrayList; pagePos is always a real image index, never
	 * a virtual page.
	 */
	public interface PageItemClickListener {
		public void onPageItemClick(int listPos, int pagePos);
		public void onPageChanged(int listPos, int pagePos);
	}
	private PageItemClickListener mPageItemClickListener;
	public void setOnPageItemClickListener(PageItemClickListener listener) {
		this.mPageItemClickListener = listener;
	}



	/**
	 * Resets the page index and counter before rebuilding the adapter, so a new list starts
	 * counting from page 0. With null, the indicator size is left alone, and with one image or
	 * fewer no auto-scroll is started.
	 */
	public void setArrayList(List<String> arrayList, int position) {
		mListPosition = position;
		mPageIndex = 0;
		mAtomicInteger.set(0);
        if(arrayList!=null){
            indicator.setPageSize(arrayList.size());
        }

		initViewPager(arrayList);
		
		// 设置轮播动画
		if(arrayList!=null&&arrayList.size()>1){
			if (mNeedAnimation) {
				doAnimation();
			}
		}
		 	
	}

	private void initViewPager(List<String> arrayList) {


		setTag(TAG);
		initPageAdapter(arrayList);
		// Keeps two pages on each side of the current one built.
		mViewPager.setOffscreenPageLimit(2);
		
		mViewPager.setAdapter(mAdapter);
		// Removing before adding keeps a single registration when setArrayList is called more than
		// once.
		mViewPager.removeOnPageChangeListener(mPageChangeListener);
		mViewPager.addOnPageChangeListener(mPageChangeListener);

		
		mViewPager.setOnTouchListener(this);
		 
	}




    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener){
        mViewPager.addOnPageChangeListener(listener);

    }
	
	private void initPageAdapter(List<String> arrayList) {
		
			// With a null list, mAdapter and length keep their values from any earlier call, and
			// that earlier adapter is set again.
			if(arrayList == null) {
				return;
			}
			length=arrayList.size();
			mAdapter = new ImagePagerAdapter(mContext,arrayList, new ItemClickListener());

		
	}

	private class ItemClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Both tracker calls only receive the clicked view; the listener report uses the
			// selected page, not the view's tag.
			com.bytedance.applog.tracker.Tracker.onClick(v);

			if (mPageItemClickListener != null) {
				LogUtils.i(TAG,"=============onHomePageItemClick");
				mPageItemClickListener.onPageItemClick(mListPosition, mPageIndex);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}


	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pageIndex) {
			// A swipe moves the counter too, so the next tick follows on from this page.
			mAtomicInteger.set(pageIndex);

			// Turns the virtual page into a real index, e.g. virtual page 7 with 3 images gives 7
			// % 3 = 1.
			pageIndex = pageIndex%length;
			mPageIndex = pageIndex;

			if (mPageItemClickListener != null) {
				mPageItemClickListener.onPageChanged(mListPosition, pageIndex);
			}
			//同步指示器小圈的位置
            indicator.setCurrentPosition(pageIndex);

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

    //顺序配合atomicOption方法来对图片轮播进行设置
	private static class AutoScrollHandler extends Handler {
		/**
		 * Both references are weak, so a queued message does not keep the view or context
		 * reachable; once either is cleared, the tick is dropped and the loop stops.
		 */
		private final WeakReference<Context> mWeakContext;
		private final WeakReference<CircleFreshViewPager> mParent;

		public AutoScrollHandler(Context context, CircleFreshViewPager parent) {
			mWeakContext = new WeakReference<Context>(context);
			mParent = new WeakReference<CircleFreshViewPager>(parent);
		}

		@Override
		public void handleMessage(Message msg) {
			Context context = mWeakContext.get();
			CircleFreshViewPager parent = mParent.get();
			if (context == null || parent == null) {
				return;
			}

			if (msg.what == MSG_AUTO) {

				parent.atomicOption();
			}

			super.handleMessage(msg);
		}
	}
    //启动图片自动轮播
	public void doAnimation() {
		// The no-argument Handler constructor binds to the calling thread's Looper, so this must
		// first run on a thread that has one, normally the main thread.
		if (mHandler == null) {
			mHandler = new AutoScrollHandler(mContext, this);
		}
		// Counts again from page 0, so the first tick after 3000 ms shows virtual page 1.
		mAtomicInteger.set(0);
		if (mHandler != null) {
			// Clearing first keeps at most one tick queued, so repeated calls do not make
			// scrolling faster.
			mHandler.removeMessages(MSG_AUTO);
			mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
		}
	}
    //顺序配合doAnimation 方法来对图片轮播进行设置
    private void atomicOption() {
        // The counter is the virtual page to show next; it advances here and follows swipes in
        // onPageSelected. It wraps to 0 once it passes maxCount - 3 (9997), which keeps
        // setCurrentItem below getCount(). For example, 9997 increments to 9998 and then resets to 0.
        mAtomicInteger.incrementAndGet();
        if (mAtomicInteger.get() > maxCount - 3) {
            mAtomicInteger.set(0);
        }
        LogUtils.e(TAG,"mAtomicInteger.get() == " +mAtomicInteger.get());
        // When this changes the page, onPageSelected stores the same value back into the counter.
        mViewPager.setCurrentItem(mAtomicInteger.get());
        // Queuing the next tick here is what keeps the loop running.
        if (mHandler != null) {
            mHandler.removeMessages(MSG_AUTO);
            mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
        }
    }



	/**
	 * The first MOVE of a gesture stops auto-scroll, and UP or CANCEL schedules it again after a full delay.
	 * Returning false leaves the touch for the ViewPager to handle.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

			int action = event.getAction();
	        switch (action) {
	        case MotionEvent.ACTION_MOVE:
                // Only the first MOVE of a gesture clears the queue; later MOVEs skip this until
                // UP or CANCEL resets the flag.
                if(!isFirMoveTouch){
                    if (mHandler != null) {
                        mHandler.removeMessages(MSG_AUTO);
                    }
                    isFirMoveTouch=true;
                }

	            break;
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_CANCEL:
	            if (mHandler != null) {
	                mHandler.removeMessages(MSG_AUTO);
	                mHandler.sendEmptyMessageDelayed(MSG_AUTO, delayedTime);
	            }
	            isFirMoveTouch=false;
	            break;
	        }
		

        return false;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		LogUtils.i(TAG,"=================onWindowVisibilityChanged visibility = " + visibility + " this = " + this);
		// mHandler exists only after doAnimation, so a banner that never started auto-scroll stays
		// still here too; any other visibility removes the pending tick.
		if(visibility == VISIBLE) {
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


	//自动加载轮播图片
	static class ImagePagerAdapter extends PagerAdapter {

		private List<String> mPhotoInfoList = null; // 图片url集合
		private Context mContext;
		private int mCount; // 实际图片数目
		private ItemClickListener mMyClickListener = null; // 点击对应的图片响应事件
		/**
		 * The count is read once here, so later adding to or removing from the list leaves
		 * getCount unchanged. A null list would throw NullPointerException on size(), which
		 * initPageAdapter avoids by returning early.
		 */
		public ImagePagerAdapter(Context context,
								 List<String> photoInfoList, ItemClickListener clickListener) {
			mPhotoInfoList = photoInfoList;
			mContext = context;
			mMyClickListener = clickListener;
			mCount = photoInfoList.size();
		}
		 


		@Override
		public void destroyItem(View container, int position, Object obj) {
			View view = (View) obj;
			((ViewPager) container).removeView(view);
		}

		@Override
		public int getCount() {
			// With 3 images this returns 10000, with 1 it returns 1, and with none it returns 0,
			// so instantiateItem only divides by a non-zero mCount.
			return mCount > 1 ? maxCount : mCount; // 如果实际图片数目大于1,那么就使用最大图片数
		}
		

	 
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
 
			// Maps the virtual position to a list entry, e.g. position 5 with 3 URLs gives index
			// 2.
			int index = position % mCount;
 
			 
			String url = mPhotoInfoList.get(index);
			
			View view = LayoutInflater.from(mContext).inflate(R.layout.circle_layout_viewpage_scale_item, null);
			CustomImageView imageView = (CustomImageView) view.findViewById(R.id.imv_goods);


			ImageLoadFactory.getLoad().loadRoundImage(imageView, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE,url));
			// The tag holds the real index, although ItemClickListener reports mPageIndex instead.
			imageView.setTag(index);
			container.addView(view, 0);
			if (mMyClickListener != null) {
				imageView.setOnClickListener(mMyClickListener);
			}
			return view;
		}



		private void reSizeView(View view,int margin) {
	        android.view.ViewGroup.LayoutParams
	                params = view.getLayoutParams();
	        // Width becomes the display width minus the margin after DensityUtils converts it from
	        // dp.
	        params.width = DensityUtils.getDisplayWidth(mContext) - DensityUtils.dip2px(mContext, margin);
	        view.setLayoutParams(params);
	    }
		
		private void  setMargins(View view,float left,float right) {
			if (view.getLayoutParams() instanceof MarginLayoutParams) {
				MarginLayoutParams p = (MarginLayoutParams) view.getLayoutParams();
				p.setMargins(DensityUtils.dip2px(mContext,left), 0, DensityUtils.dip2px(mContext,right), 0);
				view.requestLayout();
			}
		}
	

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return view == obj;
		}

	 
	}
	/**
	 * Size of the latest non-null list, used by onPageSelected to reduce virtual pages to real
	 * indices.
	 */
	private int length;
	
		
}
