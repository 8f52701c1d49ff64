package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A grid that shows all its rows (for grids inside scrolling lists). A touch outside every cell
 * can be handed to a listener, whose answer tells whether the grid takes the touch; a grid
 * without one handles it as usual.
 */
public class CustomGridView extends GridView {

    /** Decides about touches that hit no cell. */
    public interface OnTouchInvalidPositionListener {
        /**
         * @param motionEvent the touch's action
         * @return true when the grid takes the touch, false to leave it to the views behind
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        this.onTouchInvalidPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchInvalidPositionListener != null && isEnabled()) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position == AdapterView.INVALID_POSITION) {
                return onTouchInvalidPositionListener.onTouchInvalidPosition(ev.getActionMasked());
            }
        }
        return super.onTouchEvent(ev);
    }
}
