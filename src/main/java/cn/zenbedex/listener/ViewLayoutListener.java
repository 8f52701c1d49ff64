/*
 * Global-layout listener base class that keeps the view it was made for, so subclasses can act on
 * that view on each layout pass.
 */
package cn.zenbedex.listener;

import android.view.View;
import android.view.ViewTreeObserver;

public abstract class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;

    public ViewLayoutListener(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
