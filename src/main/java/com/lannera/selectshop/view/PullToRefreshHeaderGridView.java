/*
 * Adapts the pull-to-refresh base class to a HeaderGridView. createRefreshableView builds the
 * inner grid and keeps it for getGridView. The inner grid sends empty-view calls back to this
 * wrapper and, on API 9 and above, reports overscroll to it. Pulling from the start is never
 * reported as ready. Pulling from the end can be turned off with setIsReadyForPullEnd; while it is
 * on, the base class decides.
 */
package com.lannera.selectshop.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public class PullToRefreshHeaderGridView extends PullToRefreshAdapterViewBase<HeaderGridView>
{
    private HeaderGridView gridView;
    /**
     * Starts true, so the base class's end check applies until a caller turns it off.
     */
    private boolean isReadyForPullEnd = true;

    public PullToRefreshHeaderGridView(Context context) {
        super(context);
    }

    public PullToRefreshHeaderGridView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshHeaderGridView(Context context, Mode mode, AnimationStyle style) {
        super(context, mode, style);
    }

    public PullToRefreshHeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isReadyForPullStart() {
        // Returning false means the start edge is never ready for a pull, whatever the grid's
        // scroll position.
        return false;
    }

    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public LoadingLayout getGridHeaderLayout() {
        return this.getHeaderLayout();
    }

    /**
     * setEmptyView goes through the wrapper's own setEmptyView, while setEmptyViewInternal reaches
     * the grid's real implementation.
     */
    class InternalGridView extends HeaderGridView implements EmptyViewMethodAccessor {
        public InternalGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setEmptyView(View emptyView) {
            PullToRefreshHeaderGridView.this.setEmptyView(emptyView);
        }

        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }

    final class InternalGridViewSDK9 extends InternalGridView {
        public InternalGridViewSDK9(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Calls super first and keeps its result, then lets OverscrollHelper apply the same deltas
         * to the wrapper; the grid's own return value is passed back.
         */
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
            OverscrollHelper.overScrollBy(PullToRefreshHeaderGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
            return returnValue;
        }
    }

    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        HeaderGridView gridView;
        // overScrollBy exists from API 9, so only those versions get the subclass that forwards
        // overscroll.
        if (Build.VERSION.SDK_INT >= 9) {
            gridView = new InternalGridViewSDK9(context, attrs);
        } else {
            gridView = new InternalGridView(context, attrs);
        }
        // Uses the pull-to-refresh library's R.id.gridview, not the app's resources, as the grid's
        // id.
        gridView.setId(R.id.gridview);
        this.gridView = gridView;
        return gridView;
    }

    public void setIsReadyForPullEnd(boolean isReadyForPullEnd)
    {
        this.isReadyForPullEnd = isReadyForPullEnd;
    }
    @Override
    protected boolean isReadyForPullEnd()
    {
        // With the flag true the base class decides; with it false this returns false, so a pull
        // at the end is refused even when the grid is scrolled to the bottom.
        if(this.isReadyForPullEnd){
            return super.isReadyForPullEnd();
        }else{
            return isReadyForPullEnd;
        }
    }

    /**
     * Null until createRefreshableView has run.
     */
    public HeaderGridView getGridView()
    {
        return gridView;
    }
}
