package com.renmera.commonui.stickyheader;

/**
 * A {@link StickyHeaderModel} under the name some screens use.
 */
public abstract class StickyViewProvider<T> extends StickyHeaderModel<T> {
}
