/*
 * Shows one body-composition reading as a ring. The constructor inflates the layout, and initRange
 * binds its child views and shows the name from the XML attribute. The five-argument setData fills
 * in the value, unit, standard range and a level label, sets the ring percentage and installs a
 * click handler. Clicking the info area opens a one-button dialog whose text is picked by matching
 * the name against the water, protein and bone name strings. The one-argument setData only
 * replaces that click handler, using a general text for each name.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.commonui.view.progressbar.MagicProgressCircle;
import com.renmera.fitness.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PhysiqueCircleView extends LinearLayout {
    TextView tv_physique_name;
    TextView tv_physique_info;
    TextView tv_physique_unit;
    TextView tv_physique_result;
    TextView tv_physique_level;
    ImageView iv_physique_question;
    MagicProgressCircle pc_physique;
    RelativeLayout rl_circle_info;
    Context mContext;

    /**
     * Name taken from the first styleable attribute; it stays empty with the code-only
     * constructor.
     */
    String typeName = "";
    public PhysiqueCircleView(Context context) {
        super(context);
        mContext = context;
        inflate(getContext(), R.layout.common_physique_circle, this);
        initRange();
    }

    public PhysiqueCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhysiqueCircleView);
        // Read before recycle, which releases the typed array and must come last.
        typeName = typedArray.getString(0);
        inflate(getContext(), R.layout.common_physique_circle, this);
        typedArray.recycle();

        initRange();

    }

    /**
     * Must run after inflate, because findViewById searches the inflated children; both setData
     * methods rely on these fields.
     */
    public void initRange() {

        tv_physique_name = findViewById(R.id.tv_physique_name);
        tv_physique_info = findViewById(R.id.tv_physique_info);
        tv_physique_unit = findViewById(R.id.tv_physique_unit);
        tv_physique_result = findViewById(R.id.tv_physique_result);
        tv_physique_level = findViewById(R.id.tv_physique_level);
        iv_physique_question = findViewById(R.id.iv_physique_question);
        pc_physique = findViewById(R.id.pc_physique);
        rl_circle_info = findViewById(R.id.rl_circle_info);

        tv_physique_name.setText(typeName);

    }

    /**
     * value, min and max go through Float.parseFloat, which throws NumberFormatException for
     * non-numeric text and NullPointerException for null.
     */
    public void setData(String name, String unit, String value, String min, String max) {
        tv_physique_name.setText(name);
        iv_physique_question.setVisibility(VISIBLE);

        float result = Float.parseFloat(value);
        float maxF = Float.parseFloat(max);  // 最大值
        float minF = Float.parseFloat(min);  // 最小值


        String isNormal = "";
        String question = "";
        // Above max the label is level5, except for the bone name, which gets level3. Below min
        // gives level1. Everything else gives level2, so values equal to min or max count as
        // inside the range.
        if (result > maxF) {
            isNormal = getResources().getString(R.string.level5);
            if (name.equals(getResources().getString(R.string.name_bone))) {
                isNormal = getResources().getString(R.string.level3);
            }
            // The dialog text depends on both the range and the name; a name matching none of the
            // three keeps an empty text.
            if (name.equals(getResources().getString(R.string.name_water))) {
                question = getResources().getString(R.string.water2);
            }
            if (name.equals(getResources().getString(R.string.name_protein))) {
                question = getResources().getString(R.string.protein2);
            }
            if (name.equals(getResources().getString(R.string.name_bone))) {
                question = getResources().getString(R.string.bone2);
            }
        } else if (result < minF) {
            isNormal = getResources().getString(R.string.level1);
            if (name.equals(getResources().getString(R.string.name_water))) {
                question = getResources().getString(R.string.water0);
            }
            if (name.equals(getResources().getString(R.string.name_protein))) {
                question = getResources().getString(R.string.protein0);
            }
            if (name.equals(getResources().getString(R.string.name_bone))) {
                question = getResources().getString(R.string.bone0);
            }
        } else {
            isNormal = getResources().getString(R.string.level2);
            if (name.equals(getResources().getString(R.string.name_water))) {
                question = getResources().getString(R.string.water1);
            }
            if (name.equals(getResources().getString(R.string.name_protein))) {
                question = getResources().getString(R.string.protein1);
            }
            if (name.equals(getResources().getString(R.string.name_bone))) {
                question = getResources().getString(R.string.bone1);
            }
        }
        tv_physique_result.setText(value);
        tv_physique_level.setText(isNormal);
        // Shows the level label again if it was hidden.
        if (tv_physique_level.getVisibility() == GONE) {
            tv_physique_level.setVisibility(VISIBLE);
        }
        tv_physique_unit.setText(unit);
        tv_physique_info.setText("(标准" + min + unit + "~" + max + unit + ")");

        // The ring spans three range widths: one below min, the range itself and one above max.
        // Example: min 10 and max 20 give a span of 0 to 30, so a value of 25 fills 25/30, about
        // 0.83, while 40 is clamped to 30 and fills the whole ring.
        float middle = maxF - minF;
        float minF1 = minF - middle;
        float maxF1 = maxF + middle;

        // 归一化结果， 放置在圆环中显示
        if (result < minF1) result = minF1;
        if (result > maxF1) result = maxF1;
        result = result - minF1;

        // If min equals max the span is zero, and the clamped result is zero too, so the ratio is
        // NaN.
        float finalAverage = (maxF1 - minF1);
        float percentRatio = result / finalAverage;
        pc_physique.setSmoothPercent(percentRatio);
        // Copied into an effectively final local so the listener below can capture it.
        String finalQuestion = question;
        // Replaces any handler set by an earlier setData call, so the dialog shows the text from
        // the latest call.
        rl_circle_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported to analytics at the start and at the end of this handler.
                com.bytedance.applog.tracker.Tracker.onClick(view);
                CommonDialog commonDialog = new CommonDialog(mContext,0);
                // show runs before the title, content and button are set, so these setters update
                // a dialog that is already on screen.
                commonDialog.show();
                commonDialog.setTitle(name);
                commonDialog.setContent(finalQuestion);
                commonDialog.showCancelButton(false);
                commonDialog.setConfirmText("确定");
                commonDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog) {
                        // Confirming only closes the dialog.
                        dialog.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }


    /**
     * Sets only the click text and leaves the value, range, level and ring as they were; a name
     * matching none of the three gives an empty dialog text.
     */
    public void setData(String name) {
        String question = "";
        if (name.equals(getResources().getString(R.string.name_water))) {
            question = getResources().getString(R.string.water);
        }
        if (name.equals(getResources().getString(R.string.name_protein))) {
            question = getResources().getString(R.string.protein);
        }
        if (name.equals(getResources().getString(R.string.name_bone))) {
            question = getResources().getString(R.string.bone);
        }
        String finalQuestion = question;
        rl_circle_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                CommonDialog commonDialog = new CommonDialog(mContext,0);
                commonDialog.show();
                commonDialog.setTitle(name);
                commonDialog.setContent(finalQuestion);
                commonDialog.showCancelButton(false);
                commonDialog.setConfirmText("确定");
                commonDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }
}
