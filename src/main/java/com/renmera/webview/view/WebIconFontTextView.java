/*
 * A TextView that sets its typeface from IconFontManager in every constructor, so text renders in
 * that font whether the view is built in code or inflated from layout attributes.
 */
package com.renmera.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class WebIconFontTextView extends TextView {


    public WebIconFontTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Runs only after the super constructor, because getContext() is needed to look up the
     * typeface.
     */
    private void init() {
        setTypeface(IconFontManager.getTypeface(getContext()));
    }

    public WebIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebIconFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
}
