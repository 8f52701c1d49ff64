package com.renmera.fitness.main.course3.camp.listener;

/**
 * A coach of a group tapped in the coach filter; childPosition -1 picks the whole group, -2 drops it.
 */
public interface CampPicClickListener {
    void onPicClick(int position, int childPosition);
}
