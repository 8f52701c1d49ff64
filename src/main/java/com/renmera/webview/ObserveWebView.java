/*
 * A Tencent X5 WebView subclass that reports scroll offset changes to one optional listener after
 * the base class has handled each scroll; the constructors only pass their arguments through to
 * the matching WebView constructors.
 */
package com.renmera.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * 滚动监听
 */
public class ObserveWebView extends WebView {
    /**
     * Holds at most one listener: each call to setOnScrollListener replaces the previous one, and
     * passing null stops the callbacks.
     */
    private OnScrollChangeListener mOnScrollChangeListener;

    public ObserveWebView(Context context) {
        super(context);
    }

    public ObserveWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObserveWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    public ObserveWebView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyle, javaScriptInterfaces, privateBrowsing);
    }


    /**
     * The base implementation runs first, so the listener sees the view after the WebView's own
     * scroll handling has finished.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener != null) {
            // The last two arguments are the previous offsets: scrolling from t=100 to t=160
            // passes 100 as the fourth argument.
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }

    }

    public void setOnScrollListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    /**
     * Arguments are horizontal and vertical offsets, current then previous, in pixels.
     */
    public interface OnScrollChangeListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);//也可以比较上一次滚动和本次等，决策
    }
}
