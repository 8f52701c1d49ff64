/*
 * Shows one body measurement (type, value, unit) on a three-zone scale: zone labels, the two
 * boundary values between zones, a progress bar and a help icon that opens a dialog. The
 * seven-argument setData compares the value with optional low and high limits and with the normal
 * range, then chooses the zone labels, the boundaries and the help text. The six-argument setData
 * takes the boundaries and styled help text directly, and the one-argument setData only installs
 * generic help text. The first two end in setProgress, which places the value on the bar with the
 * chosen boundaries as the middle zone. Every setData call replaces the icon's click listener.
 */
package com.renmera.fitness.main.physique3.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.business.dialog.CommonDialog;
import com.common.business.dialog.listener.DialogConfirmListener;
import com.renmera.commonui.view.progressbar.MagicProgressBar3;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PhysiqueHorizontalView3 extends LinearLayout {
    Context        mContext;
    TextView       tv_type, tv_num, tv_unit;
    TextView       tv_low, tv_middle, tv_high;
    TextView       tv_low_result, tv_high_result;
    MagicProgressBar3 pb_physique;
    ImageView      iv_question;
    ImageView      levelImg;
    int            viewWidth = 0;
    /**
     * Shown in tv_type by initView until a setData overload writes the type.
     */
    String         typeName  = "";

    public PhysiqueHorizontalView3(Context context) {
        super(context);
        mContext = context;
        inflate(getContext(), R.layout.common_physique_horizontal3, this);
        initView();
    }

    public PhysiqueHorizontalView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads attribute index 0, the same styleable index that
        // PhysiqueHorizontalHealthyStyleView reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PhysiqueHorizontalView3);
        mContext = context;
        typeName = typedArray.getString(0);
        inflate(getContext(), R.layout.common_physique_horizontal3, this);
        typedArray.recycle();
        initView();
    }

    public void initView() {
        // Converts 335 dp to pixels for the screen density of this context.
        viewWidth = DensityUtils.dip2px(mContext, 335.0F);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        tv_low = (TextView) findViewById(R.id.tv_low);
        tv_middle = (TextView) findViewById(R.id.tv_middle);
        tv_high = (TextView) findViewById(R.id.tv_high);
        tv_low_result = (TextView) findViewById(R.id.tv_low_result);
        tv_high_result = (TextView) findViewById(R.id.tv_high_result);
        pb_physique = (MagicProgressBar3) findViewById(R.id.pb_physique);
        iv_question = (ImageView) findViewById(R.id.iv_question);
        levelImg = (ImageView) findViewById(R.id.img_level);
        tv_type.setText(typeName);

    }

    /**
     * Level 1 shows the lower icon and level 3 the high icon. Any other level, including 2, hides
     * the image.
     */
    public void setLevelImg(int level) {
        if (1 == level) {
            levelImg.setVisibility(VISIBLE);
            levelImg.setImageResource(R.mipmap.icon_lower);
        } else if (3 == level) {
            levelImg.setVisibility(VISIBLE);
            levelImg.setImageResource(R.mipmap.icon_high);
        } else {
            levelImg.setVisibility(GONE);
        }
    }

    /**
     * low and high may be empty, meaning no outer limit, and are then parsed as -1. A null low or
     * high throws on equals. value, low_normal and high_normal must parse as floats, or
     * NumberFormatException is thrown. An empty or null value skips every label and the bar but
     * still installs the listener, with empty help text.
     */
    public void setData(final String type, String value, String unit, String low, String low_normal, String high_normal, String high) {
        String question = "";
        if (!"".equals(value) && value != null) {
            float f_value = Float.parseFloat(value);
            float f_low_normal = Float.parseFloat(low_normal);
            float f_high_normal = Float.parseFloat(high_normal);
            // The -1 sentinel keeps the outer-limit tests false for non-negative values. f_value
            // <= -1 fails, f_value < -1 fails, and the f_value >= f_high tests are guarded by
            // checking high for emptiness.
            float f_low = low.equals("") ? -1 : Float.parseFloat(low);
            float f_high = high.equals("") ? -1 : Float.parseFloat(high);
            // Defaults: labels level1 to level3 with the normal range as the two boundaries. The
            // type-specific blocks below override these.
            String str_low_min = getResources().getString(R.string.level1);
            String str_normal_min = getResources().getString(R.string.level2);
            String str_high_min = getResources().getString(R.string.level3);
            String str_low = low_normal;
            String str_high = high_normal;
            // A general three-way split that sets help text only for name_bmi, name_muscle and
            // name_subfat. A value equal to high_normal counts as above normal, and one equal to
            // low_normal as below. Other types keep empty text unless a block below sets it.
            if (f_value >= f_high_normal) {
                //高于正常值
                if (type.equals(getResources().getString(R.string.name_bmi))) {
                    question = getResources().getString(R.string.bmi2);
                }
                if (type.equals(getResources().getString(R.string.name_muscle))) {
                    question = getResources().getString(R.string.muscle2);
                }
                if (type.equals(getResources().getString(R.string.name_subfat))) {
                    question = getResources().getString(R.string.subfat2);
                }
            } else if (f_value <= f_low_normal) {
                //低于正常值
                if (type.equals(getResources().getString(R.string.name_bmi))) {
                    question = getResources().getString(R.string.bmi0);
                }
                if (type.equals(getResources().getString(R.string.name_muscle))) {
                    question = getResources().getString(R.string.muscle0);
                }
                if (type.equals(getResources().getString(R.string.name_subfat))) {
                    question = getResources().getString(R.string.subfat0);
                }

            } else {
                //在正常值范围内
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

            // For name_visfat, a value at or above high_normal shifts the scale up one step
            // (level2 to level4) with high_normal and high as boundaries. Example: high_normal 9,
            // high 14, value 10 gives visfat1 and boundaries 9 and 14, while value 15 gives
            // visfat2 with the same boundaries. With high empty, f_high is -1, so value 10 falls
            // to the else branch: visfat0 and the normal range.
            if (type.equals(getResources().getString(R.string.name_visfat))) {
                str_low_min = getResources().getString(R.string.level2);
                str_normal_min = getResources().getString(R.string.level3);
                str_high_min = getResources().getString(R.string.level4);
                //介于正常上限与高限之间
                if (f_value >= f_high_normal && f_value < f_high) {
                    str_low = high_normal;
                    str_high = high;
                    question = getResources().getString(R.string.visfat1);
                } else if (!high.equals("") && f_value >= f_high) {
                    //高于高限
                    str_low = high_normal;
                    str_high = high;
                    question = getResources().getString(R.string.visfat2);
                } else {
                    //低于正常上限
                    str_low_min = getResources().getString(R.string.level1);
                    str_normal_min = getResources().getString(R.string.level2);
                    str_high_min = getResources().getString(R.string.level3);
                    question = getResources().getString(R.string.visfat0);
                    str_low = low_normal;
                    str_high = high_normal;
                }
            }
            // For name_weight, the help defaults to weight2 and the four tests below are separate
            // ifs, so a later match would overwrite an earlier one. Example with low 40,
            // low_normal 50, high_normal 60, high 70: value 38 gives level0 to level2 with
            // boundaries 40 and 50; value 45 gives weight0 with 50 and 60; value 65 gives weight3
            // with 60 and 70.
            if (type.equals(getResources().getString(R.string.name_weight))) {
                question = getResources().getString(R.string.weight2);
                //指标低于低限
                if (f_value <= f_low) {
                    str_low_min = getResources().getString(R.string.level0);
                    str_normal_min = getResources().getString(R.string.level1);
                    str_high_min = getResources().getString(R.string.level2);
                    question = getResources().getString(R.string.weight1);
                    str_low = low;
                    str_high = low_normal;
                }
                //低限＜体重≤正常下限
                if (f_value > f_low && f_value <= f_low_normal) {
                    str_low_min = getResources().getString(R.string.level1);
                    str_normal_min = getResources().getString(R.string.level2);
                    str_high_min = getResources().getString(R.string.level3);
                    question = getResources().getString(R.string.weight0);
                    str_low = low_normal;
                    str_high = high_normal;
                }
                //正常上限≤体重＜高限
                if (f_value >= f_high_normal && f_value < f_high) {
                    str_low_min = getResources().getString(R.string.level2);
                    str_normal_min = getResources().getString(R.string.level3);
                    str_high_min = getResources().getString(R.string.level4);
                    question = getResources().getString(R.string.weight3);
                    str_low = high_normal;
                    str_high = high;
                }
                //高于高限
                if (!high.equals("") && f_value >= f_high) {
                    str_low_min = getResources().getString(R.string.level2);
                    str_normal_min = getResources().getString(R.string.level3);
                    str_high_min = getResources().getString(R.string.level4);
                    question = getResources().getString(R.string.weight4);
                    str_low = high_normal;
                    str_high = high;
                }
            }
            // For name_bodyfat, an else-if chain defaults to bodyfat1. Values at or below low and
            // values between low and low_normal both get bodyfat0 and labels level1 to level3, but
            // their boundaries differ: low to low_normal versus low_normal to high_normal.
            if (type.equals(getResources().getString(R.string.name_bodyfat))) {
                question = getResources().getString(R.string.bodyfat1);
                //指标低于低限
                if (f_value <= f_low) {
                    str_low_min = getResources().getString(R.string.level1);
                    str_normal_min = getResources().getString(R.string.level2);
                    str_high_min = getResources().getString(R.string.level3);
                    question = getResources().getString(R.string.bodyfat0);
                    str_low = low;
                    str_high = low_normal;
                } else if (f_value > f_low && f_value <= f_low_normal) {
                    //低限＜体脂率≤正常下限
                    str_low_min = getResources().getString(R.string.level1);
                    str_normal_min = getResources().getString(R.string.level2);
                    str_high_min = getResources().getString(R.string.level3);
                    question = getResources().getString(R.string.bodyfat0);
                    str_low = low_normal;
                    str_high = high_normal;
                } else if (f_value >= f_high_normal && f_value < f_high) {
                    //体脂率指标上限≤体脂率＜高限
                    str_low_min = getResources().getString(R.string.level2);
                    str_normal_min = getResources().getString(R.string.level3);
                    str_high_min = getResources().getString(R.string.level4);
                    question = getResources().getString(R.string.bodyfat2);
                    str_low = high_normal;
                    str_high = high;
                } else if (!high.equals("") && f_value >= f_high) {
                    //体脂率指标高限≤体脂率
                    str_low_min = getResources().getString(R.string.level2);
                    str_normal_min = getResources().getString(R.string.level3);
                    str_high_min = getResources().getString(R.string.level4);
                    question = getResources().getString(R.string.bodyfat3);
                    str_low = high_normal;
                    str_high = high;
                }
            }


            // These labels change only when a value was given. Otherwise they keep whatever an
            // earlier call set.
            tv_low.setText(str_low_min);
            tv_middle.setText(str_normal_min);
            tv_high.setText(str_high_min);
            tv_low_result.setText(str_low);
            tv_high_result.setText(str_high);
            tv_type.setText(type);
            tv_num.setText(value);
            tv_unit.setText(unit);
            // Passes the boundary strings to setProgress, which parses them again, so each must be
            // a number at this point.
            setProgress(f_value, str_low, str_high);
        }
        // A final copy lets the listener show the help text chosen in this call. The new listener
        // replaces any earlier one on the icon.
        final String finalQuestion = question;
        iv_question.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                CommonDialog dialog = new CommonDialog(mContext, 0);
                dialog.show();
                dialog.setTitle(type);
                dialog.setContent(finalQuestion);
                // With cancel hidden, the confirm button is the only way out, and its listener
                // just dismisses the dialog.
                dialog.showCancelButton(false);
                dialog.setConfirmText("确定");
                dialog.setConfirmListener(new DialogConfirmListener() {

                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                // Click-tracking calls open and close the handler body and do not affect the
                // dialog.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Labels are always level1 to level3. lowNum and lowlinenum are used unchanged as the
     * middle-zone boundaries. Unlike the seven-argument overload, data has no empty check and must
     * parse as a float.
     */
    public void setData(final String type, String data, String unit, String lowNum, String lowlinenum, SpannableString htmlString) {
        String low = getResources().getString(R.string.level1);
        String nomarl = getResources().getString(R.string.level2);
        String high = getResources().getString(R.string.level3);
        float value = Float.parseFloat(data);
        tv_low.setText(low);
        tv_middle.setText(nomarl);
        tv_high.setText(high);
        tv_low_result.setText(lowNum);
        tv_high_result.setText(lowlinenum);
        tv_type.setText(type);
        tv_num.setText(data);
        tv_unit.setText(unit);
        setProgress(value, lowNum, lowlinenum);

        // The help content here is a styled SpannableString, shown in a ConfirmDialog with that
        // dialog's own confirm-listener type.
        final SpannableString finalQuestion = htmlString;
        iv_question.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ConfirmDialog dialog = new ConfirmDialog(mContext, 0);
                dialog.show();
                dialog.setTitle(type);
                dialog.setContent(finalQuestion);
                dialog.showCancelButton(false);
                dialog.setConfirmText("确定");
                dialog.setConfirmListener(new com.renmera.fitness.main.physique3.view.dialog.DialogConfirmListener() {

                    @Override
                    public void onDialogConfirmClick(View v, ConfirmDialog dialog) {
                        dialog.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds three zones of equal width: the middle zone spans low to lowline, and each outer zone
     * is one section wide. Example: low 18.5, lowline 24 gives section 5.5, min 13 and max 29.5. A
     * value of 20 gives ratio (20 - 13) / 16.5, about 0.42. Both strings must parse as floats.
     */
    public void setProgress(float progress, String low, String lowline) {
        float value = Float.parseFloat(low);
        float line = Float.parseFloat(lowline);
        float section = line - value;
        float min = value - section;
        float max = line + section;
        // Clamps the value into min to max, so values beyond either outer zone pin to its edge.
        if (progress < min) {
            progress = min;
        }
        if (progress > max) {
            progress = max;
        }
        float ratio = (progress - min) / (max - min);
        // When low equals lowline, section is 0, so min equals max and clamping sets progress to
        // min. The ratio above is then 0/0, which is NaN, so the bar is filled fully instead.
        if (min == max && progress == min) {
            pb_physique.setSmoothPercent(1f);
        } else {
            //如果数据值小于最小值
            if (progress < min) {
                //进度条宽度为width * 0.05
                pb_physique.setSmoothPercent(0.05f);
            } else {
                // A floor of 0.01 keeps a sliver of bar visible for a value clamped at min. For
                // example, 10 clamps to 13, giving ratio 0, which is raised to 0.01.
                if (ratio < 0.01f) {
                    ratio = 0.01f;
                }
                pb_physique.setSmoothPercent(ratio);
            }

        }

    }

    /**
     * Each ternary keeps the earlier result unless the type matches, so an unmatched type leaves
     * the help text empty. Only the click listener changes; the labels and the bar stay as they
     * were.
     */
    public void setData(final String type) {
        String question = type.equals(getResources().getString(R.string.name_bmi)) ? getResources().getString(R.string.bmi) : "";
        question = type.equals(getResources().getString(R.string.name_muscle)) ? getResources().getString(R.string.muscle) : question;
        question = type.equals(getResources().getString(R.string.name_subfat)) ? getResources().getString(R.string.subfat) : question;
        question = type.equals(getResources().getString(R.string.name_weight)) ? getResources().getString(R.string.weight) : question;
        question = type.equals(getResources().getString(R.string.name_bodyfat)) ? getResources().getString(R.string.bodyfat) : question;
        question = type.equals(getResources().getString(R.string.name_visfat)) ? getResources().getString(R.string.visfat) : question;
        final String finalQuestion = question;
        iv_question.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                CommonDialog dialog = new CommonDialog(mContext, 0);
                dialog.show();
                dialog.setTitle(type);
                dialog.setContent(finalQuestion);
                dialog.showCancelButton(false);
                dialog.setConfirmText("确定");
                dialog.setConfirmListener(new DialogConfirmListener() {

                    @Override
                    public void onDialogConfirmClick(View v, CommonDialog dialog) {
                        dialog.dismiss();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
