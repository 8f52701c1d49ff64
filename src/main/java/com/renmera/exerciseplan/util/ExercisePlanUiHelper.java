/*
 * Static helpers map integer status codes from body-measurement data onto TextView and ImageView
 * text, colours, backgrounds and visibility. They also build change sentences in Chinese and feed
 * a list of string values into BodyWeightChart with a computed vertical scale. Each method works
 * on its own arguments, and there is no shared state.
 */
package com.renmera.exerciseplan.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.SingleBodyFieldLogBean;
import com.renmera.exerciseplan.view.BodyWeightChart;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ExercisePlanUiHelper {

    /**
     * Codes 1, 2 and 3 mean low, standard and high, each with its own background. Any other code
     * hides the view with INVISIBLE, so it still keeps its layout space.
     */
    public static void setStatus(int status, final TextView textView) {

        if (status == 1) {
            textView.setText("偏低");
            textView.setBackgroundResource(R.drawable.exerciser_bg_state_yellow);
            textView.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            textView.setText("标准");
            textView.setBackgroundResource(R.drawable.exerciser_bg_state_green);
            textView.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            textView.setText("偏高");
            textView.setBackgroundResource(R.drawable.exerciser_bg_state_red);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Codes other than 0, 1, 2 and 4 (for example 3) change nothing. Codes 0 and 4 clear the text
     * but leave whatever text colour was set before.
     */
    public static void setStatusChange(Context context, int status, String name, String value, final ImageView imageView, final TextView mTvStatus) {
        if (status == 0) {//0无变化,1增加,2减少,4恢复正常
            imageView.setVisibility(View.GONE);
            mTvStatus.setText("");
        } else if (status == 1) {
            imageView.setImageResource(R.mipmap.exercise_add);
            imageView.setVisibility(View.VISIBLE);
            mTvStatus.setTextColor(ContextCompat.getColor(context, R.color.exercise_color_red));
            mTvStatus.setText(name + value);
        } else if (status == 2) {
            imageView.setImageResource(R.mipmap.exercise_reduce);
            imageView.setVisibility(View.VISIBLE);
            mTvStatus.setTextColor(ContextCompat.getColor(context, R.color.exercise_color_yellow));
            mTvStatus.setText(name + value);
        } else if (status == 4) {
            imageView.setVisibility(View.GONE);
            mTvStatus.setText("");
        }
    }

    /**
     * 获取状态对应文字
     */
    public static String getChangeTxt(int status, String name, String recommend, String unit) {
        // Produces, for example, "你的体重增加了2kg" for status 1 when name is 体重, recommend is 2 and
        // unit is kg. Unknown codes return an empty string.
        if (status == 0) {
            return "你的" + name + "没有变化";
        } else if (status == 1) {
            return "你的" + name + "增加了" + recommend + unit;
        } else if (status == 2) {
            return "你的" + name + "减少了" + recommend + unit;
        } else if (status == 4) {
            return "你的" + name + "已经恢复正常";
        }
        return "";
    }

    //服务状态图标
    public static void setAuthorizationState(int status, final TextView view) {
        // Only 0 and 1 are handled. Other codes leave the view's previous background, colour and
        // text in place.
        if (status == 0) {
            view.setBackgroundResource(R.drawable.exercise_bg_service_state2);
            view.setTextColor(Color.parseColor("#737373"));
            view.setText("服务结束");
        } else if (status == 1) {
            view.setBackgroundResource(R.drawable.exercise_bg_service_state1);
            view.setTextColor(Color.parseColor("#FFFFFF"));
            view.setText("服务中");
        }
    }

    public static void bindLineChart(SingleBodyFieldLogBean.FieldLogData data, BodyWeightChart chart) {
        if (chart == null) return;
        // When the value list is null the chart gets no data or scale, but the unit is still set
        // at the end.
        List<SingleBodyFieldLogBean.FieldLogData.FieldLogValue> dataList = data.getValueList();
        if (dataList != null) {
            List<BodyWeightChart.WeightRecord> weightRecordList = new ArrayList<>();
            List<Float> fieldValueList = new ArrayList<>();
            for (SingleBodyFieldLogBean.FieldLogData.FieldLogValue dataValue : dataList) {
                try {
                    // Both adds parse the same string inside one try, so an unparsable value is
                    // skipped in both lists and the lists stay the same length.
                    weightRecordList.add(new BodyWeightChart.WeightRecord(Float.valueOf(dataValue.getValue()), dataValue.getDate()));
                    fieldValueList.add(Float.valueOf(dataValue.getValue()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            chart.setBodyWeightData(weightRecordList);
            // 最大值放大到 4/3，分成 4 格
            float max = getMaxValue(fieldValueList);
            // Worked example: a highest value of 60 becomes 80 with a step of 20, giving the axis
            // 0, 20, 40, 60, 80. An empty list gives a max and step of 0.
            max = max / 3 * 4;
            float step = max / 4;
            LogUtils.d("ExercisePlanUIUtil", "max:" + max);
            LogUtils.d("ExercisePlanUIUtil", "step:" + step);
            chart.setBodyWeightScale(0, max, step);
        }
        chart.setBodyWeightUnit(data.getUnit());
    }

    /**
     * Starts from the first element rather than from 0 when the list is non-empty, so an
     * all-negative list returns its largest negative value. An empty list returns 0.
     */
    public static float getMaxValue(List<Float> data) {
        float max = 0;
        if (data.size() > 0) {
            max = data.get(0);
        } else {
            return max;
        }
        for (Float number : data) {
            if (number > max) {
                max = number;
            }
        }
        return max;
    }

    public static void setTitleAndValue(TextView textView, String title, String value, String unit) {
        if (!TextUtils.isEmpty(value)) {
            // A non-empty value yields title, a space, then value with the unit joined directly,
            // for example "体重 60kg". Otherwise only the title is shown.
            textView.setText(title + " " + value + unit);
        } else {
            textView.setText(title);
        }
    }

}
