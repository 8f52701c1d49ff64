/*
 * TextView that applies TypefaceUtil.getTypeface in each constructor, so text in it is drawn with
 * that typeface whether it is built in code or from XML.
 */
package com.renmera.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renmera.business.utils.TypefaceUtil;

public class UserIconFontTextView extends TextView {

    public UserIconFontTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Called after each super constructor, so the typeface set here replaces any typeface applied
     * from XML attributes.
     */
    private void init(){
        this.setTypeface(TypefaceUtil.getTypeface(getContext()));
    }

    public UserIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
