/*
 * A plain View that handles clicks on itself by hiding the soft keyboard for the Activity's
 * focused view, with the click reported to two trackers around that step.
 */
package com.renmera.commonui.view3;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bytedance.applog.tracker.Tracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AutoCloseInputView extends View implements View.OnClickListener {

	private Activity mContext;

	public AutoCloseInputView(Context context) {
		super(context);
		// Construction fails with ClassCastException unless the view is created from an Activity
		// context.
		mContext = (Activity) context;
		setOnClickListener(this);
	}

	public AutoCloseInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = (Activity) context;
		setOnClickListener(this);
	}

	public AutoCloseInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = (Activity) context;
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		try {
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Failures, including no view having focus, are caught and logged so the trailing
			// tracking call still runs.
			imm.hideSoftInputFromWindow(mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception ex) {
			Log.d("", "关闭输入法异常");
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
