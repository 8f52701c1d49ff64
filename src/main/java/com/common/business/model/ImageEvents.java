package com.common.business.model;

/** The mixed gallery's name for the picker's selection event (see ImageEvent). */
public class ImageEvents {

    public static class SelectEvent extends ImageEvent.SelectionEvent {
    }
}
