package com.renmera.business.view.pickerview.listener;

import android.view.View;

/**
 * Gets the root of a picker's own layout (CoachOptionsPickerBuilder.setLayoutRes), to wire its
 * controls.
 */
public interface OnCustomLayoutListener {
    void customLayout(View v);
}
