/*
 * Pairs a MagicProgressBar with a text label and shifts the label so that it sits over the end of
 * the fill. The label shows the percent rounded to a whole number.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.commonui.view.progressbar.MagicProgressBar;
import com.renmera.exerciseplan.R;
import com.renmera.sdk.common.utils.DensityUtils;

@Deprecated
public class ProgressWithTextLayout extends LinearLayout {

    TextView tv;
    MagicProgressBar mpb;
    private int tvWidth;

    public ProgressWithTextLayout(Context context) {
        this(context,null);
    }

    public ProgressWithTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressWithTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        inflate(context, R.layout.exercise_progressbarwithtext,this);
        tv = (TextView) findViewById(R.id.tv);
        mpb = (MagicProgressBar) findViewById(R.id.pb);

        // Measuring with spec 0 (UNSPECIFIED) gives the label's natural width before layout.
        // setPercent later replaces that width with a fixed 24 dp.
        tv.measure(0, 0);
        tvWidth = tv.getMeasuredWidth();
        Log.d("ProgressWithTextLayout","tv.getMeasuredWidth():"+tvWidth);
    }

    public void setPercent(float percent){
        mpb.setSmoothPercent(percent);
        // The bar width is the display width minus 28 dp, less 20 dp on each side, and the margin
        // centers the label on the fill end. At 1080 px and 3x density, 996 becomes 876, and
        // percent 0.5 gives 60 + 438 - 36 = 462 px with the text "50%".
        int allWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(28);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int pbWidth = allWidth - DensityUtils.dip2px(20) * 2;
        Log.d("ProgressWithTextLayout","pbWidth:"+pbWidth);
        tvWidth = DensityUtils.dip2px(24);
        layoutParams.leftMargin = (int)(DensityUtils.dip2px(20) + pbWidth * percent - tvWidth / 2f);
        Log.d("ProgressWithTextLayout","layoutParams.leftMargin:"+layoutParams.leftMargin);
        tv.setLayoutParams(layoutParams);
        tv.setText(Math.round(percent*100) + "%");
    }

}
