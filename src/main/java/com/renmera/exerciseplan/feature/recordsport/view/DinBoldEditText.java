/*
 * Numeric text field that loads a DIN font from the app assets and by default accepts only the
 * digits 0-9. It inherits the emoji filter and the 20-character limit from DisableEmojiEditText.
 * Callers can switch it to decimal entry after construction.
 */
package com.renmera.exerciseplan.feature.recordsport.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;

public class DinBoldEditText extends DisableEmojiEditText {

    public DinBoldEditText(Context context) {
        super(context);
        init(context);
    }

    public DinBoldEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DinBoldEditText(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    /**
     * Runs after the parent constructor, so the emoji and length filters are already in place; the
     * font file is read from assets on each construction.
     */
    private void init(Context context) {
        Typeface mFont = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium.otf");
        setTypeface(mFont);
        setNumberType();
    }


    /**
     * The key listener limits typed characters to the ten digits, and the input type requests a
     * numeric keyboard.
     */
    public void setNumberType(){
        setKeyListener(DigitsKeyListener.getInstance(
                "0123456789"));
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Sets the number class with the decimal flag so a decimal point can be entered; call it after
     * construction, since init always applies the digits-only mode first.
     */
    public void setNumberAndDecimalType(){
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
