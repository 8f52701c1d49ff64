/*
 * Shows a FilterViewFlipper, inflated once in the constructor, in a full-width, wrap-height popup
 * that drops down below an anchor view. Callers fill the content through getFilterViewFlipper and
 * open it with show. backgroundAlpha changes the alpha of the host activity's whole window, apart
 * from the popup itself.
 */
package com.renmera.privateCoach.view.homepopview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renmera.privateCoach.R;
import com.renmera.sdk.common.utils.DensityUtils;

public class FilterPopupWindow extends PopupWindow {

    private Activity mContext;
    private int mTopMargin = DensityUtils.dip2px( 2);
    private FilterViewFlipper mFilterViewFlipper;

    public FilterPopupWindow(Activity context){
        super(context);
        mContext = context;
        initPopupWindow();
    }

    private void initPopupWindow(){
       mFilterViewFlipper = (FilterViewFlipper) mContext.getLayoutInflater().inflate(R.layout.coach_popup_filter_default, null);
        setContentView(mFilterViewFlipper);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup does not take focus; with outside touch enabled and the non-null transparent
        // background set below, a touch outside the popup dismisses it.
        setFocusable(false);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Coach_popupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        initView();
    }

    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }


    public void show(View anchorView){
        // Showing a window for a finishing activity can throw, so the call is skipped instead.
        if (mContext == null || mContext.isFinishing()){
            return;
        }
        // The negative y offset lifts the popup by mTopMargin so it slightly overlaps the anchor's
        // bottom edge.
        showAsDropDown(anchorView, 0, -mTopMargin);
    }

    public FilterViewFlipper getFilterViewFlipper(){
        return  mFilterViewFlipper;
    }


    private void initView(){
    }


}
