/*
 * Draws a small filled triangle, apex on the top edge, centered over one of sectionNum equal
 * sections laid across the view's width less padding. onDraw splits that width into sections
 * separated by gapWidth, finds the middle of section level and builds the triangle there, with its
 * base triangleHeight below the apex. setLevel changes the section and invalidates, so the next
 * draw moves the triangle.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renmera.exerciseplan.R;

public class TriangleView extends View {
    /**
     * These dp sizes are converted in field initializers, which run after super(context), so
     * getResources is usable here.
     */
    private float triangleWidth = dp2px(4);
    private float triangleHeight = dp2px(7);

    private Paint trianglePaint;
    private Path trianglePath;

    /**
     * 1-based and not clamped; a level outside 1 to sectionNum puts the triangle outside the
     * sections.
     */
    private int level = 1;// 三角所在的分段，从1开始
    private int measureWidth;
    private int measureHeight;

    // 分段之间的间距
    private float gapWidth = dp2px(1);
    private int sectionNum = 5;

    public TriangleView(Context context) {
        super(context);
        init(context, null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        measureHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // Example: 104 px of width, 5 sections and a 2 px gap give (104 - 4 * 2) / 5 = 19.2 px per
        // section.
        float itemWidth = (measureWidth - (sectionNum - 1) * gapWidth) / sectionNum;

        // Half a section plus level - 1 whole sections and gaps: with 19.2 px sections and 2 px
        // gaps, level 3 gives 9.6 * 5 + 2 * 2 = 52, the middle of the third section.
        int pointX = (int) (itemWidth / 2 * (2 * level - 1) + gapWidth * (level - 1));
        // 绘制移动小三角
        int pointY = 0;
        Point startPoint = new Point(pointX, pointY);
        // The base corners sit triangleWidth either side of the apex, so the base is twice that
        // wide; the int casts drop fractions.
        Point leftPoint = new Point((int) (pointX - triangleWidth), (int) (pointY + triangleHeight));
        Point rightPoint = new Point((int) (pointX + triangleWidth), (int) (pointY + triangleHeight));
        drawTriangle(canvas, startPoint, leftPoint, rightPoint, trianglePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks only for the padding as width and triangleHeight as height, so the sections get
        // room only when the parent supplies the width, for example through match_parent or a
        // fixed size.
        setMeasuredDimension(resolveSizeAndState(getPaddingRight() + getPaddingLeft(), widthMeasureSpec, 0), resolveSizeAndState((int) triangleHeight, heightMeasureSpec, 0));
    }

    private void drawTriangle(Canvas canvas, Point start, Point left, Point right, Paint paint) {
        // The path is reused across draws, so it must be cleared before the new outline is added.
        trianglePath.reset();
        trianglePath.moveTo(start.x, start.y);
        trianglePath.lineTo(left.x, left.y);
        trianglePath.lineTo(right.x, right.y);
        trianglePath.lineTo(start.x, start.y);
        trianglePath.close();
        canvas.drawPath(trianglePath, paint);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(ContextCompat.getColor(getContext(), R.color.exercise_color_white12));
        trianglePath = new Path();
        trianglePath.setFillType(Path.FillType.EVEN_ODD);
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Any int is accepted; the invalidate makes onDraw recompute the position from the new level.
     */
    public void setLevel(int level) {
        this.level = level;
        invalidate();
    }
}
