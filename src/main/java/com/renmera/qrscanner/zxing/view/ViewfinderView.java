/*
 * Draws the scanner overlay: it dims everything outside the framing rectangle that CameraManager
 * supplies, draws a background image just around that frame, and moves a scan-line bitmap down the
 * frame. Each animated draw schedules a redraw of only the frame area 16 ms later, so the line
 * keeps moving without any outside trigger. Once drawResultBitmap supplies a bitmap, the next draw
 * shows it inside the frame, switches the outside color and stops scheduling redraws.
 * drawViewfinder clears the bitmap and restarts the animation. slideTop and isFirst carry the
 * line's position from one draw to the next.
 */
package com.renmera.qrscanner.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.zxing.ResultPoint;
import com.renmera.qrscanner.R;
import com.renmera.qrscanner.zxing.camera.CameraManager;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.Collection;

/**
 * 二维码的扫描范围及周边阴影
 */
public final class ViewfinderView extends View {
    private static final String TAG = "log";

    /**
     * 刷新界面的时间
     */
    private static final long ANIMATION_DELAY = 16L;
    private static final int OPAQUE = 0xFF;
    /**
     * Static, so every instance shares the density of the most recently constructed view; it
     * scales ScreenRate and the text size.
     */
    private static float density;
    /**
     * 四个绿色边角对应的宽度
     */
    private static final int CORNER_WIDTH = 5;
    /**
     * 扫描框中间的线每次刷新移动的距离
     */
    private static final int SPEEN_DISTANCE = 5;
    /**
     * 字体大小
     */
    private static final int TEXT_SIZE = 16;
    /**
     * 中间那条线的高度
     */
    private static final int MIDDLE_LINE_WIDTH = 6;

    /**
     * 中间那条线与扫描框左右两边的距离
     */
    private static final int MIDDLE_LINE_PADDING = 5;
    /**
     * 中间那条线缓慢移动的纵坐标
     */
    private int slideTop;

    /**
     * 中间那条线移动的最大纵坐标值
     */
    private int slideBottom;
    /**
     * 40 dp in pixels, for example 120 px at density 3.0.
     */
    private int ScreenRate;

    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 中间滑动线的图片
     */
    private Bitmap scanLineBitmap;
    /**
     * Allocated once and reset on each draw, so onDraw creates no Rect objects.
     */
    private Rect srcRect, destRect;
    /**
     * 扫描结果图片
     */
    private Bitmap resultBitmap;
    private Bitmap scanBgBitmap;
    private Rect scanRect;
    private final int maskColor;
    private final int resultColor;
    private final int resultPointColor;

    /**
     * Stays false until the first onDraw that gets a non-null frame, which then seeds slideTop and
     * slideBottom from that frame.
     */
    boolean isFirst;
    Context mContext;

    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;


    /**
     * Margin by which scanRect extends past the frame on every side, so the background image is
     * drawn 3 dp larger than the frame.
     */
    private int offsetExternal = DensityUtils.dip2px(3);  //外部效果框   防止显示过大

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        //获取屏幕密度
        density = context.getResources().getDisplayMetrics().density;
        //将dp转换成像素
        ScreenRate = (int) (40 * density);

        //获取画笔
        paint = new Paint();

        maskColor = ContextCompat.getColor(mContext,R.color.viewfinder_mask);
        resultColor = ContextCompat.getColor(mContext,R.color.result_view);
        resultPointColor = ContextCompat.getColor(mContext,R.color.possible_result_points);
        //获取中间滑动线的图片
        scanLineBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.img_scanline);
        scanBgBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.scan_bg);
        srcRect = new Rect(0, 0, 0, 0);
        destRect = new Rect(0, 0, 0, 0);
        scanRect = new Rect(0, 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        //中间的扫描框，你要修改扫描框的大小，去CameraManager里面修改
        Rect frame = CameraManager.get().getFramingRect();
        // With no frame nothing is drawn and no redraw is scheduled, so the animation stays
        // stopped until something else invalidates the view.
        if (frame == null) {
            return;
        }
        //初始化中间线滑动的最上边和最下边
        if (!isFirst) {
            isFirst = true;
            slideTop = frame.top;
            slideBottom = frame.bottom;
        }
        // For a frame of (100, 200, 500, 600) at density 3.0, offsetExternal is 9 px and scanRect
        // becomes (91, 191, 509, 609).
        scanRect.set(frame.left - offsetExternal, frame.top - offsetExternal, frame.right + offsetExternal, frame.bottom + offsetExternal);
        //获取屏幕的宽和高
        int width = canvas.getWidth();
        // The four strips below cover everything outside the frame; the +1 offsets count
        // frame.right and frame.bottom as inside pixels, so the right and bottom strips start one
        // pixel past them.
        int height = canvas.getHeight();

        //画出扫描框外面的阴影部分，共四个部分，扫描框的上面到屏幕上面，扫描框的下面到屏幕下面
        //扫描框的左边面到屏幕左边，扫描框的右边到屏幕右边
        paint.setColor(resultBitmap != null ? resultColor : maskColor);

        //上方
        canvas.drawRect(0, 0, width, frame.top, paint);

        //左
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);

        //右边
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);

        //下面
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // The result branch schedules no further redraw, so the scan line stops while a result is
        // shown.
        if (resultBitmap != null) {
            //在扫描框中绘制扫描的结果图片
            paint.setAlpha(OPAQUE);
            // setColor above also sets the paint's alpha from the color, so alpha is forced to
            // fully opaque first and the result bitmap is not drawn translucent; it is drawn
            // unscaled with its top-left at the frame corner.
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            //画扫描框的背景图片
            paint.setColor(ContextCompat.getColor(mContext,R.color.text_color_red));

            // A null source rect draws the whole background bitmap, scaled to fit scanRect.
            canvas.drawBitmap(scanBgBitmap, null, scanRect, paint);

            //控制中间的线每次滑动一点
            slideTop += SPEEN_DISTANCE;
            // The line moves 5 px per draw and jumps back to the top once it reaches the bottom; a
            // frame from 200 to 600 takes 80 draws, about 1.3 s at 16 ms each.
            if (slideTop >= frame.bottom) {
                slideTop = frame.top;
            }
            // The strip is 6 px tall, centred on slideTop, and inset 15 px from each side: with
            // slideTop 300 and frame.left 100 it spans 297 to 303 vertically and starts at x 115.
            destRect.set(frame.left + MIDDLE_LINE_PADDING + 10, slideTop - MIDDLE_LINE_WIDTH / 2,
                    frame.right - MIDDLE_LINE_PADDING - 10, slideTop + MIDDLE_LINE_WIDTH / 2);
            // The whole scan-line bitmap is stretched into destRect.
            srcRect.set(0, 0, scanLineBitmap.getWidth(), scanLineBitmap.getHeight());
            canvas.drawBitmap(scanLineBitmap, srcRect, destRect, paint);

            //设置文字画笔
            paint.setColor(Color.WHITE);
            // 16 scaled by density, for example 48 px at density 3.0.
            paint.setTextSize(TEXT_SIZE * density);

            //只刷新扫描框的内容，其他地方不刷新
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }

    /**
     * Clearing the result makes the next onDraw take the animated branch, which schedules redraws
     * again.
     */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    /**
     * 获取扫描框的区域
     */
    public Rect getScanBoxAreaRect(int x, int y) {
        // Returns the same framing rect that onDraw uses, which may be null.
        return CameraManager.get().getFramingRect();
    }

    /**
     * 在扫描成功，显示扫描结果时调用
     */
    public void drawResultBitmap(Bitmap bitmap) {
        // The next onDraw draws this bitmap in the frame and uses resultColor for the outside
        // area.
        resultBitmap = bitmap;
        invalidate();
    }

    public synchronized void addPossibleResultPoint(ResultPoint point) {
    }

}
