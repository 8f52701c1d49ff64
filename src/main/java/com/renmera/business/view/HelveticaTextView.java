/*
 * TextView that sets the typeface from TypefaceUtil.getHelveticaTypeface in each of its three
 * constructors, so both XML-inflated and code-built instances use the same font.
 */
package com.renmera.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmera.business.utils.TypefaceUtil;

/**
 *  使用 Helvetica 字体的 TextView
 */

public class HelveticaTextView extends TextView {
	
	public HelveticaTextView(Context context) {
		super(context);
		init();
	}



	public HelveticaTextView(Context context, AttributeSet attrs) {
		super(context,attrs);
		init();
	}

	public HelveticaTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		this.setTypeface(TypefaceUtil.getHelveticaTypeface(getContext()));
	}
	
}
