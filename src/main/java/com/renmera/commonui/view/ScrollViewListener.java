package com.renmera.commonui.view;

import android.widget.ScrollView;

/**
 * Told of each scroll change of an observable scroll view: the view, the new and the old scroll
 * position.
 */
public interface ScrollViewListener {

    void onScrollChanged(ScrollView view, int x, int y, int oldx, int oldy);
}
