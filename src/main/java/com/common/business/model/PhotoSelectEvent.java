package com.common.business.model;

/** The picture gallery's name for the picker's selection event (see ImageEvent). */
public class PhotoSelectEvent {

    public static class SelectResult extends ImageEvent.SelectionEvent {
    }
}
