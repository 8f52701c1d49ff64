/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it looks like a horizontal drag, so
 * a horizontally paging child keeps the touch while vertical pulls still reach the refresh logic.
 * DOWN records the start point and clears the flag. Each MOVE compares the distance travelled on
 * both axes with the system touch slop, and UP or CANCEL clears the flag again.
 */
package com.renmera.sns.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ViewPagerSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean canChildScrollUp = false;
    private final int mTouchSlop;//系统认为的有效滚动距离
    private float startY;
    private float startX;
    /**
     * Once set, it stays true for the rest of the gesture, and every further MOVE is declined
     * without asking the base class.
     */
    private boolean mIsVpDragger;

    public ViewPagerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ViewPagerSwipeRefreshLayout(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                //初始化标记
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsVpDragger) {
                    Log.d("ViewPagerSwipeRefreshLa", "不拦截");
                    return false;
                }
                //如果viewpager正在拖拽中，那么不拦截它的事件，直接return false；
                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                Log.d("ViewPagerSwipeRefreshLa", "distanceX:" + distanceX + "  distanceY:" + distanceY + "  mTouchSlop:" + mTouchSlop);
                //如果X轴位移大于Y轴，那么可以初步认为ViewPager正在拖拽中
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    Log.d("ViewPagerSwipeRefreshLa", "不拦截");
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //在每次事件序列的最后需要重置标志位
                mIsVpDragger = false;
                break;
        }
        // Reached for DOWN, UP, CANCEL and any MOVE not yet judged horizontal, so the base class
        // still sees the DOWN that starts each gesture.
        boolean intercept = super.onInterceptTouchEvent(ev);
        Log.d("ViewPagerSwipeRefreshLa", "intercept:" + intercept);
        return intercept;
    }


    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        Log.d("ViewPagerSwipeRefreshLa", "requestDisallowInterceptTouchEvent:" + b);
        super.requestDisallowInterceptTouchEvent(b);
    }
}
