/*
 * Reports a three-state scroll phase for this horizontal scroller to one listener. Touch moves
 * report a drag. After the finger lifts, a runnable polls the scroll offset every scrollDealy
 * milliseconds, reporting fling until two polls read the same offset and then idle. The touch
 * handler and the runnable share scrollType, currentX and mHandler.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView {

    private ScrollStateListener scrollViewListener;
    /**
     * Offset read by the previous poll; the runnable compares the live offset with it to decide
     * whether scrolling has stopped.
     */
    private int currentX = 9999999;
    private ScrollType scrollType = ScrollType.IDLE;
    private int scrollDealy = 50;

    //～～～～        滑动事件 start       ～～～～～

    private Handler mHandler;

    /**
     * Example with the 50 ms delay: a poll reads 300 against a stored 280, so it reports FLING,
     * stores 300 and reposts itself; the next poll reads 300 again and reports IDLE with 300.
     */
    private Runnable scrollRunnable = new Runnable(){
        @Override
        public void run() {
            // 回调系统的停止状态
            if (getScrollX() == currentX){
                scrollType = ScrollType.IDLE;

                if (null != scrollViewListener){
                    scrollViewListener.onScrollChanged(scrollType,getScrollX());
                }

                mHandler.removeCallbacks(this);
                return;
            }

            scrollType = ScrollType.FLING;

            if (null != scrollViewListener){
                // Only the idle callback carries the scroll position; drag and fling callbacks
                // pass 0.
                scrollViewListener.onScrollChanged(scrollType, 0);
            }

            currentX = getScrollX();
            mHandler.postDelayed(this,scrollDealy);

        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();

        switch (action){
            case MotionEvent.ACTION_MOVE:
            // 手指拖动时
            scrollType = ScrollType.TOUCH_SCROLL;
            if (null != scrollViewListener){
                scrollViewListener.onScrollChanged(scrollType,0);
            }
                // Cancels any pending poll so an earlier release cannot report idle while the
                // finger is dragging again.
                mHandler.removeCallbacks(scrollRunnable);
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // 手指离开时候
            mHandler.post(scrollRunnable);
            break;
        }

        return super.onTouchEvent(ev);
    }

    public interface ScrollStateListener {
        void onScrollChanged(ScrollType scrollType,int vel);
    }

    public void setOnScrollStateChangedListener(ScrollStateListener listener) {
        this.scrollViewListener = listener;
    }

    public enum ScrollType {
        IDLE,
        TOUCH_SCROLL,
        FLING
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The handler binds to the looper of the thread that builds the view, so the polls run on
        // that same thread.
        mHandler = new Handler();
    }

    public MyHorizontalScrollView(Context context) {
        super(context);
        mHandler = new Handler();
    }
}
