package com.renmera.fitness.main.fitblekit.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Input field for the 7-character code printed on a heart-rate device or band; the binding screens
 * enable their confirm button once all 7 characters are typed.
 */
public class PinView extends AppCompatEditText {

    private static final int ITEM_COUNT = 7;

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        setSingleLine(true);
    }

    /** Width of one code cell; the field is as wide as its 7 cells. */
    public void setItemWidth(int itemWidth) {
        setWidth(itemWidth * ITEM_COUNT);
    }

    /** Height of one code cell, which is the field's height. */
    public void setItemHeight(int itemHeight) {
        setHeight(itemHeight);
    }
}
