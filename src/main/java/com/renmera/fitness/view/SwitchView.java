package com.renmera.fitness.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch of the message settings: a tap turns it over, and {@link #isOpened} tells whether it
 * is on (the click listeners read it after the tap has turned it).
 */
public class SwitchView extends SwitchCompat {

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return isChecked();
    }
}
