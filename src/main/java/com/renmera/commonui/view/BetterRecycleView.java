package com.renmera.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that, nested in a list scrolling the other way, takes a drag only once it runs
 * more along its own direction than across it.
 */
public class BetterRecycleView extends RecyclerView {

    private final int touchSlop;
    private float downX;
    private float downY;

    public BetterRecycleView(Context context) {
        this(context, null);
    }

    public BetterRecycleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                LayoutManager lm = getLayoutManager();
                if (lm == null) {
                    return super.onInterceptTouchEvent(e);
                }
                float dx = Math.abs(e.getX() - downX);
                float dy = Math.abs(e.getY() - downY);
                boolean alongOwnAxis = lm.canScrollHorizontally() ? dx > touchSlop && dx > dy
                        : lm.canScrollVertically() && dy > touchSlop && dy > dx;
                return alongOwnAxis && super.onInterceptTouchEvent(e);
            default:
                return super.onInterceptTouchEvent(e);
        }
    }

    /**
     * Calls {@link #onLoadMore()} once the list scrolls to within loadThreshold items of its end; it
     * calls it again only after the item count has changed (a page came in) or after clearFlags().
     */
    public static class OnScrollBetterListener extends RecyclerView.OnScrollListener {
        private final int loadThreshold;
        private int firedAtCount = -1;

        public OnScrollBetterListener() {
            this(1);
        }

        public OnScrollBetterListener(int loadThreshold) {
            this.loadThreshold = loadThreshold;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LayoutManager lm = recyclerView.getLayoutManager();
            if ((dx <= 0 && dy <= 0) || !(lm instanceof LinearLayoutManager)) {
                return;
            }
            int count = lm.getItemCount();
            if (count != firedAtCount
                    && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= count - 1 - loadThreshold) {
                firedAtCount = count;
                onLoadMore();
            }
        }

        public void onLoadMore() {
        }

        public void clearFlags() {
            firedAtCount = -1;
        }
    }
}
