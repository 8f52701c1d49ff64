/*
 * A RelativeLayout that listens for clicks on itself and, on each one, hides the soft keyboard
 * from the window of the Activity's focused view, reporting the click to two trackers before and
 * after.
 */
package com.renmera.commonui.view3;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AutoCloseInputRelativeLayout extends RelativeLayout implements View.OnClickListener {

	private Activity mContext;

	
	public AutoCloseInputRelativeLayout(Context context) {
		super(context);
		// The cast needs an Activity context; any other Context makes construction throw
		// ClassCastException.
		mContext = (Activity) context;
		setOnClickListener(this);
	}

	public AutoCloseInputRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity) context;
		setOnClickListener(this);
	}

	public AutoCloseInputRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = (Activity) context;
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		try {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when nothing has focus; that and any other failure are
			// caught and only logged, so the click is still tracked.
			imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ex) {
			Log.d("", "关闭输入法异常");
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
