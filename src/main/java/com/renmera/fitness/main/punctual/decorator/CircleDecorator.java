package com.renmera.fitness.main.punctual.decorator;

import com.renmera.business.verticalcalendar.CalendarDay;
import com.renmera.business.verticalcalendar.ShareSection;
import com.renmera.business.verticalcalendar.ViewAnimatorApi12;
import com.renmera.business.verticalcalendar.span.CircleBackgroundSpan;

import java.util.Collection;
import java.util.HashSet;

/** A filled dot in the given colour under each of the given days (the days with a check-in). */
public class CircleDecorator implements ShareSection {

    private final int color;
    private final HashSet<CalendarDay> dates;

    public CircleDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(ViewAnimatorApi12 view) {
        view.addSpan(new CircleBackgroundSpan(color));
    }
}
