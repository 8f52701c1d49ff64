/*
 * Draws a line chart of LineValue points from right to left. Point 0 sits in the rightmost slot of
 * width pointSpace, each later point sits one slot further left, and each point's bottom label
 * sits under its slot. On every draw, onDraw first recomputes rounded value bounds. The rounded
 * top bound maps to y = valueHeight and the bottom bound to valueHeight + nMaxHeight. It then
 * draws the segments between neighbouring points, and finally the dots. setData swaps in the list
 * and requests a redraw.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.fitness.model.bean.LineValue;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineGraphicView extends View {
    /**
     * Dot sizes, halved into radii in onDraw: a white ring of CIRCLE_SIZE with a filled line_red
     * dot of CIRCLE_SIZE1 inside it.
     */
    private int CIRCLE_SIZE = DensityUtils.dip2px(getContext(), 5F);
    private int CIRCLE_SIZE1 = DensityUtils.dip2px(getContext(), 4F);
    private Paint CirclePaint, CirclePaint1, LinePaint;
    private Context mContext;
    /**
     * Rounded value bounds, rewritten by geMaxValueandMinValue at the start of every onDraw.
     */
    private int nMaxValue = 0;
    private int nMinValue = 0;
    /**
     * Width of one point's slot; label rectangles and point centres both step by this amount.
     */
    float pointSpace = DensityUtils.dip2px(getContext(), 65F);
    private int bottomTextSize = DensityUtils.dip2px(getContext(), 9F);
    /**
     * y of the label row, placed below the plot area that spans valueHeight to valueHeight +
     * nMaxHeight.
     */
    private int bottomTextY = DensityUtils.dip2px(getContext(), 167.5F);
    private float valueHeight = DensityUtils.dip2px(getContext(), 25F);
    /**
     * Minimum chart width; when the points need more room, the width grows to pointData.size() *
     * pointSpace.
     */
    private float LineViewWidth = DensityUtils.dip2px(getContext(), 375F);
    private ArrayList<LineValue> pointData = new ArrayList<>();
    float fViewWidth;
    float nMaxHeight = DensityUtils.dip2px(getContext(), 125F);
    /**
     * Scratch coordinates shared by the drawing loops and overwritten on every use.
     */
    float x = 0, y = 0, prex = 0, prey = 0;
    /**
     * Holds the two width candidates so Collections.max can pick the larger one.
     */
    List<Float> list = new ArrayList<>();

    public LineGraphicView(Context context) {
        this(context, null);
    }

    public LineGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // CirclePaint draws the outline ring, CirclePaint1 the filled inner dot, and LinePaint the
        // thin white segments.
        CirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        LinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        CirclePaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);

        LinePaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        LinePaint.setStrokeWidth(DensityUtils.dip2px(mContext, 0.5f));

        CirclePaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        CirclePaint.setStrokeWidth(DensityUtils.dip2px(mContext, 1f));
        CirclePaint.setStyle(Paint.Style.STROKE);

        CirclePaint1.setColor(ContextCompat.getColor(mContext, R.color.line_red));
        CirclePaint1.setStrokeWidth(DensityUtils.dip2px(mContext, 1f));
        CirclePaint1.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        geMaxValueandMinValue();
        list.clear();
        list.add(LineViewWidth);
        list.add(pointData.size() * pointSpace);
        // Example, before dip2px scaling: 7 points at pointSpace 65 need 455, which exceeds the
        // 375 minimum. The chart is therefore 455 wide, and point 0 occupies 390 to 455.
        fViewWidth = Collections.max(list);
        /**绘制曲线*/
        for (int i = 0; i < pointData.size(); i++) {
            // Left edge of slot i, counted from the right. The label is drawn from here, and then
            // x moves to the slot centre for the point.
            x = fViewWidth - pointSpace * (i + 1);
            LineValue sv = pointData.get(i);
            //绘制底部文字
            drawText(sv.getBottomValue(), (int) x, bottomTextY, canvas);
            //避免偏移量
            x += pointSpace / 2;
            // Example with bounds 20 and 50: a value of 35 gives y = nMaxHeight - nMaxHeight / 30
            // * 15 + valueHeight, which is halfway down the plot. The division is done in float
            // because nMaxHeight is a float.
            y = nMaxHeight - nMaxHeight / (nMaxValue - nMinValue) * (sv.getCurrentValue() - nMinValue) + valueHeight;
            if (i > 0) {
                LineValue svPre = pointData.get(i - 1);
                // Centre of the previous slot, one pointSpace further right, so each segment joins
                // point i to point i - 1.
                prex = fViewWidth - pointSpace * i + pointSpace / 2;
                prey = nMaxHeight - nMaxHeight / (nMaxValue - nMinValue) * (svPre.getCurrentValue() - nMinValue) + valueHeight;
                //绘线
                canvas.drawLine(x, y, prex, prey, LinePaint);
            }
        }
        /**绘制点*/
        for (int j = 0; j < pointData.size(); j++) {
            // Dots are drawn in a second pass, after all segments, so no segment is painted over a
            // dot.
            x = fViewWidth - pointSpace * (j + 1);
            LineValue sv = pointData.get(j);
            x += pointSpace / 2;
            y = nMaxHeight - nMaxHeight / (nMaxValue - nMinValue) * (sv.getCurrentValue() - nMinValue) + valueHeight;
            //绘点
            canvas.drawCircle(x, y, CIRCLE_SIZE / 2, CirclePaint);
            canvas.drawCircle(x, y, CIRCLE_SIZE1 / 2, CirclePaint1);
        }
    }

    private void drawText(String bottomText, int i, int heightY, Canvas canvas) {
        // The rectangle is one slot wide and zero high at heightY, so its centre is the slot
        // middle at heightY.
        Rect r = new Rect(i, heightY, (int) (i + pointSpace), heightY);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(bottomTextSize);
        textPaint.setColor(Color.RED);
        canvas.drawRect(r, textPaint);
        textPaint.setColor(ContextCompat.getColor(mContext, R.color.white));
        // 文字绘制竖直居中方法
        FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // The font metrics top is negative and bottom is positive, so baseline = heightY - (top +
        // bottom) / 2 centres the glyph box on heightY.
        int baseline = (r.bottom + r.top - fontMetrics.bottom - fontMetrics.top) / 2;
        // 下面这行是实现水平居中，drawText对应传入r.centerX()
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(bottomText, r.centerX(), baseline, textPaint);
    }

    /**
     * 获取最大值和最小值
     */
    private void geMaxValueandMinValue() {
        // Each bound is the truncated int of a value, so a value of 41.9 counts as 41.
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
        // Widens the bounds to multiples of 10 around the data: max 41.2 and min 23.7 give 50 and
        // 20. The int divisions truncate toward zero, and max always ends at least 10 above min, so
        // the range is never zero. With no points the loop is skipped and the previous bounds are
        // rounded again.
        nMaxValue = (nMaxValue / 10) * 10 + 10;
        nMinValue = (nMinValue / 10) * 10;
    }

    public void setData(ArrayList<LineValue> pointData) {
        // The list is kept by reference, so later changes made by the caller appear at the next
        // draw; invalidate schedules that draw.
        this.pointData = pointData;
        invalidate();

    }
}
