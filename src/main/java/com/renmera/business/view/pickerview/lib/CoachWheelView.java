package com.renmera.business.view.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One wheel of the options picker: a vertical list of texts that scrolls by drag or fling and
 * settles on the item in its centre band. totalScrollY is the scroll from initPosition (one item
 * is itemHeight px); a fling runs FlingTask, the settling SmoothScrollTask, both on a timer that
 * reports through handler (1000 redraw, 2000 fling ended, 3000 settled).
 */
public class CoachWheelView extends View {

    public enum DividerType {
        /** Divider lines across the whole wheel. */
        FILL,
        /** Divider lines as wide as the centre text. */
        WRAP
    }

    /** Hears the item the wheel settles on. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    static final int MSG_INVALIDATE = 1000;
    static final int MSG_FLING_ENDED = 2000;
    static final int MSG_SETTLED = 3000;
    private static final int VISIBLE_ITEMS = 5;
    private static final int DEFAULT_TEXT_COLOR_OUT = 0xFFA8A8A8;
    private static final int DEFAULT_TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int DEFAULT_DIVIDER_COLOR = 0xFFD5D5D5;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_FLING_ENDED:
                    smoothScroll();
                    break;
                case MSG_SETTLED:
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    float totalScrollY;
    boolean isLoop = true;
    float itemHeight;
    int initPosition;
    OnItemSelectedListener coachOnItemSelectedListener;

    /** The timer of every wheel's fling and settling steps. */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "CoachWheelView");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> items = new ArrayList<>();
    private String label;
    private boolean centerLabel = true;
    private float lineSpacingMultiplier = 1.6F;
    private DividerType dividerType = DividerType.FILL;
    private float previousY;

    public CoachWheelView(Context context) {
        this(context, null);
    }

    public CoachWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new FlingGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paintOuter.setColor(DEFAULT_TEXT_COLOR_OUT);
        paintCenter.setColor(DEFAULT_TEXT_COLOR_CENTER);
        paintDivider.setColor(DEFAULT_DIVIDER_COLOR);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    /** The wheel's texts (each item's toString); the position is kept within the new list. */
    public void setItems(List<?> items) {
        this.items = items != null ? items : new ArrayList<>();
        int current = Math.min(getCurrentItem(), Math.max(0, getItemsCount() - 1));
        setCurrentItem(current);
    }

    public final int getItemsCount() {
        return items.size();
    }

    /** Shows index in the centre at once. */
    public void setCurrentItem(int index) {
        cancelFuture();
        initPosition = getItemsCount() == 0 ? 0 : Math.max(0, Math.min(index, getItemsCount() - 1));
        totalScrollY = 0;
        invalidate();
    }

    /** The item in the centre band (the nearest one while scrolling). */
    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int change = itemHeight > 0 ? Math.round(totalScrollY / itemHeight) : 0;
        int index = initPosition + change;
        if (isLoop) {
            index %= count;
            if (index < 0) {
                index += count;
            }
            return index;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.coachOnItemSelectedListener = listener;
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    /** In sp; a size of 0 or below keeps the current one. */
    public final void setTextSize(float size) {
        if (size > 0) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
            paintOuter.setTextSize(px);
            paintCenter.setTextSize(px);
            measureItemHeight();
        }
    }

    public final void setTypeface(Typeface font) {
        if (font != null) {
            paintOuter.setTypeface(font);
            paintCenter.setTypeface(font);
            measureItemHeight();
        }
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.centerLabel = isCenterLabel;
        invalidate();
    }

    /** A colour of 0 keeps the default. */
    public void setTextColorOut(int textColorOut) {
        if (textColorOut != 0) {
            paintOuter.setColor(textColorOut);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        if (textColorCenter != 0) {
            paintCenter.setColor(textColorCenter);
        }
    }

    public void setDividerColor(int dividerColor) {
        if (dividerColor != 0) {
            paintDivider.setColor(dividerColor);
        }
    }

    public void setDividerType(DividerType dividerType) {
        if (dividerType != null) {
            this.dividerType = dividerType;
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        if (lineSpacingMultiplier > 0) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            measureItemHeight();
        }
    }

    private void measureItemHeight() {
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        itemHeight = (fm.descent - fm.ascent) * lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    /** Starts a fling at velocityY px/s (downwards positive). */
    public final void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new FlingTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Settles the wheel on the nearest item. */
    void smoothScroll() {
        cancelFuture();
        if (itemHeight <= 0) {
            return;
        }
        float rest = totalScrollY % itemHeight;
        int offset = (int) (Math.abs(rest) > itemHeight / 2 ? (rest > 0 ? itemHeight - rest : -itemHeight - rest) : -rest);
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    private void onItemSelected() {
        if (coachOnItemSelectedListener != null) {
            postDelayed(new SelectedNotifier(this), 200L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                if (!flung) {
                    smoothScroll();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float bandTop = centerY - itemHeight / 2;
        float bandBottom = centerY + itemHeight / 2;
        int change = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY % itemHeight;
        Paint.FontMetrics fm = paintCenter.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        String centerText = null;
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = textOf(index);
            float y = centerY + i * itemHeight - offset;
            boolean inBand = y >= bandTop && y < bandBottom;
            canvas.drawText(text, centerX, y + baseline, inBand ? paintCenter : paintOuter);
            if (inBand) {
                centerText = text;
            }
        }
        if (label != null && centerLabel) {
            float textWidth = centerText != null ? paintCenter.measureText(centerText) : 0;
            canvas.drawText(label, centerX + textWidth / 2 + paintCenter.measureText(label), centerY + baseline, paintCenter);
        }
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP && centerText != null) {
            float half = paintCenter.measureText(centerText) / 2 + itemHeight / 4;
            left = centerX - half;
            right = centerX + half;
        }
        canvas.drawLine(left, bandTop, right, bandTop, paintDivider);
        canvas.drawLine(left, bandBottom, right, bandBottom, paintDivider);
    }

    private String textOf(int index) {
        Object item = items.get(index);
        String text = item == null ? "" : item.toString();
        return label != null && !centerLabel ? text + label : text;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
    }
}
