// Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork that no registry serves):
// a vertical wrapper around a scrolling view that shows a header when pulled down at the start and a footer
// when pulled up at the end, and calls OnRefreshListener2 when a pull past the header's height is released.
// The fork's load-more flag (setLoadMore/getLoadMore) tells whether more pages may be loaded: it gates the
// last-item callback of list wrappers and the footer's label.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum AnimationStyle { ROTATE, FLIP }

    public enum Orientation { VERTICAL, HORIZONTAL }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** Told of each step of a pull from the start: the state and the wrapper's scroll (negative while pulled down). */
    public interface HeaderPullingListener {
        void onHeaderPulling(int state, int pullDelta);
    }

    public static final int STATE_RESET = 0;
    public static final int STATE_PULL_TO_REFRESH = 1;
    public static final int STATE_RELEASE_TO_REFRESH = 2;
    public static final int STATE_REFRESHING = 3;

    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    private Mode mode;
    private Mode currentPull;
    private int state = STATE_RESET;
    private boolean loadMore = true;
    private boolean overScrollEnabled = true;
    private boolean beingDragged;
    private float initialY;
    private float lastY;
    private OnRefreshListener2<T> onRefreshListener2;
    private HeaderPullingListener headerPullingListener;

    public PullToRefreshBase(Context context) {
        this(context, null, Mode.BOTH);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, Mode.BOTH);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, null, mode);
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, null, mode);
    }

    private PullToRefreshBase(Context context, AttributeSet attrs, Mode mode) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.mode = mode;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        int loadingHeight = (int) (60 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        // The header and footer sit just outside the visible area; scrolling the wrapper shows them.
        setPadding(0, -loadingHeight, 0, -loadingHeight);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected final LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    protected final LoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final void setOnHeaderPullingListener(HeaderPullingListener listener) {
        headerPullingListener = listener;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        footerLayout.setPullLabel(loadMore ? "Pull to load more" : "No more");
    }

    public boolean getLoadMore() {
        return loadMore;
    }

    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public final boolean isPullToRefreshOverScrollEnabled() {
        return overScrollEnabled;
    }

    public final boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    /** Shows the header as refreshing and calls the listener, as a released pull from the start does. */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            currentPull = Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(STATE_RESET);
        }
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) headerLayout.setLastUpdatedLabel(label);
                if (includeEnd) footerLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence label) {
                if (includeStart) headerLayout.setPullLabel(label);
                if (includeEnd) footerLayout.setPullLabel(label);
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) headerLayout.setRefreshingLabel(label);
                if (includeEnd) footerLayout.setRefreshingLabel(label);
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (includeStart) headerLayout.setReleaseLabel(label);
                if (includeEnd) footerLayout.setReleaseLabel(label);
            }
        };
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        currentPull = Mode.PULL_FROM_START;
                        beingDragged = true;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        currentPull = Mode.PULL_FROM_END;
                        beingDragged = true;
                    }
                    lastY = event.getY();
                }
                break;
            default:
                beingDragged = false;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (beingDragged) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (state == STATE_RELEASE_TO_REFRESH && onRefreshListener2 != null) {
                        startRefreshing();
                    } else {
                        setState(STATE_RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        int scroll;
        int itemSize;
        if (currentPull == Mode.PULL_FROM_END) {
            scroll = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
            itemSize = footerLayout.getContentSize();
        } else {
            scroll = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
            itemSize = headerLayout.getContentSize();
        }
        scrollTo(0, scroll);
        if (scroll != 0) {
            setState(itemSize < Math.abs(scroll) ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH);
        }
        if (currentPull == Mode.PULL_FROM_START && headerPullingListener != null) {
            headerPullingListener.onHeaderPulling(state, scroll);
        }
    }

    private void startRefreshing() {
        setState(STATE_REFRESHING);
        if (onRefreshListener2 == null) {
            return;
        }
        if (currentPull == Mode.PULL_FROM_END) {
            onRefreshListener2.onPullUpToRefresh(this);
        } else {
            onRefreshListener2.onPullDownToRefresh(this);
        }
    }

    private void setState(int newState) {
        state = newState;
        LoadingLayout layout = currentPull == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        switch (newState) {
            case STATE_PULL_TO_REFRESH:
                layout.pullToRefresh();
                break;
            case STATE_RELEASE_TO_REFRESH:
                layout.releaseToRefresh();
                break;
            case STATE_REFRESHING:
                layout.refreshing();
                scrollTo(0, currentPull == Mode.PULL_FROM_END ? footerLayout.getContentSize() : -headerLayout.getContentSize());
                break;
            default:
                headerLayout.reset();
                footerLayout.reset();
                scrollTo(0, 0);
                if (headerPullingListener != null) {
                    headerPullingListener.onHeaderPulling(state, 0);
                }
                break;
        }
    }
}
