/*
 * Keeps the caret of an EditText at the end of its text whenever the selection collapses to one
 * position.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 封装EditText，设置光标在Text的最后一位
 *
 */
public class LastInputEditText extends EditText {

    public LastInputEditText(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);

        // Only a collapsed caret is moved, so a selected range stays as the user made it.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

}
