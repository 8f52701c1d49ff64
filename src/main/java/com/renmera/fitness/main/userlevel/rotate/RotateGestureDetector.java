/*
 * Turns a one-finger drag into signed rotation steps around a fixed pivot: half the display width
 * across, and a negative dp offset down. ACTION_DOWN records the first touch point. Each
 * ACTION_MOVE measures the angle between the previous and current points as seen from the pivot,
 * reports it to the listener and then stores the current point as the new previous point. The
 * listener therefore gets small increments rather than a running total.
 */
package com.renmera.fitness.main.userlevel.rotate;

import android.view.MotionEvent;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * 旋转手势监听器
 */
public class RotateGestureDetector {
    static final String TAG = "UserLevelRotateGesture";

    /**
     * 表示圆心
     */
    private final int ox = DensityUtils.getDisplayWidth() / 2;
    /**
     * A negative offset puts the pivot above the origin of the touch coordinates.
     */
    private final int oy = DensityUtils.dip2px(-215);
    /**
     * 最后一次触点
     */
    private float x, y;

    private RotateListener mOnRotateListener;

    public RotateGestureDetector(RotateListener listener) {
        this.mOnRotateListener = listener;
    }

    public void onTouchEvent(MotionEvent event) {

        float degrees = 0;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                x = event.getX();
                y = event.getY();
            }
            break;

            case MotionEvent.ACTION_MOVE: {

                //当前位置（x，y）
                float x = event.getX(), y = event.getY();

                //判断是顺逆时针，>0为顺时针，<0为逆时针。
                boolean clockwise = ((this.x - ox) * (y - oy) - (this.y - oy) * (x - ox)) > 0;
                float a, b, c;
                // a and b are the squared distances from the pivot to the previous and current
                // points, and c is the squared distance between the two points.
                a = ((this.x - ox) * (this.x - ox) + (this.y - oy) * (this.y - oy));
                b = (x - ox) * (x - ox) + (y - oy) * (y - oy);
                c = (this.x - x) * (this.x - x) + (this.y - y) * (this.y - y);

                //余弦定理求角度
                double cosb = (a + b - c) / (2 * Math.sqrt(a) * Math.sqrt(b));
                // Rounding can push the cosine just outside [-1, 1], and Math.acos returns NaN
                // there. For the points above: a=10000, b=10000, c=20000, so cos=0, which gives 90
                // degrees.
                if (cosb > 1) {
                    cosb = 1;
                } else if (cosb < -1) {
                    cosb = -1;
                }
                // acos gives 0 to 180 degrees, and the sign from the cross product is then
                // applied.
                double radians = Math.acos(cosb);
                degrees = (float) (clockwise ? Math.toDegrees(radians) : -Math.toDegrees(radians));


                if (mOnRotateListener != null) {
                    mOnRotateListener.onMoveDegrees(degrees);
                }

                //切换最后一次触点，准备下一次滑动计算。
                this.x = x;
                this.y = y;

            }
            break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
    }


    /**
     * 旋转监听
     */
    public interface RotateListener {
        /**
         * 当圆上一点移动的时候，指定的角度发生变化
         *
         * @param degrees 顺时针向的旋转角度（范围 0~180）。逆时针旋转的角度为负值。
         */
        void onMoveDegrees(float degrees);
    }


}
