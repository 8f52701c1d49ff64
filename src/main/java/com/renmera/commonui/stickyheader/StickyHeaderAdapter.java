package com.renmera.commonui.stickyheader;

/**
 * An adapter whose rows may pin to the top of the list.
 */
public interface StickyHeaderAdapter<T> {

    /** The data of the row at the position, or null. */
    T getItem(int position);

    /** The pinned copy of the row at the position, or null when that row does not pin. */
    StickyHeaderModel<T> transferToStickyHeaderModel(int position);
}
