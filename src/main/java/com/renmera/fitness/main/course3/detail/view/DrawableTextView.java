/*
 * A TextView that reports taps on its left or right compound drawable to a DrawableClickListener.
 * Hit testing happens only on ACTION_DOWN and only when a listener is set; otherwise touches go to
 * TextView as usual.
 */
package com.renmera.fitness.main.course3.detail.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;

public class DrawableTextView extends TextView {

    static final String TAG = "DrawableTextView";
    // 点击事件监听类
    public DrawableClickListener drawableClickListener;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClick(DrawableClickListener drawableClickListener) {
        this.drawableClickListener = drawableClickListener;
    }

    /**
     * A left hit is a touch x no greater than the left drawable's width, measured from the view's
     * left edge. A right hit is x at or past the display width minus 40dp minus the right
     * drawable's width. For example, with a 1080px display, dip2px(40) at 120 and a 48px drawable,
     * the threshold is 912. Both callbacks can fire for one touch. Returning false on ACTION_DOWN
     * skips TextView's handling, and the rest of that gesture is not delivered to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN &&
                drawableClickListener != null) {
            // getCompoundDrawables returns left, top, right and bottom, so index 0 is the left
            // drawable and index 2 is the right one.
            Drawable leftDrawable = getCompoundDrawables()[0];
            Drawable rightDrawable = getCompoundDrawables()[2];
            if (leftDrawable != null) {
                // 点击在drawableLeft上面
                if (event.getX() <= leftDrawable.getBounds().width()) {
                    drawableClickListener.onDrawableLeftClickListener(this);
                }
            }
            if (rightDrawable != null) {
                LogUtils.e(TAG, "到哪儿了1");
                LogUtils.e(TAG, "getDisplayWidth == " + DensityUtils.getDisplayWidth());
                LogUtils.e(TAG, "getX == " + event.getX());
                // 点击在drawableRight上面
                if (event.getX() >= DensityUtils.getDisplayWidth() - DensityUtils.dip2px(40) - rightDrawable.getBounds().width()) {
                    LogUtils.e(TAG, "到哪儿了2");
                    drawableClickListener.onDrawableRightClickListener(this);
                }
            }
            return false;
        }
        return super.onTouchEvent(event);
    }

    // 点击事件监听类
    public interface DrawableClickListener {
        void onDrawableLeftClickListener(View view);

        void onDrawableRightClickListener(View view);
    }
}
