/*
 * TextView that, in each of its three constructors, loads the font at iconfont/coach_iconfont.ttf
 * from the app's assets and applies it, so its text is drawn with that font.
 */
package com.renmera.privateCoach.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 描述：coach通用字体
 */
public class CoachIconFontTextView extends TextView {
    public CoachIconFontTextView(Context context) {
        super(context);
        initView();
    }

    public CoachIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoachIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The font is read from assets again for each new instance. If the file is missing,
        // createFromAsset throws.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont/coach_iconfont.ttf");
        setTypeface(typeface);
    }

}
