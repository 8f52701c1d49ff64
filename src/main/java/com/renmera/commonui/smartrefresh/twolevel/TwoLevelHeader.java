package com.renmera.commonui.smartrefresh.twolevel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * A pull-to-refresh header with a second floor behind it: pulled past floorRate times its height
 * (and enabled), letting go opens the second floor (the listener may refuse); a shorter pull
 * refreshes as usual. A refresh header among its children shows the ordinary pull.
 */
public class TwoLevelHeader extends SimpleComponent implements RefreshHeader {

    private float floorRate = 1.9f;
    private int floorDuration = 1000;
    private boolean enableTwoLevel = true;
    private TwoLevelListener listener;
    private RefreshKernel kernel;
    private RefreshHeader innerHeader;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.FixedBehind;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                innerHeader = (RefreshHeader) child;
            }
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        this.kernel = kernel;
        kernel.requestFloorDuration(floorDuration);
        if (innerHeader != null) {
            innerHeader.onInitialized(kernel, height, maxDragHeight);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (innerHeader != null) {
            innerHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
        if (isDragging && kernel != null && enableTwoLevel) {
            RefreshState state = kernel.getRefreshLayout().getState();
            if (state == RefreshState.ReleaseToRefresh && percent >= floorRate) {
                kernel.setState(RefreshState.ReleaseToTwoLevel);
            } else if (state == RefreshState.ReleaseToTwoLevel && percent < floorRate) {
                kernel.setState(RefreshState.ReleaseToRefresh);
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (innerHeader != null && newState != RefreshState.ReleaseToTwoLevel && newState != RefreshState.TwoLevelReleased) {
            innerHeader.onStateChanged(refreshLayout, oldState, newState);
        }
        if (newState == RefreshState.TwoLevelReleased && kernel != null) {
            kernel.startTwoLevel(listener == null || listener.onTwoLevel(refreshLayout));
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (innerHeader != null) {
            innerHeader.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        return innerHeader != null ? innerHeader.onFinish(refreshLayout, success) : 0;
    }

    /** Opens the second floor; with the listener asked first when withListener is true. */
    public TwoLevelHeader openTwoLevel(boolean withListener) {
        if (kernel != null) {
            boolean open = !withListener || listener == null || listener.onTwoLevel(kernel.getRefreshLayout());
            kernel.startTwoLevel(open);
        }
        return this;
    }

    /** Closes the second floor and returns to the list. */
    public TwoLevelHeader finishTwoLevel() {
        if (kernel != null) {
            kernel.finishTwoLevel();
        }
        return this;
    }

    public TwoLevelHeader setEnableTwoLevel(boolean enable) {
        this.enableTwoLevel = enable;
        if (!enable && kernel != null && kernel.getRefreshLayout().getState() == RefreshState.ReleaseToTwoLevel) {
            kernel.setState(RefreshState.ReleaseToRefresh);
        }
        return this;
    }

    /** How long (ms) the second floor takes to open or close. */
    public TwoLevelHeader setFloorDuration(int duration) {
        this.floorDuration = duration;
        if (kernel != null) {
            kernel.requestFloorDuration(duration);
        }
        return this;
    }

    /** How far (times the header's height) a pull must go to open the second floor. */
    public TwoLevelHeader setFloorRate(float rate) {
        this.floorRate = rate;
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(TwoLevelListener listener) {
        this.listener = listener;
        return this;
    }
}
