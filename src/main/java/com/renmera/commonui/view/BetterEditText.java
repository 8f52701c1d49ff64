package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text input of the comment and post pages: an EditText with the app's look.
 */
public class BetterEditText extends AppCompatEditText {

    public BetterEditText(Context context) {
        super(context);
    }

    public BetterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
