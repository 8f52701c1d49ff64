package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view in the DIN medium face.
 */
public class DinMiddleBoldTextView extends DinBoldTextView {

    public DinMiddleBoldTextView(Context context) {
        super(context);
    }

    public DinMiddleBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DinMiddleBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String fontAsset() {
        return "fonts/DIN-Medium.otf";
    }
}
