/*
 * A MetricAffectingSpan that sets its Typeface on the paint both for measuring and for drawing, so
 * text widths and drawn glyphs agree; SportDurationFormatter uses it for the numbers.
 */
package com.renmera.exerciseplan.feature.sporttab.util;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class TypefaceSpan2 extends MetricAffectingSpan {

    Typeface typeface ;
    public TypefaceSpan2(Typeface typeface) {
        this.typeface = typeface ;
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(typeface);
    }
}
