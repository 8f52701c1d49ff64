/*
 * Draws a gradient pill split into sectionNum equal sections, an icon on the chosen level's
 * section and a row of labels under the bar, with the chosen label in the white select paint.
 * There is no pointer below the labels. The divider width is zero, so the sections touch. Level 0
 * means no selection: no icon is drawn and every label uses the normal paint. The label baseline
 * depends on topTxtHeight, which only onMeasure sets, so drawing follows measuring.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renmera.exerciseplan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分成多少端，这个东西必须看一下ui图
 */
public class SegmentViewWithoutTriangle extends View {


    private RectF rect = new RectF();

    private Paint paint;
    private int measureWidth;
    private int measureHeight;
    private RectF lineRect = new RectF();
    private Paint linePaint;

    private float barHeight = dp2px(9);
    private float bitmapHeight = dp2px(23);
    private float bitmapWidth = dp2px(23);
    /**
     * With zero width each section is exactly measureWidth/sectionNum wide, and each divider
     * rectangle has zero width.
     */
    private float gapWidth = dp2px(0);
    private Bitmap mBitmap;
    /**
     * Section count; setLevel's formula assumes five sections of 20% each.
     */
    private long sectionNum = 5;
    /**
     * Corner radius, half of barHeight, giving fully round bar ends.
     */
    private float radian = dp2px(4.5f);
    private float percent = 0.1f;

    private Paint normalTxtPaint;
    private Paint selectTxtPaint;
    private float topTxtHeight;
    private float triangleWidth = dp2px(4);
    private float triangleHeight = dp2px(7);

    private Paint trianglePaint;
    private Path trianglePath;
    /**
     * One-based chosen section; 0 skips the icon and highlights no label.
     */
    private int level = 1;
    private List<String> descTextList = new ArrayList<>();


    public SegmentViewWithoutTriangle(Context context) {
        super(context);
        init(context, null);
    }

    public SegmentViewWithoutTriangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SegmentViewWithoutTriangle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setPercent(float value) {
        percent = value;
        invalidate();
        requestLayout();
    }

    /**
     * 设置那个分级
     */
    public void setLevel(int value) {
        level = value;
        // Level 2 gives (40 - 10)/100 = 0.3, the middle of the second of five sections; level 0
        // gives -0.1.
        percent = (value * 20 - 10) / 100.0f;
        invalidate();
        requestLayout();
    }

    public void setDescText(List<String> descText) {
        // Requests a redraw so the new list is shown.
        descTextList = descText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
        measureHeight = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
        int[] mColors = {Color.parseColor("#FFC631"),
                Color.parseColor("#FF6D59"),
                Color.parseColor("#FF5D47")};
        // Diagonal gradient across the content box with three evenly spaced stops, rebuilt on
        // every draw from the current size.
        LinearGradient mShader = new LinearGradient(0, 0, measureWidth, measureHeight, mColors, null, Shader.TileMode.REPEAT);//x起点 y起点 x终点 y终点

        paint.setShader(mShader);
        // After this shift, y = 0 is the bar's center line and the icon's vertical center.
        canvas.translate(getPaddingLeft(), getPaddingTop() + bitmapHeight / 2);

        //绘制有颜色的bar bitmapHeight的偏移所以这里绘制的是bitmapHeight下面的
        rect.set(0, -barHeight / 2, measureWidth, barHeight / 2);
        canvas.drawRoundRect(rect, radian, radian, paint);

        // With no gaps, a 300px content width gives 60px sections.
        float sectionWidth = (measureWidth - (sectionNum - 1) * gapWidth) / sectionNum;
        //绘制分割线
        for (int i = 1; i < sectionNum; i++) {
            drawLine(canvas, i, sectionWidth, (int) barHeight, gapWidth);
        }
        float sectionWidth2 = sectionWidth / 2;
        //绘制icon，level 为 0 时不绘制
        float originX = (2 * level - 1) * sectionWidth2 + gapWidth * (level - 1) - bitmapWidth / 2;

        if (level != 0) {
            canvas.drawBitmap(mBitmap, originX, -bitmapHeight / 2, paint);
        }


        //绘制分段文案
        float bottomMargin = dp2px(9);
        // topTxtHeight comes from the latest onMeasure and stays 0 until the first measure pass.
        float baseline = topTxtHeight + bitmapHeight / 2 + bottomMargin;
        // If the list size differs from sectionNum, no labels are drawn.
        if (sectionNum == descTextList.size()) {
            for (int i = 0; i < sectionNum; i++) {
                if (level == i + 1) {
                    // x is the center of section i: 30, 90, 150, 210 and 270 for a 300px width.
                    canvas.drawText(descTextList.get(i), (2 * i + 1) * sectionWidth2 + gapWidth * i, baseline, selectTxtPaint);
                } else {
                    canvas.drawText(descTextList.get(i), (2 * i + 1) * sectionWidth2 + gapWidth * i, baseline, normalTxtPaint);
                }
            }
        }
    }

    private void drawLine(Canvas canvas, int i, float sectionWidth, float barHeight, float gapWidth) {
        // With zero gap each divider starts exactly on the boundary i*sectionWidth and ends there
        // too.
        float start = i * sectionWidth + (i - 1) * gapWidth;
        lineRect.set(start, -barHeight / 2, start + gapWidth, barHeight / 2);
        canvas.drawRect(lineRect, linePaint);
    }


    //绘制三角形
    private void drawTriangle(Canvas canvas, Point p0, Point p1, Point p2, Paint paint) {
        // Rebuilds the shared path as a closed triangle through the three points and fills it with
        // the given paint.
        trianglePath.reset();

        //起始点
        trianglePath.moveTo(p0.x, p0.y);
        trianglePath.lineTo(p1.x, p1.y);
        trianglePath.lineTo(p2.x, p2.y);
        trianglePath.lineTo(p0.x, p0.y);

        trianglePath.close();

        canvas.drawPath(trianglePath, paint);
    }

    /**
     * 测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fontMetrics = normalTxtPaint.getFontMetrics();
        // onDraw reads this value for the label baseline and does not compute it itself.
        topTxtHeight = fontMetrics.descent - fontMetrics.ascent;


        // Only padding is requested, so the usable width has to come from the layout.
        int desiredWidth = getPaddingLeft() + getPaddingRight();
        // onDraw needs the icon height, 9dp and one text height down to the label baseline; the
        // remaining 14dp lies below that baseline.
        int desiredHeight = (int) (bitmapHeight + getPaddingBottom() + getPaddingTop() + (int) topTxtHeight + dp2px(9) + dp2px(14));

        // Measure Width
        int width = resolveSizeAndState(desiredWidth, widthMeasureSpec, 0);

        // Measure Height
        int height = resolveSizeAndState(desiredHeight, heightMeasureSpec, 0);

        //自定义的测量宽高，非常重要
        setMeasuredDimension(width, height);
    }

    /**
     * 初始化
     */
    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.RED);

        //linePaint

        linePaint = new Paint();
        linePaint.setAntiAlias(true);

        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.parseColor("#141D36"));

        normalTxtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The normal and select paints differ only in color, so the chosen label stands out by
        // color alone.
        normalTxtPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_color_white60));
        normalTxtPaint.setStyle(Paint.Style.FILL);
        normalTxtPaint.setTextAlign(Paint.Align.CENTER);
        normalTxtPaint.setTextSize(dp2px(12));

        selectTxtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        selectTxtPaint.setColor(Color.WHITE);
        selectTxtPaint.setStyle(Paint.Style.FILL);
        selectTxtPaint.setTextAlign(Paint.Align.CENTER);
        selectTxtPaint.setTextSize(dp2px(12));


        // Decoded once and drawn at its own pixel size, while placement assumes bitmapWidth by
        // bitmapHeight.
        mBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.exercise_love);
        //绘制三角形，防止锯齿
        trianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(ContextCompat.getColor(getContext(), R.color.exercise_color_white12));

        trianglePath = new Path();
        trianglePath.setFillType(Path.FillType.EVEN_ODD);

    }

    /**
     * Converts dp to pixels by display density; field initializers call it after View's
     * constructor has run.
     */
    private float dp2px(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getResources().getDisplayMetrics());
    }


}
