/*
 * Draws a horizontal step bar: chartCount equal segments joined by chartCount+1 dots, with
 * optional labels above them. The selected segment and its two end dots use selectColor, and
 * everything else uses unSelectColor. onDraw draws nothing until setChartCount has run. On each
 * draw, a StepBarAttributes set through setAttributeBean replaces the radius, line height, colours
 * and labels. The drawing order is labels, then a canvas shift, then the grey track, then the
 * dots, then the highlighted segment.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renmera.sdk.common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonStepCircleBar extends View {

    /**
     * Optional overrides that onDraw copies into the fields below on every draw. When it is null,
     * the field defaults stay in effect.
     */
    StepBarAttributes attributeBean;

    private Paint mCirclePaint;
    private Paint mLinePaint;
    private Paint normalTxtPaint;
    private Paint.FontMetrics fontMetrics;

    //线的长度
    private float singleLineWidth;
    /**
     * Width between the first and last dot centres. singleLineWidth is this divided by chartCount.
     */
    private float lineTotalWidth;

    private int chartCount;
    private int selectedPosition = -1;//选中位置
    /**
     * Dot radius in px. The bar's vertical centre is at y = mCircleRadius, so the radius also sets
     * how far the bar sits from the top.
     */
    private float mCircleRadius = dp2px(3) / 2;
    private float lineHeight = DensityUtils.dip2px(3);
    private int selectColor = Color.parseColor("#FF6040");
    private int unSelectColor = Color.parseColor("#DFDFDF");

    private List<String> textList;

    private int measureWidth;//实际测量得到的宽度
    /**
     * Stays false until setChartCount runs, which keeps onDraw from dividing by a chartCount that
     * was never set.
     */
    private boolean startDraw = false;

    public CommonStepCircleBar(Context context) {
        super(context);
        init();
    }

    public CommonStepCircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonStepCircleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.FILL);
        normalTxtPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalTxtPaint.setColor(Color.parseColor("#FB5C3B"));
        normalTxtPaint.setStyle(Paint.Style.FILL);
        normalTxtPaint.setTypeface(Typeface.DEFAULT_BOLD);
        normalTxtPaint.setTextAlign(Paint.Align.CENTER);
        normalTxtPaint.setTextSize(dp2px(12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!startDraw){
            return;
        }
        if (attributeBean!=null){
            mCircleRadius = attributeBean.getmCircleRadius();
            lineHeight =  attributeBean.getLineHeight();
            selectColor =  attributeBean.getSelectColor();
            unSelectColor =  attributeBean.getUnSelectColor();
            textList = attributeBean.getStringList();
        }

        // Example: width 300, radius 5 and chartCount 4 give lineTotalWidth 290 and
        // singleLineWidth 72.5, so the dots sit at x = 5, 77.5, 150, 222.5 and 295.
        lineTotalWidth = getMeasuredWidth() - mCircleRadius * 2;
        singleLineWidth = lineTotalWidth / chartCount;

        // Labels are drawn only when there is exactly one per segment. Label i is centred over
        // segment i, at radius + (i + 0.5) × segment width.
        if (null != textList && textList.size() == chartCount) {
            float baseline = 0;
            fontMetrics = normalTxtPaint.getFontMetrics();
            // The baseline uses the fixed 12dp text size, not the text height of the bar, so the
            // labels fill a band at the top about 12dp high.
            baseline = dp2px(12) / 2
                    + (fontMetrics.descent - fontMetrics.ascent) / 2
                    - fontMetrics.bottom;
            measureWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

            for (int i = 0; i < textList.size(); i++) {
                // Only the selected segment's label is drawn in the strong colour. All other
                // labels are drawn in the pale one.
                if(selectedPosition==i){
                    normalTxtPaint.setColor(Color.parseColor("#FB5C3B"));
                }else{
                    normalTxtPaint.setColor(Color.parseColor("#FDCEC4"));
                }
                canvas.drawText(textList.get(i), mCircleRadius + (2 * i + 1)
                                * singleLineWidth / 2, baseline,
                        normalTxtPaint);

            }
            // Moves all later drawing down 18dp (12dp of label band plus a 6dp gap) so the bar
            // sits below the labels. This only happens when labels were drawn.
            canvas.translate(0, DensityUtils.dip2px(12) + DensityUtils.dip2px(6));


        }

        //绘制空心线条
        mLinePaint.setColor(unSelectColor);
        // The full track in unSelectColor spans from the centre of the first dot to the centre of
        // the last dot.
        canvas.drawRect(mCircleRadius,
                mCircleRadius - lineHeight / 2,
                getMeasuredWidth() - mCircleRadius,
                mCircleRadius + lineHeight / 2,
                mLinePaint);

        //绘制实心点
        for (int i = 0; i < chartCount + 1; i++) {
            // chartCount+1 dots mark the segment boundaries. With a single segment, both dots are
            // always highlighted, even with no selection.
            if(chartCount==1){
                //只有一段时,两端的点都选中
                mCirclePaint.setColor(selectColor);
            }else if(selectedPosition >=0 && (i ==selectedPosition || i-1==selectedPosition)){
                mCirclePaint.setColor(selectColor);
            }else {
                mCirclePaint.setColor(unSelectColor);
            }

            canvas.drawCircle(mCircleRadius + singleLineWidth * i, mCircleRadius, mCircleRadius, mCirclePaint);
        }

        //绘制实心线条
        if(selectedPosition <0) {
            mLinePaint.setColor(unSelectColor);
        }else {
            mLinePaint.setColor(selectColor);
        }
        // Covers segment selectedPosition, from dot selectedPosition to dot selectedPosition+1.
        canvas.drawRect(mCircleRadius + singleLineWidth * (selectedPosition),
                mCircleRadius - lineHeight / 2,
                mCircleRadius + singleLineWidth * (selectedPosition + 1),
                mCircleRadius + lineHeight / 2,
                mLinePaint);
    }

    private float dp2px(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Does not invalidate, so call it before setChartCount or the new values wait for the next
     * redraw.
     */
    public void setAttributeBean(StepBarAttributes attributeBean) {
        this.attributeBean = attributeBean;
    }

    /**
     * Turns drawing on, stores the segment count and the selected index (negative means none), and
     * requests a redraw.
     */
    public void setChartCount(int chartCount,int selectedPosition) {
        startDraw = true;
        this.chartCount = chartCount;
        this.selectedPosition = selectedPosition;
        invalidate();
    }

    /**
     * Value holder read by onDraw. Any field left unset reads as 0 and still replaces the view's
     * default; a colour of 0 is fully transparent.
     */
    public static class StepBarAttributes {

        float mCircleRadius;
        float lineHeight;
        int selectColor;
        int unSelectColor;
        List<String> stringList;



        /**
         * Never returns null, so onDraw's label check sees an empty list and skips the labels.
         */
        public List<String> getStringList() {
            if (stringList==null){
                return new ArrayList<>();
            }
            return stringList;
        }

        public void setStringList(List<String> stringList) {
            this.stringList = stringList;
        }

        public float getmCircleRadius() {
            return mCircleRadius;
        }

        public void setmCircleRadius(float mCircleRadius) {
            this.mCircleRadius = mCircleRadius;
        }

        public float getLineHeight() {
            return lineHeight;
        }

        public void setLineHeight(float lineHeight) {
            this.lineHeight = lineHeight;
        }

        public int getSelectColor() {
            return selectColor;
        }

        public void setSelectColor(int selectColor) {
            this.selectColor = selectColor;
        }

        public int getUnSelectColor() {
            return unSelectColor;
        }

        public void setUnSelectColor(int unSelectColor) {
            this.unSelectColor = unSelectColor;
        }
    }
}
