package com.renmera.fitness.main.course3.camp.view.popview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

/**
 * The camp channel's filter popup: drops below the filter bar and holds the coach and sort filters.
 */
public class CampPopFilterWindow extends PopupWindow {
    private final int mTopMargin;
    private final Activity mContext;
    private final CampPopFilterViewFlipper mFilterViewFlipper;

    public CampPopFilterWindow(Activity context) {
        super(context);
        mTopMargin = DensityUtils.dip2px(2);
        mContext = context;
        mFilterViewFlipper = (CampPopFilterViewFlipper) context.getLayoutInflater().inflate(R.layout.camp_pop_filter, null);
        setContentView(mFilterViewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.group_popupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
    }

    public void show(View anchor) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        showAsDropDown(anchor, 0, -mTopMargin);
    }

    public CampPopFilterViewFlipper getFilterViewFlipper() {
        return mFilterViewFlipper;
    }
}
