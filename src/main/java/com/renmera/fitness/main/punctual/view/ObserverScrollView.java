/*
 * ScrollView that reports its vertical scroll offset to one optional listener.
 */
package com.renmera.fitness.main.punctual.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @desc：可监听滑动的scrollview
 */
public class ObserverScrollView extends ScrollView {
    public interface OnScrollListener{ public void onScroll(int scrollY);	}
    private OnScrollListener listener;
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        listener = onScrollListener;
    }
    public ObserverScrollView(Context context) {
        super(context);
    }

    public ObserverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * computeScroll is called during drawing, including while a fling runs, so the listener can
     * receive the same scrollY more than once and must tolerate repeats.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (listener!=null) {
            listener.onScroll(getScrollY());
        }
    }
}
