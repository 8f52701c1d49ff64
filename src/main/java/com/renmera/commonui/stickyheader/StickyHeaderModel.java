package com.renmera.commonui.stickyheader;

import android.content.Context;
import android.view.View;

/**
 * The pinned copy of one kind of list row: builds its view once and binds the row's data to it.
 * A model class is tied to the data class of its rows with {@link StickyTransferRegistry}.
 */
public abstract class StickyHeaderModel<T> {

    public abstract View getStickyView(Context context);

    public abstract void onBindView(View stickyView, T data);
}
