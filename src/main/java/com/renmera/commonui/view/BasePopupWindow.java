package com.renmera.commonui.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup over a content view of items of type T: a tap outside closes it. Subclasses find their
 * views (initViews), set their listeners (initEvents) and finish (init), in that order, while it is
 * made.
 */
public abstract class BasePopupWindow<T> extends PopupWindow {

    protected final View mContentView;

    public BasePopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        mContentView = contentView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setOutsideTouchable(true);
        initViews();
        initEvents();
        init();
    }

    /** Parameters a subclass needs before its views are made. */
    protected abstract void beforeInitWeNeedSomeParams(Object... params);

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void init();
}
