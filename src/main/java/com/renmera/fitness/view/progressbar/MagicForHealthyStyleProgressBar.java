/*
 * Draws a horizontal progress bar 7dp tall, less vertical padding, shifted 8dp down inside the
 * view. It paints a rounded track, an optional target segment, and a fill whose width is percent
 * of the padded width. It can also add four dividers splitting the bar into fifths, and a heart
 * bitmap centred on the fifth chosen by bitmapIndex. init reads colours and flags from the
 * MagicProgressBar styleable. Percent is either set directly (clamped to 0..1, then redrawn) or
 * animated through SmoothHandler, which holds this view weakly and drives it through
 * ISmoothTarget.
 */
package com.renmera.fitness.view.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renmera.commonui.view.interpolator.CubicBezierInterpolator;
import com.renmera.commonui.view.progressbar.SmoothHandler;
import com.renmera.commonui.view.progressbar.ISmoothTarget;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Colour fields equal to 0 act as "off": a zero backgroundColor skips the track and target
 * segment, and a zero fillColor switches onDraw to the start/end colours.
 */
public class MagicForHealthyStyleProgressBar extends View implements ISmoothTarget {

    private Paint fillPaint, backgroundPaint, targetPercentPaint, linePaint;
    private Paint paint;
    private float percent;
    private float targetPercent;
    private int fillColor, backgroundColor,startColor,endColor,targetColor;
    private boolean isFlat;
    private boolean drawLine =false;
    private Context mContext;
    /**
     * This picks which fifth of the bar holds the heart. For example, index 2 with width 500 gives
     * left = 50 + 200 = 250, the centre of the third fifth.
     */
    private float  bitmapIndex =0;
    private final RectF rectF = new RectF();
    private SmoothHandler smoothHandler;
    public MagicForHealthyStyleProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public MagicForHealthyStyleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MagicForHealthyStyleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public MagicForHealthyStyleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Paints and mContext are created whenever context is non-null; without attrs the
        // attributes keep their defaults.
        if (context != null) {
            this.mContext = context;
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, R.styleable.MagicProgressBar);
                percent = a.getFloat(R.styleable.MagicProgressBar_progressPercent, 0f);
                fillColor = a.getColor(R.styleable.MagicProgressBar_fillColor, 0);
                backgroundColor = a.getColor(R.styleable.MagicProgressBar_backColor, 0);
                // These three colours fall back to color_main, while fillColor and backgroundColor
                // fall back to 0 and so start switched off.
                startColor = a.getColor(R.styleable.MagicProgressBar_start_color, getResources().getColor(R.color.color_main));
                endColor = a.getColor(R.styleable.MagicProgressBar_end_color, getResources().getColor(R.color.color_main));
                targetColor = a.getColor(R.styleable.MagicProgressBar_target_color, getResources().getColor(R.color.color_main));
                isFlat = a.getBoolean(R.styleable.MagicProgressBar_isFlat, false);
                drawLine = a.getBoolean(R.styleable.MagicProgressBar_draw_line,false);
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }

            fillPaint = new Paint();
            fillPaint.setColor(fillColor);
            fillPaint.setAntiAlias(true);

            backgroundPaint = new Paint();
            backgroundPaint.setColor(backgroundColor);
            backgroundPaint.setAntiAlias(true);

            targetPercentPaint = new Paint();
            targetPercentPaint.setColor(targetColor);
            targetPercentPaint.setAntiAlias(true);

            linePaint = new Paint();
            linePaint.setColor(ContextCompat.getColor(context, R.color.white_15));
            linePaint.setAntiAlias(true);


            paint = new Paint();
            paint.setAntiAlias(true);
        }
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // The colour is applied and a redraw requested only when it changes. This also keeps the
        // View background itself untouched.
        if (this.backgroundColor != backgroundColor) {
            this.backgroundColor = backgroundColor;
            backgroundPaint.setColor(backgroundColor);
            invalidate();
        }
    }

    @Override
    public float getPercent() {
        return percent;
    }

    @Override
    public void setPercent(float percent) {
        setPercent(percent, percent);
    }
    /**
     * bitmapIndex is a float but is set from an int, so the heart always lands on a whole fifth.
     * The targetPercent set here is overwritten by the two-argument overload.
     */
    public void setPercent(float percent, int index) {
        bitmapIndex = index;
        this.targetPercent = percent;
        setPercent(percent, percent);
    }

    /**
     * Example: setPercent(1.4f, 0.3f) clamps to 1.0 and 0.3. If the stored percent was 0.5, both
     * fields become 1.0 and a redraw follows. If it was already 1.0, targetPercent keeps 0.3 and
     * no invalidate happens.
     */
    public void setPercent(float percent, float targetPercent) {
        percent = Math.max(0, Math.min(1.0f, percent));
        this.targetPercent = Math.max(0, Math.min(1.0f, targetPercent));

        if (this.percent != percent) {
            this.percent = this.targetPercent = percent;
            invalidate();
        }
    }

    @Override
    public void setSmoothPercent(float percent) {
        getSmoothHandler().loopSmooth(percent);
    }

    /**
     * This animates from 0, not from the current percent, to the given value over duration, with
     * ease-in-out cubic-bezier timing. Every frame goes to SmoothHandler.loopSmooth, and
     * innerListener, if given, is added after it and sees the same frames.
     */
    public void setSmoothPercent(float percent, int duration, ValueAnimator.AnimatorUpdateListener innerListener) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, percent);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new CubicBezierInterpolator(0.42F, 0.0F, 0.14F, 1.0F));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                getSmoothHandler().loopSmooth((Float) animation.getAnimatedValue());
            }
        });
        if (innerListener != null) {
            valueAnimator.addUpdateListener(innerListener);
        }
        valueAnimator.start();
    }

    @Override
    public void setSmoothPercent(float percent, long duration) {
        getSmoothHandler().loopSmooth(percent, duration);
    }

    /**
     * The handler is created on first use. It holds this view only through a WeakReference, so
     * pending smoothing does not keep the view alive.
     */
    private SmoothHandler getSmoothHandler() {
        if (smoothHandler == null) {
            smoothHandler = new SmoothHandler(new WeakReference<ISmoothTarget>(this));
        }
        return smoothHandler;
    }

    public void setFlat(boolean isFlat) {
        if (this.isFlat != isFlat) {
            this.isFlat = isFlat;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float drawnPercent = percent;
        // A non-zero fillColor passes the same colour twice, so the gradient shader below becomes
        // solid.
        if (fillColor != 0) {
            drawProgress(canvas, drawnPercent, isFlat, fillColor, fillColor);
        } else {
            drawProgress(canvas, drawnPercent, isFlat, startColor, endColor);
        }
    }

    private void drawProgress(Canvas canvas, float percent, boolean isFlat,int startColor,int endColor) {
        canvas.save();
        // The 8dp shift stays in effect for everything drawn below. The restore in the finally
        // block undoes it.
        canvas.translate(0,DensityUtils.dip2px(8));
        // Example: at 3x density, 7dp is 21px. With no padding, height is 21 and bottomR is 10.5,
        // which is the corner radius and the half-width of each end cap.
        int height = DensityUtils.dip2px(7) - getPaddingTop() - getPaddingBottom();
        int width = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
        float drawWidth = width * percent;
        float bottomR = height / 2f;

        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;

        if (backgroundColor != 0) {
            canvas.drawRoundRect(rectF, bottomR, bottomR, backgroundPaint);
            // The target segment is a plain rectangle from bottomR to targetPercent*width, so it
            // starts after the track's left cap. left is then reset so the fill starts at 0.
            if(targetPercent > percent){
                rectF.right = targetPercent * width;
                rectF.left = bottomR;
                canvas.drawRect(rectF, targetPercentPaint);
                rectF.left = 0;
            }
        }
        try {
            // the gradient uses the start and end colors passed in
            Shader mShader = new LinearGradient(0, 0, width, height, startColor, endColor,
                    Shader.TileMode.REPEAT); // 一个材质,打造出一个线性梯度沿著一条线。
            fillPaint.setShader(mShader);
            if (fillColor != 0 && drawWidth > 0) {
                // This only matches when percent is exactly 1, because drawWidth is width *
                // percent.
                if (drawWidth == width) {     // 满进度一定为全圆角
                    rectF.right = drawWidth;
                    canvas.drawRoundRect(rectF, bottomR, bottomR, fillPaint);
                } else if (isFlat) {     // 扁平类型
                    // The left cap is a round rect two radii wide, clipped to at most bottomR.
                    // That leaves a half disc, or a thinner slice of it when the fill is shorter.
                    canvas.save();
                    rectF.right = drawWidth > bottomR ? bottomR : drawWidth;
                    canvas.clipRect(rectF);
                    rectF.right = bottomR * 2;
                    canvas.drawRoundRect(rectF, bottomR, bottomR, fillPaint);
                    canvas.restore();//第一个半圆
                    if (drawWidth <= bottomR) { // 填成部分此时圆角已裁剪

                    } else {
                        // minR is where the right cap begins, and the middle rectangle runs from
                        // bottomR to min(drawWidth, minR). Example: width 300, bottomR 10.5 and
                        // drawWidth 295 give a rectangle 10.5..289.5. A right half-circle arc over
                        // 279..300 is then clipped at 295.
                        float minR = width - bottomR;
                        float maxR = drawWidth > minR ? minR : drawWidth;
                        rectF.left = bottomR;//第一个矩形
                        rectF.right = maxR;
                        canvas.drawRect(rectF, fillPaint);
                        if (drawWidth <= minR) { // 填充部分不在右侧圆角范围内

                        } else {
                            canvas.save();
                            rectF.left = minR - bottomR;
                            rectF.right = drawWidth;
                            canvas.clipRect(rectF);
                            rectF.right = width;
                            canvas.drawArc(rectF, -90, 180, true, fillPaint);
                            canvas.restore();
                        }
                    }
                } else { // 如果是圆角类型
                    // When the fill is no longer than one diameter, a full-diameter round rect is
                    // clipped to drawWidth. Short fills then show part of the left curve instead
                    // of a squeezed shape.
                    float leftForR = bottomR * 2;
                    if (drawWidth <= leftForR) { // 填充部分绘制在左侧圆弧内
                        canvas.save();
                        rectF.right = drawWidth;
                        canvas.clipRect(rectF);
                        rectF.right = leftForR;
                        canvas.drawRoundRect(rectF, bottomR, bottomR, fillPaint);
                        canvas.restore();
                    } else {
                        rectF.right = drawWidth;
                        canvas.drawRoundRect(rectF, bottomR, bottomR, fillPaint);
                    }
                }
            }
            //绘制分隔线
            if(drawLine){
                // Integer division sets the spacing: width 303 gives 60, so lines fall at 60, 120,
                // 180 and 240, and a remainder is left in the last fifth.
                int partPivot = width/5;
                for(int i=1 ;i<5;i++){
                    linePaint.setStrokeWidth(DensityUtils.dip2px(1));
                    // The line runs from height - 7dp to height. With no vertical padding, height
                    // is 7dp, so the line spans the whole bar.
                    canvas.drawLine(partPivot*i, height-DensityUtils.dip2px(7), partPivot *i ,height,linePaint);
                }
            }
            //绘制图标
            if(targetPercent!=0) {
                int left = (int) ((width / 10) + (bitmapIndex * (float) width / 5));
                // With no padding, top is 7dp - 11.5dp = -4.5dp. After the 8dp shift, the heart
                // starts 3.5dp below the view's top and rises above the bar.
                int top = height - DensityUtils.dip2px(11) - DensityUtils.dip2px(mContext, 0.5f);
                // The resource is decoded again on each draw. try-with-resources closes the
                // stream, and an IOException from reading or closing is swallowed.
                try (InputStream in = mContext.getResources().openRawResource(R.mipmap.item_physique_heart)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // The bitmap is pulled 6dp left of the fifth's centre.
                    canvas.drawBitmap(bitmap, (float) (left - DensityUtils.dip2px(6)), (float) top, paint);
                } catch (IOException ignored) {
                }
            }
        } finally {
            // Pairs with the save at the top of drawProgress; each branch's own save is restored
            // inside it.
            canvas.restore();
        }

    }
}
