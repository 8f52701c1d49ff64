/*
 * Renders one body measurement as a labelled horizontal bar: a type title, the value and unit,
 * three band labels, the two numbers at the bar's ends and a bar fill. The three-band text is
 * built from TextViews in common_physique_horizontal, which both constructors inflate before
 * initView looks them up. The seven-argument setData chooses the band labels, end values and help
 * text from where the reading falls against the warning and outer limits, then calls setProgress
 * to place the bar. The one-argument setData only sets the help text. Each setData call replaces
 * the question icon's click listener, which opens a dialog showing that text.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.commonui.view.progressbar.MagicProgressBar;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PhysiqueHorizontalView extends LinearLayout {
    /**
     * Pixel width of 335dp, converted in initView once the context is stored.
     */
    int viewWidth = 0;
    /**
     * Title read from the first styleable attribute; stays empty when the view is built from code.
     */
    String typeName = "";
    TextView tv_type, tv_low, tv_middle, tv_high, tv_num, tv_unit, tv_low_result, tv_high_result;
    MagicProgressBar pb_physique;
    ImageView iv_question;
    Context mContext;

    public PhysiqueHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //加载自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PhysiqueHorizontalView3);
        this.mContext = context;
        // Read the attribute before ta.recycle() below, since a recycled TypedArray must not be
        // used again.
        typeName = ta.getString(0);

        //加载布局
        inflate(getContext(), R.layout.common_physique_horizontal, this);
        ta.recycle();
        initView();
    }

    public PhysiqueHorizontalView(Context context) {
        super(context);
        this.mContext = context;
        inflate(getContext(), R.layout.common_physique_horizontal, this);
        initView();
    }

    /**
     * Must run after inflate, because findViewById only finds children once the layout has been
     * added to this view.
     */
    public void initView() {
        viewWidth = DensityUtils.dip2px(mContext, 335);
        tv_type = findViewById(R.id.tv_type);
        tv_num = findViewById(R.id.tv_num);
        tv_unit = findViewById(R.id.tv_unit);
        tv_low = findViewById(R.id.tv_low);
        tv_middle = findViewById(R.id.tv_middle);
        tv_high = findViewById(R.id.tv_high);
        tv_low_result = findViewById(R.id.tv_low_result);
        tv_high_result = findViewById(R.id.tv_high_result);
        pb_physique = findViewById(R.id.pb_physique);
        iv_question = findViewById(R.id.iv_question);

        tv_type.setText(typeName);
    }

    /**
     * The thresholds arrive as strings so the chosen end values can be shown exactly as given;
     * num, lowWarningStr and highWarningStr are parsed as floats, and the two outer limits may be
     * empty.
     */
    public void setData(String type, String num, String unit, String lowNumberStr, String lowWarningStr, String highWarningStr, String highNumberStr) {
        float number;
        float lowWarn;
        float highWarn;
        float lowNumber;
        float highNumber;
        String question = "";

        //有数据时才刷新显示
        if (!"".equals(num) && num != null) {
            number = Float.parseFloat(num);
            lowWarn = Float.parseFloat(lowWarningStr);
            highWarn = Float.parseFloat(highWarningStr);
            //为空取默认值
            if (!lowNumberStr.equals("")) {
                lowNumber = Float.parseFloat(lowNumberStr);
            } else {
                // -1 marks a missing outer limit, so for non-negative readings the "at or below
                // lowNumber" branches further down are not taken.
                lowNumber = -1;
            }
            if (!highNumberStr.equals("")) {
                highNumber = Float.parseFloat(highNumberStr);
            } else {
                highNumber = -1;
            }

            //默认值为三挡
            String highType, middleType, lowType;
            highType = getResources().getString(R.string.level1);
            middleType = getResources().getString(R.string.level2);
            lowType = getResources().getString(R.string.level3);

            //进度条两端显示的数值，默认为警戒值
            String lowResult = lowWarningStr;
            String highResult = highWarningStr;

            //超过警戒值
            if (number >= highWarn) {
                if (type.equals(getResources().getString(R.string.name_bmi))) {
                    question = getResources().getString(R.string.bmi2);
                }
                if (type.equals(getResources().getString(R.string.name_muscle))) {
                    question = getResources().getString(R.string.muscle2);
                }
                if (type.equals(getResources().getString(R.string.name_subfat))) {
                    question = getResources().getString(R.string.subfat2);
                }
            } else if (number <= lowWarn) {  //低于警戒值
                if (type.equals(getResources().getString(R.string.name_bmi))) {
                    question = getResources().getString(R.string.bmi0);
                }
                if (type.equals(getResources().getString(R.string.name_muscle))) {
                    question = getResources().getString(R.string.muscle0);
                }
                if (type.equals(getResources().getString(R.string.name_subfat))) {
                    question = getResources().getString(R.string.subfat0);
                }
            } else {  //处于警戒值之间
                if (type.equals(getResources().getString(R.string.name_bmi))) {
                    question = getResources().getString(R.string.bmi1);
                }
                if (type.equals(getResources().getString(R.string.name_muscle))) {
                    question = getResources().getString(R.string.muscle1);
                }
                if (type.equals(getResources().getString(R.string.name_subfat))) {
                    question = getResources().getString(R.string.subfat1);
                }
            }

            //内脏脂肪档位
            if (type.equals(getResources().getString(R.string.name_visfat))) {
                highType = getResources().getString(R.string.level2);
                middleType = getResources().getString(R.string.level3);
                lowType = getResources().getString(R.string.level4);

                if (number >= highWarn && number < highNumber) {
                    question = getResources().getString(R.string.visfat1);
                    lowResult = highWarningStr;
                    highResult = highNumberStr;
                } else if (!highNumberStr.equals("") && number >= highNumber) {
                    question = getResources().getString(R.string.visfat2);
                    lowResult = highWarningStr;
                    highResult = highNumberStr;
                } else {
                    highType = getResources().getString(R.string.level1);
                    middleType = getResources().getString(R.string.level2);
                    lowType = getResources().getString(R.string.level3);
                    question = getResources().getString(R.string.visfat0);
                }
            }

            //体重档位
            if (type.equals(getResources().getString(R.string.name_weight))) {
                question = getResources().getString(R.string.weight2);

                if (number <= lowNumber) {
                    highType = getResources().getString(R.string.level0);
                    middleType = getResources().getString(R.string.level1);
                    lowType = getResources().getString(R.string.level2);
                    question = getResources().getString(R.string.weight1);
                    lowResult = lowNumberStr;
                    highResult = lowWarningStr;
                }
                if (number > lowNumber && number <= lowWarn) {
                    highType = getResources().getString(R.string.level1);
                    middleType = getResources().getString(R.string.level2);
                    lowType = getResources().getString(R.string.level3);
                    question = getResources().getString(R.string.weight0);
                    lowResult = lowWarningStr;
                    highResult = highWarningStr;
                }
                if (number >= highWarn && number < highNumber) {
                    highType = getResources().getString(R.string.level2);
                    middleType = getResources().getString(R.string.level3);
                    lowType = getResources().getString(R.string.level4);
                    question = getResources().getString(R.string.weight3);

                    lowResult = highWarningStr;
                    highResult = highNumberStr;
                }
                if (!highNumberStr.equals("") && number >= highNumber) {
                    highType = getResources().getString(R.string.level2);
                    middleType = getResources().getString(R.string.level3);
                    lowType = getResources().getString(R.string.level4);
                    question = getResources().getString(R.string.weight4);
                    lowResult = highWarningStr;
                    highResult = highNumberStr;
                }
            }

            //体脂档位
            if (type.equals(getResources().getString(R.string.name_bodyfat))) {
                question = getResources().getString(R.string.bodyfat1);
                if (number <= lowNumber) {
                    highType = getResources().getString(R.string.level1);
                    middleType = getResources().getString(R.string.level2);
                    lowType = getResources().getString(R.string.level3);
                    question = getResources().getString(R.string.bodyfat0);
                    lowResult = lowNumberStr;
                    highResult = lowWarningStr;
                } else if (number > lowNumber && number <= lowWarn) {
                    highType = getResources().getString(R.string.level1);
                    middleType = getResources().getString(R.string.level2);
                    lowType = getResources().getString(R.string.level3);
                    question = getResources().getString(R.string.bodyfat0);
                } else if (number >= highWarn && number < highNumber) {
                    highType = getResources().getString(R.string.level2);
                    middleType = getResources().getString(R.string.level3);
                    lowType = getResources().getString(R.string.level4);
                    question = getResources().getString(R.string.bodyfat2);
                    lowResult = highWarningStr;
                    highResult = highNumberStr;
                } else if (!highNumberStr.equals("") && number >= highNumber) {
                    highType = getResources().getString(R.string.level2);
                    middleType = getResources().getString(R.string.level3);
                    lowType = getResources().getString(R.string.level4);
                    question = getResources().getString(R.string.bodyfat3);
                    lowResult = highWarningStr;
                    highResult = highNumberStr;
                }
            }

            // tv_low gets highType and tv_high gets lowType, so each side's label follows the
            // variable name on the other side.
            tv_low.setText(highType);
            tv_middle.setText(middleType);
            tv_high.setText(lowType);
            tv_low_result.setText(lowResult);
            tv_high_result.setText(highResult);
            tv_type.setText(type);
            tv_num.setText(num);
            tv_unit.setText(unit);

            // The bar is placed against the same end values shown in tv_low_result and
            // tv_high_result, so the bar fill and the labels agree.
            setProgress(number, lowResult, highResult);
        }

        // A copy is needed because the anonymous listener can capture only effectively final
        // locals, and question is reassigned above.
        String finalQuestion = question;
        iv_question.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click to the analytics trackers both before and after the dialog is
                // built.
                Tracker.onClick(v);
                // A new dialog is built on every click; show() runs before the setters, and with
                // the cancel button hidden the confirm button, labelled "确定", closes it.
                CommonDialog iosDialog = new CommonDialog(mContext, 0);
                iosDialog.show();
                iosDialog.setTitle(type);
                iosDialog.setContent(finalQuestion);
                iosDialog.showCancelButton(false);
                iosDialog.setConfirmText("确定");
                iosDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置进度
     */
    public void setProgress(float num, String lowNumber, String highWarning) {

        float number;
        // Values below lowNumber - d are raised to that floor, so the fill never goes under 0.
        if (num < Float.parseFloat(lowNumber) - (Float.parseFloat(highWarning) - Float.parseFloat(lowNumber))) {
            num = Float.parseFloat(lowNumber) - (Float.parseFloat(highWarning) - Float.parseFloat(lowNumber));
        }
        // Values above highWarning + d are lowered to that ceiling, so the fill never exceeds 1; a
        // reading of 35 on the example above fills to exactly 1.
        if (num > Float.parseFloat(highWarning) + Float.parseFloat(highWarning) - Float.parseFloat(lowNumber)) {
            num = Float.parseFloat(highWarning) + Float.parseFloat(highWarning) - Float.parseFloat(lowNumber);
        }
        // The divisor simplifies to 3 * d, the full width from the floor to the ceiling.
        number = (num - (Float.parseFloat(lowNumber) - (Float.parseFloat(highWarning) - Float.parseFloat(lowNumber))))
                / ((Float.parseFloat(highWarning) + Float.parseFloat(highWarning) - Float.parseFloat(lowNumber)) - (Float.parseFloat(lowNumber) - (Float.parseFloat(highWarning) - Float.parseFloat(lowNumber))));

        pb_physique.setSmoothPercent(number);
    }


    /**
     * 设置问号说明
     */
    public void setData(String type) {

        // A type that matches none of the six names leaves the dialog content empty.
        String question = "";

        if (type.equals(getResources().getString(R.string.name_bmi))) {
            question = getResources().getString(R.string.bmi);
        }

        if (type.equals(getResources().getString(R.string.name_muscle))) {
            question = getResources().getString(R.string.muscle);
        }

        if (type.equals(getResources().getString(R.string.name_subfat))) {
            question = getResources().getString(R.string.subfat);
        }

        if (type.equals(getResources().getString(R.string.name_weight))) {
            question = getResources().getString(R.string.weight);
        }

        if (type.equals(getResources().getString(R.string.name_bodyfat))) {
            question = getResources().getString(R.string.bodyfat);
        }

        if (type.equals(getResources().getString(R.string.name_visfat))) {
            question = getResources().getString(R.string.visfat);
        }

        String finalQuestion = question;
        // Replaces any listener set by the other setData, so whichever of the two runs last
        // decides the dialog text.
        iv_question.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                CommonDialog iosDialog = new CommonDialog(mContext, 0);
                iosDialog.show();
                iosDialog.setTitle(type);
                iosDialog.setContent(finalQuestion);
                iosDialog.showCancelButton(false);
                iosDialog.setConfirmText("确定");
                iosDialog.setConfirmListener(new DialogConfirmListener() {
                    @Override
                    public void onDialogConfirmClick(View view, CommonDialog commonDialog) {
                        commonDialog.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
