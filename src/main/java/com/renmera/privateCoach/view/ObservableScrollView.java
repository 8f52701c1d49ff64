/*
 * Extends ScrollView to forward every scroll position change to one optional listener, passing
 * itself along with the new and old horizontal and vertical offsets.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    /**
     * 滑动距离的监听类
     */
    private OnScrollChangedListener onScrollChangedListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置滚动接口
     */
    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        // Only one listener is kept; a later call replaces it, and passing null stops the
        // forwarding.
        this.onScrollChangedListener = onScrollChangedListener;
    }

    /**
     * 滚动回调方法，滚动时会不断调用此方法
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so its own scroll handling is finished before the listener
        // reacts to the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);

        // With no listener set, scrolling behaves exactly like a plain ScrollView.
        if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollChanged(this , l , t , oldl , oldt);
        }
    }

    /**
     * ScrollView滚动的回调接口
     */
    public interface OnScrollChangedListener {

        /**
         * 回调方法， 返回ObservableScrollView滑动的l,t,oldl,oldt
         *
         * @param l          新的水平滚动距离
         * @param t          新的垂直滚动距离
         * @param oldl       原水平滚动距离
         * @param oldt       原垂直滚动距离
         */
        void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
