/*
 * Draws a three-segment range bar for a measured value. Each setData overload parses the result,
 * colors and labels the three segments, writes two boundary labels, then calls setPoint to move a
 * marker along a 210dp track. The overloads choose the window differently: the result against a
 * low and a heig threshold, a fixed low/standard/high layout, or the result against a single
 * standard. Values arrive as strings and go through Float.parseFloat, so non-numeric text throws
 * NumberFormatException.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

public class HorizontalRangeView extends LinearLayout {
    /**
     * Color resource ids that setRangeColor applies three at a time as segment backgrounds.
     */
    int color_plow = R.color.plow;
    int color_low = R.color.low;
    int color_standard = R.color.standard;
    int color_heig = R.color.high;
    int color_pheig = R.color.phigh;
    /**
     * Track length in pixels for setPoint, fixed at 210dp in the constructor rather than measured
     * from layout.
     */
    float viewWidth = 0;

    public HorizontalRangeView(Context context) {
        this(context, null);
    }

    public HorizontalRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewWidth = DensityUtils.dip2px(context, 210);
        initRange();
    }

    TextView tv_type;
    TextView tv_result;
    TextView tv_low;
    TextView tv_high;
    View v_range1;
    View v_range2;
    View v_range3;
    TextView tv_range_text1;
    TextView tv_range_text2;
    TextView tv_range_text3;
    ImageView iv_point;

    public void initRange() {
        inflate(getContext(), R.layout.horizontal_range, this);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_low = (TextView) findViewById(R.id.tv_low);
        tv_high = (TextView) findViewById(R.id.tv_high);
        tv_range_text1 = (TextView) findViewById(R.id.tv_range_text1);
        tv_range_text2 = (TextView) findViewById(R.id.tv_range_text2);
        tv_range_text3 = (TextView) findViewById(R.id.tv_range_text3);
        iv_point = (ImageView) findViewById(R.id.iv_point);
        v_range1 = (View) findViewById(R.id.v_range1);
        v_range2 = (View) findViewById(R.id.v_range2);
        v_range3 = (View) findViewById(R.id.v_range3);


    }

    /**
     * 设置各值
     *
     * @param type     体型
     * @param result   结果
     * @param unit     单位
     * @param low      最小值（非几）
     * @param high     最大值（非九十五）
     * @param standard 标准
     * @param heig     高
     * @param isfat    是否有脂肪
     */
    public void setData(String type, String result, String unit, String low, String high, String standard, String heig, boolean isfat) {
        // Only low and heig decide the layout. Above heig, the labels become standard and heig;
        // below low, low and high are kept; otherwise they become high then standard. Example:
        // result 30, low 10, heig 25 takes the first branch, so the marker is placed between
        // standard and heig.
        float r = Float.parseFloat(result);
        float l = Float.parseFloat(low);
        float h = Float.parseFloat(heig);
        tv_type.setText(type);
        tv_result.setText(String.format("%s%s", result, unit));
        String fat = "";
        if (isfat) {
            fat = "%";
        }
        if (r > h) {
            setRangeColor(color_standard, color_heig, color_pheig);
            setRangeText("标准", "高", "偏高");
            low = standard;
            high = heig;
        } else if (r < l) {
            setRangeColor(color_plow, color_low, color_standard);
            setRangeText("偏低", "低", "标准");
        } else {
            setRangeColor(color_low, color_standard, color_heig);
            setRangeText("低", "标准", "高");
            low = high;
            high = standard;
        }
        // fat adds a percent sign to the boundary labels only, not to the result text.
        tv_low.setText(String.format("%s%s", low, fat));
        tv_high.setText(String.format("%s%s", high, fat));
        // The marker uses the same two strings shown in the labels, after any swap above.
        setPoint(r, low, high);
    }

    /**
     * 设置各值
     *
     * @param type   体型
     * @param result 结果
     * @param unit   单位
     * @param low    最小值（非几）
     * @param high   最大值（非九十五）
     */
    public void setData(String type, String result, String unit, String low, String high) {
        // Always uses the 低/标准/高 layout with low and high as labels, and unlike the other
        // overloads adds no percent sign.
        float r = Float.parseFloat(result);
        tv_type.setText(type);
        tv_result.setText(String.format("%s%s", result, unit));
        setRangeColor(color_low, color_standard, color_heig);
        setRangeText("低", "标准", "高");
        tv_low.setText(low);
        tv_high.setText(high);
        setPoint(r, low, high);
    }

    /**
     * 设置各值
     * @param type
     * @param result
     * @param unit
     * @param low
     * @param high
     * @param standard
     * @param isfat
     */
    public void setData(String type, String result, String unit, String low, String high, String standard, boolean isfat) {
        // Only standard decides the layout. Above it, the labels become high then standard under
        // 标准/高/偏高; otherwise low and high are kept.
        float r = Float.parseFloat(result);
        float s = Float.parseFloat(standard);
        tv_type.setText(type);
        tv_result.setText(String.format("%s%s", result, unit));
        String fat = "";
        if (isfat) {
            fat = "%";
        }
        if (r > s) {
            setRangeColor(color_standard, color_heig, color_pheig);
            setRangeText("标准", "高", "偏高");
            low = high;
            high = standard;
        } else {
            setRangeColor(color_low, color_standard, color_heig);
            setRangeText("低", "标准", "高");
        }
        tv_low.setText(String.format("%s%s", low, fat));
        tv_high.setText(String.format("%s%s", high, fat));
        setPoint(r, low, high);
    }

    /**
     * 设置各范围背景色
     *
     * @param color1
     * @param color2
     * @param color3
     */
    public void setRangeColor(int color1, int color2, int color3) {
        // The arguments are resource ids, so they are applied with setBackgroundResource, not as
        // raw color values.
        v_range1.setBackgroundResource(color1);
        v_range2.setBackgroundResource(color2);
        v_range3.setBackgroundResource(color3);
    }

    /**
     * 设置各范围描述
     *
     * @param text1
     * @param text2
     * @param text3
     */
    public void setRangeText(String text1, String text2, String text3) {
        tv_range_text1.setText(text1);
        tv_range_text2.setText(text2);
        tv_range_text3.setText(text3);
    }

    /**
     * 定位
     *
     * @param result
     * @param low
     * @param hight
     */
    public void setPoint(float result, String low, String hight) {
        // Maps the result onto the track. The window extends one band width below low and above
        // hight, so the middle third covers low to hight, and results outside are clamped to the
        // ends. Example: low 10, hight 20 gives min 0 and max 30, so result 15 lands at 15/30 of
        // 210dp. If low equals hight, the product is NaN and the int cast gives margin 0.
        float l = Float.parseFloat(low);
        float h = Float.parseFloat(hight);
        float range = h - l;
        float min = l - range;
        float max = h + range;
        if (result < min) {
            result = min;
        }
        if (result > max) {
            result = max;
        }
        float rangeAll = (max - min);
        float r = viewWidth / rangeAll * (result - min);
        // getLayoutParams is typed as ViewGroup.LayoutParams, so this copy takes the width and
        // height, and the left margin r alone sets the marker's offset.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iv_point.getLayoutParams());
        lp.setMargins((int) r, 0, 0, 0);
        iv_point.setLayoutParams(lp);
    }

}
