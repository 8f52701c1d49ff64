package com.renmera.fitness.main.course3.camp.listener;

/**
 * An option tapped in the sort filter.
 */
public interface CampTextClickListener {
    void onTextClick(int position, int childPosition);
}
