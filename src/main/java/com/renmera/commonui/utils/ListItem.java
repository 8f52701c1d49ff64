package com.renmera.commonui.utils;

/**
 * Marker for the items of the delegate adapters' lists: each adapter delegate picks the items it
 * binds by their class.
 */
public interface ListItem {
}
