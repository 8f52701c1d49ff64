/*
 * LinearLayout that keeps a reference to a ScrollView and calls a parallax sync hook after each
 * layout pass; the hook has no body, so layout behaves like a plain LinearLayout.
 */
package com.renmera.personal.feature.self.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class TopLinearLayout extends LinearLayout {
	public  TopLinearLayout(Context context) {
		this(context, null);
	}

	public TopLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	private ScrollView scrollView;
	
	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super so any sync would see the children already positioned.
        syncScrollParallax();
    }
	 /**
     * 绑定需要视差滚动的 ScrollView
     * 
     * @param scrollView   主页面的 ScrollView
     * @param topLinearLayout  未使用
     */
    public void bindParallax(ScrollView scrollView,View topLinearLayout){
        this.scrollView = scrollView;
    }
 
    /**
     * 视差滚动，目前为空实现
     */
    public void syncScrollParallax(){
    }
}
