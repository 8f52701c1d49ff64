package com.renmera.business.verticalcalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * What a {@link ShareSection} may add to a day: spans over the day's label (such as a dot under
 * it).
 */
public class ViewAnimatorApi12 {

    private final List<Object> spans = new ArrayList<>();

    public void addSpan(Object span) {
        if (span != null) {
            spans.add(span);
        }
    }

    List<Object> getSpans() {
        return spans;
    }
}
