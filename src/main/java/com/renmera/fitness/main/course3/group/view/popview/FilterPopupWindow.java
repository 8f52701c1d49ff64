/*
 * A transparent, full-width drop-down popup whose content is the PopFilterViewFlipper inflated
 * from R.layout.pop_filter_default. Callers get that flipper through getFilterViewFlipper to fill
 * and pick a filter panel, then call show with an anchor view. The constructor builds everything,
 * so the flipper exists as soon as the window does.
 */
package com.renmera.fitness.main.course3.group.view.popview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

public class FilterPopupWindow extends PopupWindow {
    private int mTopMargin;

    private PopFilterViewFlipper mFilterViewFlipper;

    private Activity mContext;

    public FilterPopupWindow(Activity context) {
        super(context);
        // Converted once to pixels; show uses its negative as the vertical offset, so the popup
        // overlaps the anchor's bottom edge by 2dp.
        mTopMargin = DensityUtils.dip2px(2);
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        LayoutInflater inflater = mContext.getLayoutInflater();
        View mView = inflater.inflate(R.layout.pop_filter_default, null);
        // The layout's root view must be a PopFilterViewFlipper, otherwise this cast throws
        // ClassCastException.
        mFilterViewFlipper = (PopFilterViewFlipper) mView;
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.group_popupAnimation);
        // A fully transparent drawable keeps any popup background invisible, so only the inflated
        // layout shows; with setOutsideTouchable(true), a touch outside the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        initView();
    }


    private void initView() {
    }

    /**
     * Changes the alpha of the host activity's whole window, not the popup's, in the range 0.0
     * (invisible) to 1.0 (opaque).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }

    public void show(View anchor) {
        // Nothing is shown once the host activity is finishing.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        showAsDropDown(anchor, 0, -mTopMargin);
    }

    public PopFilterViewFlipper getFilterViewFlipper() {
        return mFilterViewFlipper;
    }


}
