package com.common.business.event;

import com.common.business.model.ImageEvent;

/** The album preview's name for the picker's selection event (see ImageEvent). */
public class PhotoEvent {

    public static class SelectEvent extends ImageEvent.SelectionEvent {
    }
}
