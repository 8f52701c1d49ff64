/*
 * Lets a horizontal drag reach the child views, such as a ViewPager, instead of starting a
 * pull-to-refresh. On each MOVE it measures total displacement since DOWN. Once the drag is mostly
 * horizontal and past the touch slop, it stops intercepting for the rest of that gesture. A mostly
 * downward drag past the slop is intercepted while the layout is enabled, and every other case is
 * left to SwipeRefreshLayout.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmera.sdk.common.utils.LogUtils;

public class SportTabVpSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Latched true once the current gesture is judged horizontal; DOWN, UP and CANCEL clear it.
     */
    private boolean mIsVpDragger;

    /**
     * The platform's minimum distance in pixels before a movement counts as a drag.
     */
    private final int mTouchSlop;

    public SportTabVpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Position of the last DOWN, the origin for every MOVE distance.
     */
    private float startX, startY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    return false;
                }
                float endX = ev.getX();
                float endY = ev.getY();
                float distanceX = endX - startX;
                float distanceY = endY - startY;
                LogUtils.d("SportTabVpSwipeRefreshL", "deltaX:" + distanceX + "   deltaY:" + distanceY);
                float absDistanceX = Math.abs(distanceX);
                float absDistanceY = Math.abs(distanceY);
                if (absDistanceX > absDistanceY) {
                    if (distanceX < 0) {
                        //往左滑
                        LogUtils.d("SportTabVpSwipeRefreshL", "往左滑");
                    } else {
                        //往右滑
                        LogUtils.d("SportTabVpSwipeRefreshL", "往右滑");
                    }
                } else {
                    if (distanceY < 0) {
                        //往上
                        LogUtils.d("SportTabVpSwipeRefreshL", "往上滑");
                    } else {
                        //往下
                        LogUtils.d("SportTabVpSwipeRefreshL", "往下滑");
                    }
                }
                // Example with a 16 px slop: dx -30, dy 10 sets the latch and lets the child take
                // the drag, while dx 10, dy 40 falls through to the vertical check.
                mIsVpDragger = absDistanceX > mTouchSlop && absDistanceX > absDistanceY;
                if (mIsVpDragger) {
                    LogUtils.d("SportTabVpSwipeRefreshL", " return false");
                    return false;
                }

                // Upward or short drags are not intercepted here and go to SwipeRefreshLayout's
                // own handling.
                if (isEnabled() && absDistanceY > mTouchSlop && distanceY > 0 && absDistanceY > absDistanceX) {
                    LogUtils.d("SportTabVpSwipeRefreshL", " return true");
                    return true;
                }

                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
