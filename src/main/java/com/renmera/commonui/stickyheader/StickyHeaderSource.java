package com.renmera.commonui.stickyheader;

/**
 * A {@link StickyHeaderAdapter} whose rows pin as {@link StickyTransferRegistry} says.
 */
public interface StickyHeaderSource<T> extends StickyHeaderAdapter<T> {

    @Override
    default StickyHeaderModel<T> transferToStickyHeaderModel(int position) {
        return StickyHeaderHelper.transferToStickyHeaderModel(this, position);
    }
}
