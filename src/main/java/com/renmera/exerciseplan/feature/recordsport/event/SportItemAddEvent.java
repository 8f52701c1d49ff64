/*
 * Event object wrapping one SportItemDto; it keeps the reference it is given.
 */
package com.renmera.exerciseplan.feature.recordsport.event;

import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto;

public class SportItemAddEvent {
    public SportItemDto sportItem;

    public SportItemAddEvent(SportItemDto sportItem){
        this.sportItem = sportItem;
    }
}
