package com.renmera.business.verticalcalendar;

import android.content.Context;
import android.util.AttributeSet;

/** The calendar as the punctual-sport page declares it in its layout (see {@link MaterialCalendarView}). */
public class BetterMaterialCalendarView extends MaterialCalendarView {

    public BetterMaterialCalendarView(Context context) {
        super(context);
    }

    public BetterMaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
