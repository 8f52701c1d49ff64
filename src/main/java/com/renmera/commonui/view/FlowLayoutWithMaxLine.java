package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renmera.commonui.view.generalflowlayout.GeneralFlowLayout;

/**
 * A flow layout that shows at most maxLine rows; children that would start a further row are
 * hidden.
 */
public class FlowLayoutWithMaxLine extends GeneralFlowLayout {

    public FlowLayoutWithMaxLine(Context context) {
        super(context);
    }

    public FlowLayoutWithMaxLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLine(int maxLine) {
        maxLines = maxLine <= 0 ? Integer.MAX_VALUE : maxLine;
        requestLayout();
    }
}
