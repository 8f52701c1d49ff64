/*
 * Draws a right-to-left line chart of LineValue points with one highlighted point and a
 * gradient-filled area under the line. onDraw runs four steps in order. First it recomputes the
 * rounded bounds. Then it draws labels and segments. Next it fills the area between the line and
 * the plot bottom. Last it draws the dots, so they sit on top of the fill. The point whose
 * position equals index gets a larger white label and a two-tone dot; the others get smaller
 * white_60 labels and plain dots. setData and setSelected both trigger a redraw.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.LineValue;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineView extends View {
    /**
     * Radii used in onDraw: CIRCLE_SIZE / 2 for normal points, and CIRCLE_SIZE1 for the selected
     * point's outer circle with a white CIRCLE_SIZE2 circle inside it.
     */
    private int CIRCLE_SIZE = DensityUtils.dip2px(getContext(), 8F);
    private int CIRCLE_SIZE1 = DensityUtils.dip2px(getContext(), 6F);
    private int CIRCLE_SIZE2 = DensityUtils.dip2px(getContext(), 4F);
    private Paint CirclePaint, CirclePaint1, LinePaint, ShaderPaint;
    private Context mContext;
    private int nMaxValue = 0;
    private int nMinValue = 0;
    /**
     * Position in pointData of the highlighted point; a value outside 0..size-1 highlights
     * nothing, since no loop index matches it.
     */
    private int index = 0;
    /**
     * Width of one point's slot; labels and point centres step by this amount from the right edge.
     */
    float pointSpace = DensityUtils.dip2px(getContext(), 48F);
    private int bottomTextSize = DensityUtils.dip2px(getContext(), 9F);
    private int bottomSelectedTextSize = DensityUtils.dip2px(getContext(), 12F);
    private int bottomTextY = DensityUtils.dip2px(getContext(), 72F);
    /**
     * Minimum chart width; onDraw widens it to pointData.size() * pointSpace when the points need
     * more room.
     */
    private float LineViewWidth = DensityUtils.dip2px(getContext(), 320F);
    private ArrayList<LineValue> pointData = new ArrayList<>();
    float fViewWidth;
    /**
     * Plot height: the rounded top bound maps to y = 0, and the bottom bound maps to y =
     * nMaxHeight, which is also the bottom edge of the filled area.
     */
    float nMaxHeight = DensityUtils.dip2px(getContext(), 61F);
    float x = 0, y = 0, prex = 0, prey = 0;
    List<Float> list = new ArrayList<>();
    /**
     * path is reused and reset on every draw; shader, startX and endX are rebuilt from the current
     * points each time.
     */
    private Path path;
    private Shader shader;
    float startX, endX;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        CirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        LinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        CirclePaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        ShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LinePaint.setColor(ContextCompat.getColor(mContext, R.color.color_main));
        LinePaint.setStrokeWidth(DensityUtils.dip2px(mContext, 2f));

        CirclePaint.setColor(ContextCompat.getColor(mContext, R.color.color_main));
        CirclePaint.setStyle(Paint.Style.FILL);

        CirclePaint1.setColor(ContextCompat.getColor(mContext, R.color.white));
        CirclePaint1.setStyle(Paint.Style.FILL);

        ShaderPaint.setColor(ContextCompat.getColor(mContext, R.color.color_main));
        ShaderPaint.setStyle(Paint.Style.FILL);

        path = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        geMaxValueandMinValue();
        list.clear();
        list.add(LineViewWidth);
        list.add(pointData.size() * pointSpace);
        // Example, before dip2px scaling: 8 points at 48 need 384, more than 320, so the chart is
        // 384 wide and point 0 spans 336 to 384.
        fViewWidth = Collections.max(list);

        /**绘制曲线*/
        for (int i = 0; i < pointData.size(); i++) {
            // Left edge of slot i, counted from the right; the label is drawn from here before x
            // moves to the slot centre.
            x = fViewWidth - pointSpace * (i + 1);
            LineValue sv = pointData.get(i);
            //绘制底部文字
            if (index == i) {
                drawText(sv.getBottomValue(), (int) x, bottomTextY, true, canvas);
            } else {
                drawText(sv.getBottomValue(), (int) x, bottomTextY, false, canvas);
            }
            //避免偏移量
            x += pointSpace / 2;
            // There is no top offset here: with bounds 20 and 50, a value of 50 gives y = 0 and a
            // value of 20 gives y = nMaxHeight.
            y = nMaxHeight - nMaxHeight / (nMaxValue - nMinValue) * (sv.getCurrentValue() - nMinValue);
            if (i > 0) {
                LineValue svPre = pointData.get(i - 1);
                // Centre of the slot one step to the right, where point i - 1 sits.
                prex = fViewWidth - pointSpace * i + pointSpace / 2;
                prey = nMaxHeight - nMaxHeight / (nMaxValue - nMinValue) * (svPre.getCurrentValue() - nMinValue);
                //绘线
                canvas.drawLine(x, y, prex, prey, LinePaint);
            }
        }
        /**阴影区域*/
        path.reset();
        // The path starts on the plot bottom under point 0 and follows every point leftward. It
        // then drops to the bottom under the last point, and close() joins it back along the
        // bottom, so it outlines the area under the line.
        int size = pointData.size();
        for (int i = 0; i < size; i++) {
            x = fViewWidth - pointSpace * (i + 1);
            LineValue sv = pointData.get(i);
            x += pointSpace / 2;
            y = nMaxHeight - nMaxHeight / (nMaxValue - nMinValue) * (sv.getCurrentValue() - nMinValue);
            if (i == 0) {
                startX = x;
                path.moveTo(x, nMaxHeight);
            }
            path.lineTo(x, y);
            if (i == size - 1) {
                endX = x;
                path.lineTo(x, nMaxHeight);
            }
        }
        path.close();
        // The gradient runs horizontally from point 0's x on the right to the last point's x on
        // the left, so line_start sits on the right; REPEAT tiles it beyond those ends.
        shader = new LinearGradient(startX, nMaxHeight, endX, nMaxHeight, ContextCompat.getColor(mContext, R.color.line_start), ContextCompat.getColor(mContext, R.color.line_end), Shader.TileMode.REPEAT);
        ShaderPaint.setShader(shader);
        // The area is filled after the segments, so it is drawn over them, and before the dots.
        canvas.drawPath(path, ShaderPaint);

        /**绘制点*/
        for (int j = 0; j < pointData.size(); j++) {
            x = fViewWidth - pointSpace * (j + 1);
            LineValue sv = pointData.get(j);
            x += pointSpace / 2;
            y = nMaxHeight - nMaxHeight / (nMaxValue - nMinValue) * (sv.getCurrentValue() - nMinValue);
            //绘点
            if (index == j) {
                canvas.drawCircle(x, y, CIRCLE_SIZE1, CirclePaint);
                canvas.drawCircle(x, y, CIRCLE_SIZE2, CirclePaint1);
            } else {
                canvas.drawCircle(x, y, CIRCLE_SIZE / 2, CirclePaint);
            }
        }
    }

    private void drawText(String bottomText, int i, int heightY, boolean selected, Canvas canvas) {
        // One slot wide and zero high at heightY, so its centre gives the label's anchor point.
        Rect r = new Rect(i, heightY, (int) (i + pointSpace), heightY);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (selected) {
            textPaint.setTextSize(bottomSelectedTextSize);
            textPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            textPaint.setTextSize(bottomTextSize);
            textPaint.setColor(ContextCompat.getColor(mContext, R.color.white_60));
        }
        canvas.drawRect(r, textPaint);

        // 文字绘制竖直居中方法
        FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // The baseline is moved up by half of the font's top plus bottom, so the text is centred
        // on heightY.
        int baseline = (r.bottom + r.top - fontMetrics.bottom - fontMetrics.top) / 2;
        // 下面这行是实现水平居中，drawText对应传入r.centerX()
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(bottomText, r.centerX(), baseline, textPaint);
    }

    /**
     * 获取最大值和最小值
     */
    private void geMaxValueandMinValue() {
        // Each value is truncated to int before it becomes a bound.
        for (int i = 0; i < pointData.size(); i++) {
            LineValue sv = pointData.get(i);
            if (i == 0) {
                nMaxValue = (int) sv.getCurrentValue();
                nMinValue = (int) sv.getCurrentValue();
            } else {
                if (nMaxValue < sv.getCurrentValue()) {
                    nMaxValue = (int) sv.getCurrentValue();
                }
                if (nMinValue > sv.getCurrentValue()) {
                    nMinValue = (int) sv.getCurrentValue();
                }
            }
        }
        // Rounds outward to tens: a max of 63 and a min of 12 give 70 and 10. Because max gains 10
        // after truncation, the range is at least 10, so the y formulas never divide by zero.
        nMaxValue = (nMaxValue / 10) * 10 + 10;
        nMinValue = (nMinValue / 10) * 10;
    }

    public void setData(ArrayList<LineValue> pointData) {
        // The list is kept by reference, so later changes made by the caller appear at the next
        // draw.
        this.pointData = pointData;
        invalidate();
    }

    /**
     * Takes a position in pointData and redraws; the value is not checked against the list size.
     */
    public void setSelected(int index) {
        this.index = index;
        invalidate();
    }
}
