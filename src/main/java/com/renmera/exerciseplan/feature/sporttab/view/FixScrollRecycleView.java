/*
 * A RecyclerView whose nested-scroll dispatch reports false when the parents accepted the call but
 * neither this view consumed any scroll nor the window offset moved. Callers then treat such a
 * no-op dispatch as unhandled.
 */
package com.renmera.exerciseplan.feature.sporttab.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FixScrollRecycleView extends RecyclerView {
    /**
     * Scratch array reused when the caller passes no offset array, so nothing is allocated on each
     * scroll step.
     */
    private int[] mOffsetInWindow = new int[2];
    public FixScrollRecycleView(@NonNull Context context) {
        super(context);
    }

    public FixScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixScrollRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
         // A local array is substituted so the offset can still be checked after the call. It is
         // zeroed because it keeps values from the previous dispatch.
         if(offsetInWindow == null) {
             offsetInWindow = mOffsetInWindow;
             offsetInWindow[1] = 0;
             offsetInWindow[0] = 0;
         }

         boolean rc = super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
         // Example: parents return true with dxConsumed 0, dyConsumed 0 and offset (0, 0), so
         // false is returned. The unconsumed amounts are not part of this check.
         if(rc) {
             if(dxConsumed == 0 && offsetInWindow[0] == 0 &&
                     dyConsumed == 0 && offsetInWindow[1] == 0) {
                 return false;
             }
         }
         return rc;
    }
}
