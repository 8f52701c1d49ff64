package com.renmera.exerciseplan.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: the selected item sits in the middle, darker, with its neighbours
 * above and below. Dragging scrolls the wheel; on release it settles on the nearest item and
 * tells the listener.
 */
public class ScrollChoice extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(ScrollChoice scrollChoice, int position, String name);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private OnItemSelectedListener listener;
    private int selected;
    private float offset;
    private float lastY;

    public ScrollChoice(Context context) {
        this(context, null);
    }

    public ScrollChoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    /** Shows the items with the one at defaultIndex selected. */
    public void addItems(List<String> list, int defaultIndex) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        selected = clamp(defaultIndex);
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemPosition(int position) {
        selected = clamp(position);
        offset = 0;
        invalidate();
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, items.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < items.size(); i++) {
            float y = centerY + (i - selected) * itemHeight + offset;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            paint.setColor(center ? Color.parseColor("#2A2A2D") : Color.parseColor("#B2B2B2"));
            canvas.drawText(items.get(i), getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // keep the offset within the items
                float min = -(items.size() - 1 - selected) * itemHeight;
                float max = selected * itemHeight;
                offset = Math.max(min, Math.min(max, offset));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int moved = Math.round(offset / itemHeight);
                selected = clamp(selected - moved);
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.onItemSelected(this, selected, items.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
