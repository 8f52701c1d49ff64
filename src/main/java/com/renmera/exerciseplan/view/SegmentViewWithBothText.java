/*
 * Draws a fixed three-section bar in yellow, green and red, with rounded outer ends, dash images
 * at the two joins and three fixed Chinese labels above it. It can also draw two value labels
 * under the joins and a face image placed along the bar. setData supplies the join labels and the
 * face position, then asks for a redraw and a relayout. onMeasure caches the text paint's font
 * metrics in a field that onDraw reads, so measuring has to run before drawing. Every position is
 * worked out from the content width at draw time.
 */
package com.renmera.exerciseplan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renmera.exerciseplan.R;

/**
 * 分段的scorebar with face
 */
public class SegmentViewWithBothText extends View {


    private RectF rect = new RectF();

    private Paint fillPaint;
    private int measureWidth;
    private int measureHeight;


    private Paint normalTxtPaint;

    private Paint.FontMetrics fontMetrics;
    /**
     * Bar thickness, twice radian, so the end circles are exactly as tall as the bar and round off
     * its ends.
     */
    private float barHeight = dp2px(8);
    private float dashBitmapHeight = dp2px(18);
    private float dashBitmapWidth = dp2px(3);
    /**
     * Only feeds the section width formula; the draw code paints exactly three colored sections
     * and two dashes whatever this holds.
     */
    private int sectionNum = 3;
    /**
     * Used both as the radius of the end circles and as the inset where the first and last
     * rectangles start and stop.
     */
    private float radian = dp2px(4f);
    private float faceBitmapHeight = dp2px(20);
    private float faceBitmapWidth = dp2px(20);

    private Bitmap dashBitmap;
    private Bitmap faceBitmap;
    /**
     * Set in onMeasure to the text height (descent minus ascent), the same value as
     * bottomTxtHeight, and used only to build the desired height.
     */
    private float topTxtHeight;
    private float bottomTxtHeight;

    private String leftValue = "";
    private String rightValue = "";
    /**
     * Fraction of the content width where the face is centered; zero or below hides the face, and
     * the value is not clamped to the bar.
     */
    private float percent;


    public SegmentViewWithBothText(Context context) {
        super(context);
        init(context, null);
    }

    public SegmentViewWithBothText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SegmentViewWithBothText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 根据 paint.getFontMetrics() 计算文字基线
     */
    public float getBaseline(Paint paint, float lineY) {
        // Moves lineY up by half the font height plus the bottom metric: with ascent -11, descent
        // 3 and bottom 3.5 the font height is 14 and the result is lineY - 10.5.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        float offsetY = -fontHeight / 2 - fontMetrics.bottom;
        float newY = lineY + offsetY;
        return newY;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
        measureHeight = getMeasuredHeight() - (getPaddingTop() + getPaddingBottom());
        // The save pairs with the restore at the end, so the padding translation is undone once
        // drawing finishes.
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        int centerX = measureWidth / 2;
        // Dash widths come out before the split: a 300px content width with 3px dashes at density
        // 1 gives (300 - 2*3)/3 = 98px per section.
        float sectionWidth = (measureWidth - (sectionNum - 1) * dashBitmapWidth) / sectionNum;

        float bottomMargin = dp2px(12);
        // Centers the label row on y = bottomMargin/2 (6dp): half the text height below that line,
        // minus the bottom metric, gives the baseline. The paint is center-aligned, so each x
        // below is the text's center (49, 150 and 251 in the 300px example).
        float baseline = bottomMargin / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.bottom;
        canvas.drawText("偏低", sectionWidth / 2, baseline, normalTxtPaint);
        canvas.drawText("标准", centerX, baseline, normalTxtPaint);
        canvas.drawText("偏高", measureWidth - sectionWidth / 2, baseline, normalTxtPaint);

        //画第一段
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.exercise_color_yellow));

        // The bar's center line sits 27dp below the content top, under the label row.
        float centerY = bottomMargin + dp2px(15);
        // Left round end: a circle centered one radius in from the edge, with the rectangle
        // starting at the circle's center.
        canvas.drawCircle(radian, centerY, radian, fillPaint);
        rect.set(radian, centerY - barHeight / 2, sectionWidth, centerY + barHeight / 2);
        canvas.drawRect(rect, fillPaint);

        // The dash starts where the yellow section ends and is centered on the bar using
        // dashBitmapHeight as its height, so at 18dp against an 8dp bar it sticks out above and
        // below.
        canvas.drawBitmap(dashBitmap, sectionWidth, centerY - dashBitmapHeight / 2, fillPaint);

        //第二段
        rect.set(sectionWidth + dashBitmapWidth, centerY - barHeight / 2, 2 * sectionWidth + dashBitmapWidth, centerY + barHeight / 2);
        // Green runs from just past the first dash to the second one: 101 to 199 in the 300px
        // example.
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.exercise_color_green));
        canvas.drawRect(rect, fillPaint);

        canvas.drawBitmap(dashBitmap, 2 * sectionWidth + dashBitmapWidth, centerY - dashBitmapHeight / 2, fillPaint);

        // Red runs from past the second dash (202) to one radius short of the right edge, where
        // the closing circle is centered.
        rect.set(2 * sectionWidth + 2 * dashBitmapWidth, centerY - barHeight / 2, measureWidth - radian, centerY + barHeight / 2);
        fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.exercise_color_red));
        canvas.drawRect(rect, fillPaint);
        canvas.drawCircle(measureWidth - radian, centerY, radian, fillPaint);

        float bottomMargin2 = dp2px(12);
        // Same vertical centering as the top row, plus a 4dp extra gap.
        float baseline2 = bottomMargin2 / 2 + (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.bottom + dp2px(4);
        // Pushed below the bottom of the dash images, so the value labels sit under the joins.
        float textY = baseline2 + centerY + dashBitmapHeight / 2;

        // TextUtils.isEmpty counts null as empty, so if either value is null or "" neither label
        // is drawn.
        if (!TextUtils.isEmpty(leftValue) && !TextUtils.isEmpty(rightValue)) {
            // x is the center of the first dash (sectionWidth plus half a dash); the next call
            // centers its label the same way on the second dash.
            canvas.drawText(leftValue, sectionWidth + dashBitmapWidth / 2, textY, normalTxtPaint);

            canvas.drawText(rightValue, 2 * sectionWidth + dashBitmapWidth + dashBitmapWidth / 2, textY, normalTxtPaint);
        }

        if (percent > 0) {
            // Centered at percent times the content width: 0.5 of 300px with a 20px face gives x =
            // 140. Its top lines up with the top of the dash images.
            canvas.drawBitmap(faceBitmap, measureWidth * percent - faceBitmapWidth / 2, centerY - dashBitmapHeight / 2, fillPaint);
        }
        canvas.restore();
    }

    /**
     * Converts dp to pixels by the display density, e.g. 8dp at density 2 is 16px; field
     * initializers call it after View's constructor has run.
     */
    private float dp2px(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored for onDraw, which reads this field rather than fetching the metrics again.
        fontMetrics = normalTxtPaint.getFontMetrics();
        topTxtHeight = fontMetrics.descent - fontMetrics.ascent;
        bottomTxtHeight = fontMetrics.descent - fontMetrics.ascent;

        // Only padding is requested, so a wrap_content width resolves to the padding alone and the
        // real width must come from the layout.
        int desiredWidth = getPaddingLeft() + getPaddingRight() ;
        // Sums bar height, padding, two text rows and 20dp of margins; each text height is
        // truncated to whole pixels before it is added.
        int desiredHeight = (int) (barHeight + getPaddingBottom() + getPaddingTop() + (int) topTxtHeight + (int) bottomTxtHeight + dp2px(11) + dp2px(9));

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
        // Paints and both bitmaps are made once here and reused by every onDraw.
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.RED);


        // Center alignment makes each drawText x a horizontal center.
        normalTxtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalTxtPaint.setColor(Color.parseColor("#666666"));
        normalTxtPaint.setStyle(Paint.Style.FILL);
        normalTxtPaint.setTextAlign(Paint.Align.CENTER);
        normalTxtPaint.setTextSize(dp2px(12));
        dashBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.dash);
        faceBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.exercise_smile_tip);
    }


    /**
     * Strings are stored as passed; invalidate schedules a redraw and requestLayout a new measure
     * pass.
     */
    public void setData(String leftValue, String rightValue, float percent) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.percent = percent;
        invalidate();
        requestLayout();
    }


}
