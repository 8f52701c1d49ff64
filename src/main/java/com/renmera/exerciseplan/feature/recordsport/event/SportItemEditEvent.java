/*
 * Event object wrapping one SportItemDto; its fields match SportItemAddEvent, so only the class
 * type tells the two apart.
 */
package com.renmera.exerciseplan.feature.recordsport.event;

import com.renmera.exerciseplan.feature.recordsport.bean.SportItemDto;

public class SportItemEditEvent {
    public SportItemDto sportItem;
    public SportItemEditEvent(SportItemDto sportItem){
        this.sportItem = sportItem;
    }
}
