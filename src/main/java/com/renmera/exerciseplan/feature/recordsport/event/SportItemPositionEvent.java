/*
 * Event object pairing a SportItemDto with an int position; neither value is checked, so the
 * position may be any int.
 */
package com.renmera.exerciseplan.feature.recordsport.event;

import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto;

public class SportItemPositionEvent {
    public int position;
    public SportItemDto sportItem;
    public SportItemPositionEvent(int position,SportItemDto sportItem){
        this.position = position;
        this.sportItem = sportItem;
    }
}
