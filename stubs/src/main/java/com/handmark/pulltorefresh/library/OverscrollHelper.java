// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, not served): lets a wrapped view's
// fling run a little past its edges (the wrapper scrolls by the overscroll, then settles back).
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {
    private OverscrollHelper() {}

    public static void overScrollBy(final PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
            boolean isTouchEvent) {
        if (!view.isPullToRefreshOverScrollEnabled() || isTouchEvent || view.isRefreshing() || deltaY == 0) {
            return;
        }
        int limit = view.getHeight() / 8;
        view.scrollTo(0, Math.max(-limit, Math.min(limit, deltaY)));
        view.post(new Runnable() {
            @Override
            public void run() {
                if (!view.isRefreshing()) {
                    view.scrollTo(0, 0);
                }
            }
        });
    }
}
