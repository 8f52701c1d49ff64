/*
 * A RoundedImageView subclass that adds no behaviour of its own; each of its three constructors
 * passes its arguments straight to the matching superclass constructor.
 */
package com.renmera.fitness.main.home4.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class Home4ImageView extends RoundedImageView {
    public Home4ImageView(Context context) {
        super(context);
    }

    public Home4ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Home4ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
