/*
 * Gives each item a bottom offset of dip2px(10) and a top offset of zero. Space therefore falls
 * between items and also after the last one. VerticalCardViewHolder uses it for its inner list.
 */
package com.renmera.fitness.main.opencode.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.sdk.common.utils.DensityUtils;

public class LandingSpacesItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = DensityUtils.dip2px(10);
        outRect.top = 0;
    }
}
