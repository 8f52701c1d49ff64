/*
 * Draws a full-display shadow with shapes cut out of it. Each onDraw fills an ALPHA_8 bitmap with
 * the shadow paint, then draws the chosen shape with SRC_OUT. SRC_OUT keeps the source only where
 * the destination has no alpha, so drawing over the shadow lowers its alpha inside the shape. The
 * bitmap is then drawn onto the view's canvas. The bitmap and paints are dropped on detach and
 * rebuilt on attach.
 */
package com.renmera.fitness.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

public class PaintView extends View{

    Context context;
    RectF rectF;              // 矩形
    /**
     * Optional second cut-out, read only by RECTANGULAR; it stays null with the three-argument
     * constructor.
     */
    RectF rectF1;              // 矩形
    MyShape myShape;                // 形状枚举

    private Bitmap bitmap;
    private Canvas temp;
    private Paint bgPaint,circlePaint;
    private PorterDuffXfermode porterDuffXfermode;

    public PaintView(Context context, RectF rectF, RectF rectF1,MyShape myShape) {
        super(context);
        this.context = context;
        this.myShape = myShape;
        this.rectF = rectF;
        this.rectF1 = rectF1;
        init();
    }

    public PaintView(Context context, RectF rectF,MyShape myShape) {
        super(context);
        this.context = context;
        this.myShape = myShape;
        this.rectF = rectF;
        init();
    }

    public enum MyShape {
        CIRCULAR, ELLIPSE, RECTANGULAR
    }

    private void init(){
        // Sized to the display rather than to the view's measured size, and keeps only alpha.
        bitmap = Bitmap.createBitmap(DensityUtils.getDisplayWidth(context), DensityUtils.getDisplayHeight(context), Bitmap.Config.ALPHA_8);

        temp = new Canvas(bitmap);

        //灰色背景
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.shadow));


        //遮罩图层
        circlePaint = new Paint();
        //设置遮罩为白色
        circlePaint.setColor(ContextCompat.getColor(context,R.color.white));
        circlePaint.setStyle(Paint.Style.FILL);
        //遮罩扣除原图像区域
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        circlePaint.setXfermode(porterDuffXfermode);
        //抗锯齿
        circlePaint.setAntiAlias(true);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //先绘制灰色背景
        temp.drawRect(0, 0, temp.getWidth(), temp.getHeight(), bgPaint);

        switch (myShape){
            case CIRCULAR:
                // The circle is centred on rectF's left-top corner with a fixed radius of 120
                // pixels; the rest of rectF is not used.
                temp.drawCircle(rectF.left, rectF.top, 120, circlePaint);
                break;

            case ELLIPSE:
                break;

            case RECTANGULAR:
                //用白色的矩形绘制遮罩图层
                if (rectF1 != null){
                    temp.drawRoundRect(rectF1, 10, 10, circlePaint);
                }

                temp.drawRoundRect(rectF, 10, 10, circlePaint);
                break;
        }

        // Because the bitmap holds only alpha, drawing it with bgPaint tints the mask with the
        // shadow color; the white of circlePaint matters only through its alpha.
        canvas.drawBitmap(bitmap, 0, 0, bgPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds only after a detach has cleared the bitmap, since the constructors already ran
        // init.
        if (bitmap == null) {
            init();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The bitmap and paints are created in the constructors and again on re-attach.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
        temp = null;
        bgPaint = null;
        circlePaint = null;
    }
}
