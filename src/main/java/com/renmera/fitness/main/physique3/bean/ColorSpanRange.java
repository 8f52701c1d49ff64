package com.renmera.fitness.main.physique3.bean;

import android.text.style.ForegroundColorSpan;

/**
 * A colour span and the range of text it is set on (start inclusive, end exclusive).
 */
public class ColorSpanRange {

    private final ForegroundColorSpan foregroundColorSpan;
    private final int startIndex;
    private final int endIndex;

    public ColorSpanRange(ForegroundColorSpan foregroundColorSpan, int startIndex, int endIndex) {
        this.foregroundColorSpan = foregroundColorSpan;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public ForegroundColorSpan getForegroundColorSpan() {
        return foregroundColorSpan;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }
}
