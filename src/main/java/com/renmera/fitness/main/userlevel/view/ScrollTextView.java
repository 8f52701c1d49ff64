/*
 * Editable text view that lets a surrounding scroller take a vertical drag only when its own text
 * is already at the top or bottom edge. onMeasure works out the maximum scroll offset,
 * onScrollChanged keeps the current offset in mVert, and onTouchEvent compares the two on each
 * movement. Inside its range it asks the parent not to intercept.
 */
package com.renmera.fitness.main.userlevel.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ScrollTextView extends AppCompatEditText {
    /**
     * Finger y positions from the previous and the current touch event; their difference gives the
     * drag direction.
     */
    float lastY;
    float currentY;

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int mLayoutHeight;
    public int paddingTop;
    public int paddingBottom;
    public int mHeight;
    public int canScrollHeight;
    /**
     * The last vertical scroll offset, updated by onScrollChanged.
     */
    public int mVert;
    public Layout mLayout;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mLayout = getLayout();
        // getLayout() must be non-null once super.onMeasure has run.
        mLayoutHeight = mLayout.getHeight();
        paddingTop = getTotalPaddingTop();
        paddingBottom = getTotalPaddingBottom();
        mHeight = getMeasuredHeight();
        // Maximum scroll offset. For example, layout 500 + padding 20 + 20 - view 200 = 340.
        // getMeasuredHeight() here reflects the measure pass that just ran.
        canScrollHeight = mLayoutHeight + paddingTop + paddingBottom - mHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The text view handles the event first, so its own scrolling and editing still happen and
        // its result is returned unchanged.
        boolean onTouchEventResult = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastY = event.getY();
            }
            // 按下时同样更新 currentY，继续执行 ACTION_MOVE 的逻辑
            case MotionEvent.ACTION_MOVE: {
                currentY = event.getY();
                // On DOWN, lastY and currentY are equal, so v is 0 and nothing is requested.
                // Moving from y=300 to 320 gives v=20, a downward drag; at mVert 0, the parent may
                // then intercept.
                float v = currentY - lastY;
                if (v > 0) { // 向下滑动
                    if (mVert == 0) {
                        // 内部无法再滑动，父级开始滑动
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (mVert > 0) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (v < 0) { // 向上滑动
                    // An exact match is needed at the bottom. When the text fits without
                    // scrolling, canScrollHeight is negative, so for an upward drag at mVert 0
                    // neither branch runs.
                    if (mVert == canScrollHeight) {
                        // 内部无法再滑动，父级开始滑动
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    } else if (mVert < canScrollHeight) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                lastY = currentY;
            }
        }
        return onTouchEventResult;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mVert = t;
    }

}
