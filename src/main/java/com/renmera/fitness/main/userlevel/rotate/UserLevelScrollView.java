/*
 * A ScrollView that hands a ring-shaped band of its content to a RotateGestureDetector. The ring
 * is centred at the display's horizontal middle, 210dp above the content top, with radii between
 * 400dp and 530dp, and isInRadius tests a touch against it in content coordinates.
 * dispatchTouchEvent sends ring touches to the detector before the ScrollView sees them.
 * onInterceptTouchEvent keeps horizontal drags from being taken as scrolling, and computeScroll
 * reports the scroll offset to a ScrollListener.
 */
package com.renmera.fitness.main.userlevel.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * description: 含有旋转view的手势,事件拦截的自定义ScrollView
 */
public class UserLevelScrollView extends ScrollView {

    private final int centerX = DensityUtils.getDisplayWidth() / 2;
    /**
     * Negative, so the ring centre lies above the first pixel of content.
     */
    private final int centerY = DensityUtils.dip2px(-210);
    private ScrollListener mOnScrollListener;
    private RotateGestureDetector mUserLevelRotateGesture;
    /**
     * Records whether the previous event went to the detector, so a touch entering the ring can be
     * detected.
     */
    private boolean mInRing;

    public UserLevelScrollView(Context context) {
        this(context, null);
    }

    public UserLevelScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserLevelScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUserLevelRotateGesture(RotateGestureDetector mUserLevelRotateGesture) {
        this.mUserLevelRotateGesture = mUserLevelRotateGesture;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mUserLevelRotateGesture != null) {
            if (isInRadius(ev)) {
                // A drag that comes into the ring gets no DOWN there, so its first point inside
                // is handed on as one and the turn is measured from it.
                if (!mInRing) {
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    mUserLevelRotateGesture.onTouchEvent(down);
                    down.recycle();
                }
                mInRing = true;
                mUserLevelRotateGesture.onTouchEvent(ev);
                Log.e("BetterScrollView", "dispatchTouchEvent,ev.getX == " + ev.getX());
                // Consumed here, so neither the ScrollView nor its children see events inside the
                // ring.
                return true;
            }
            // Leaving the ring clears the flag, so a later re-entry sends a new synthesized DOWN.
            mInRing = false;
        }
        // Exceptions from the ScrollView's own dispatch are printed, and the event is reported as
        // unhandled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    private float mDownPosX;
    private float mDownPosY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        // With a detector set, events reach this method only through super.dispatchTouchEvent,
        // that is, from outside the ring. The ring checks here therefore take effect only when no
        // detector is set.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // 左右滑动或在圆环内时不拦截
                if (deltaX > deltaY || isInRadius(ev)) {
                    return false;
                }
                break;
        }

        if (isInRadius(ev)) {
            // 在圆环内时不拦截
            Log.e("BetterScrollView", "onInterceptTouchEvent,ev.getX == " + ev.getX());
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean isInRadius(MotionEvent ev) {
        //减去centerX，是为了把坐标原点平移到圆心（centerX,centerY），然后勾股定理求点击点到圆心距离
        float tempX = ev.getX() - centerX;
        // Adding the scroll offset turns the view-relative y into content y, so the ring moves
        // with the content. Example at density 3: centerY = −630 px, so a touch at y 600 with
        // scrollY 0 lies 1230 px = 410dp below the centre, inside the band.
        float tempY = ev.getY() - centerY + getScrollY();
        //点击点到圆心距离开方，和半径比较大小
        if (Math.sqrt(tempX * tempX + tempY * tempY) < DensityUtils.dip2px(530) && Math.sqrt(tempX * tempX + tempY * tempY) > DensityUtils.dip2px(400)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (mOnScrollListener != null) {
            // 回调当前滚动距离
            mOnScrollListener.onScroll(getScrollY());
        }
    }

    /**
     * @param onScrollListener
     * @description 设置滚动接口
     */
    public void setOnScrollListener(ScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * @description 滚动的回调接口
     */
    public interface ScrollListener {
        /**
         * @param scrollY 滚动的y距离
         */
        void onScroll(int scrollY);
    }


}
