package com.renmera.commonui.view4;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left to show a menu: the row's view with the slide id (set by
 * {@link #setSlideId}) lies past the row's right edge, and a sideways drag scrolls the row by up to
 * that view's width; on release the row opens fully when past half of it, else closes. One row is
 * open at a time. A tap on an item of the open menu goes to the right-click listener with the row's
 * position and the item's index in the menu; any other tap while a row is open closes it. A tap on
 * a row while none is open goes to the single-click listener (and on to the row). Both listeners
 * get the row's tag when it is a String, else null.
 */
public class SwipeRecyclerView extends RecyclerView {

    private static final long SETTLE_DURATION = 200;

    public interface OnRightClickListener {
        void onRightClick(int position, int id, String viewHolderType);
    }

    /** The same as {@link OnRightClickListener}, under the name the training plan uses. */
    public interface RightClickListener extends OnRightClickListener {
    }

    public interface SingleClickListener {
        void onClick(int position, String data);
    }

    /** A row of this list. */
    public static class SwipeViewHolder extends RecyclerView.ViewHolder {
        public SwipeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private final int touchSlop;
    private int slideId;
    private OnRightClickListener rightClickListener;
    private SingleClickListener singleClickListener;
    private View openRow;
    private View touchRow;
    private float downX;
    private float downY;
    private int startScroll;
    private boolean moved;
    private boolean swiping;

    public SwipeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSlideId(int slideId) {
        this.slideId = slideId;
    }

    public void setRightClickListener(OnRightClickListener listener) {
        rightClickListener = listener;
    }

    public void setmSingleClickListener(SingleClickListener listener) {
        singleClickListener = listener;
    }

    /** Closes the open row, sliding. */
    public void resetScroll() {
        if (openRow != null) {
            ObjectAnimator.ofInt(openRow, "scrollX", 0).setDuration(SETTLE_DURATION).start();
            openRow = null;
        }
    }

    /** Closes the open row at once. */
    public void resetScrollQuick() {
        if (openRow != null) {
            openRow.scrollTo(0, 0);
            openRow = null;
        }
    }

    private View menuOf(View row) {
        return row == null || slideId == 0 ? null : row.findViewById(slideId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                swiping = false;
                touchRow = findChildViewUnder(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                if (Math.abs(dx) > touchSlop || Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                View menu = menuOf(touchRow);
                if (!swiping && menu != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY)) {
                    swiping = true;
                    if (openRow != null && openRow != touchRow) {
                        resetScroll();
                    }
                    startScroll = touchRow.getScrollX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    cancelChildren(ev);
                }
                if (swiping) {
                    int scroll = (int) Math.max(0, Math.min(menu.getWidth(), startScroll - dx));
                    touchRow.scrollTo(scroll, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    int width = menuOf(touchRow).getWidth();
                    boolean open = touchRow.getScrollX() > width / 2;
                    ObjectAnimator.ofInt(touchRow, "scrollX", open ? width : 0).setDuration(SETTLE_DURATION).start();
                    openRow = open ? touchRow : null;
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && !moved && onTap(x, y)) {
                    cancelChildren(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Handles a tap; true when it is used up here (a menu item, or closing the open row). */
    private boolean onTap(float x, float y) {
        if (openRow == null) {
            if (singleClickListener != null && touchRow != null) {
                singleClickListener.onClick(getChildAdapterPosition(touchRow), dataOf(touchRow));
            }
            return false;
        }
        View row = openRow;
        int item = touchRow == row ? menuItemAt(row, x - row.getLeft() + row.getScrollX(), y - row.getTop()) : -1;
        if (item >= 0 && rightClickListener != null) {
            rightClickListener.onRightClick(getChildAdapterPosition(row), item, dataOf(row));
        } else {
            resetScroll();
        }
        return true;
    }

    /** The index of the menu item at (x, y) in the row's own coordinates, or -1. */
    private int menuItemAt(View row, float x, float y) {
        View menu = menuOf(row);
        if (menu == null) {
            return -1;
        }
        float left = 0;
        float top = 0;
        for (View v = menu; v != row; v = (View) v.getParent()) {
            left += v.getLeft();
            top += v.getTop();
        }
        x -= left;
        y -= top;
        if (!(menu instanceof ViewGroup)) {
            return x >= 0 && x < menu.getWidth() && y >= 0 && y < menu.getHeight() ? 0 : -1;
        }
        ViewGroup group = (ViewGroup) menu;
        for (int i = 0; i < group.getChildCount(); i++) {
            View c = group.getChildAt(i);
            if (c.getVisibility() == VISIBLE && x >= c.getLeft() && x < c.getRight() && y >= c.getTop() && y < c.getBottom()) {
                return i;
            }
        }
        return -1;
    }

    private static String dataOf(View row) {
        return row.getTag() instanceof String ? (String) row.getTag() : null;
    }

    private void cancelChildren(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        // a recycled row comes back closed
        child.scrollTo(0, 0);
        if (child == openRow) {
            openRow = null;
        }
    }
}
