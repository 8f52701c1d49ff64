/*
 * Fills a LinearLayout row with button-styled TextViews, first removing anything already in it so
 * repeated calls replace the buttons. Two builders make one button per entry from server data, and
 * each button sends the entry's jump value to UrlRouter; they differ only in bean type and text
 * colour. The third builds a single button with the caller's text and click listener. In every
 * case an exact count of two buttons gets smaller text and a small gap between them.
 */
package com.renmera.fitness.main.opencode.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.router.UrlRouter;
import com.renmera.fitness.R;
import com.renmera.fitness.main.opencode.bean.GenerateOpenCodeBean;
import com.renmera.fitness.main.opencode.bean.QueryOpenStateResultBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OpenCodeButtonUi {
    public static final String QRCODE_STR = "qrcode_str";
    public static final String QRCODE_SCENE = "qrcode_scene";

    public static void setButtonUI(final Activity context, final GenerateOpenCodeBean.OpenCodeData data, LinearLayout layout){
        layout.removeAllViews();
        // Zero width with weight 1 gives every button an equal share of the row. One params object
        // serves all buttons, except the second of exactly two, which gets its own.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        // A null bean or a null button list leaves the row empty.
        if(data!=null&&data.getButton()!=null){
            for(int i=0;i<data.getButton().size();i++){
                final GenerateOpenCodeBean.OpenCodeData.ButtonData buttonBean = data.getButton().get(i);
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.bg_code_error_btn);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                textView.setText(buttonBean.getTitle());
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        UrlRouter urlRouter = new UrlRouter(context);
                        urlRouter.router(buttonBean.getJump());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


                // With exactly two buttons, the first gets a 3dp right margin and the second a
                // fresh params object with a 3dp left margin, which leaves a 6dp gap, and both use
                // 13dip text. Any other count, such as 1 or 3, shares a single margin-less params
                // object and uses 16dip text.
                if (data.getButton().size() == 2) {
                    if(i ==0){
                        layoutParams.rightMargin = DensityUtils.dip2px(3);
                    }else if(i==1){
                        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        layoutParams.leftMargin = DensityUtils.dip2px(3);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                }else{
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                }
                textView.setLayoutParams(layoutParams);
                layout.addView(textView);
            }
        }
    }

    /**
     * A single full-width button that routes nothing itself; tap handling is left entirely to the
     * given listener.
     */
    public static void setBigMemberButtonUI(final Activity context, final String extraInfo, LinearLayout layout, View.OnClickListener onClickListener){
        layout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;

        TextView textView = new TextView(context);
        textView.setBackgroundResource(R.drawable.bg_code_error_btn);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        textView.setText(extraInfo);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(onClickListener);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        textView.setLayoutParams(layoutParams);
        layout.addView(textView);
    }

    //落地页按钮
    public static void setLandingButtonUI(final Activity context, final QueryOpenStateResultBean.DataBean dataBean, LinearLayout layout){
        layout.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        if(dataBean!=null&&dataBean.getButton()!=null){
            for(int i=0;i<dataBean.getButton().size();i++){
                final QueryOpenStateResultBean.ButtonData buttonBean = dataBean.getButton().get(i);
                TextView textView = new TextView(context);
                textView.setBackgroundResource(R.drawable.bg_code_error_btn);
                // Unlike setButtonUI, the landing buttons use red text instead of white; layout,
                // sizing and routing are the same.
                textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
                textView.setText(buttonBean.getTitle());
                textView.setGravity(Gravity.CENTER);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.bytedance.applog.tracker.Tracker.onClick(v);
                        UrlRouter urlRouter = new UrlRouter(context);
                        urlRouter.router(buttonBean.getJump());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });


                // The same two-button rule as setButtonUI: 3dp facing margins and 13dip text,
                // otherwise 16dip.
                if (dataBean.getButton().size() == 2) {
                    if(i ==0){
                        layoutParams.rightMargin = DensityUtils.dip2px(3);
                    }else if(i==1){
                        layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        layoutParams.leftMargin = DensityUtils.dip2px(3);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
                }else{
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                }
                textView.setLayoutParams(layoutParams);
                layout.addView(textView);
            }
        }
    }

}
