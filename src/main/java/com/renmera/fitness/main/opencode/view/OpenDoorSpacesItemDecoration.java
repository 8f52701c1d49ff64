/*
 * Adds a bottom-only gap after every item, like LandingSpacesItemDecoration, but the gap size can
 * be set. AdBoxView passes dip2px(10) explicitly.
 */
package com.renmera.fitness.main.opencode.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.sdk.common.utils.DensityUtils;

public class OpenDoorSpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The default gap is used by the no-argument constructor and is replaced when the int
     * constructor is used.
     */
    int space = DensityUtils.dip2px(10);

    public OpenDoorSpacesItemDecoration() {
    }

    public OpenDoorSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = space;
        outRect.top = 0;
    }
}
