/*
 * Spaces list items vertically: the item at adapter position 0 gets a 10dp top gap, every other
 * item gets none, and each item gets 8dp below, converted to pixels by DensityUtils.
 */
package com.renmera.exerciseplan.feature.sporttab.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.sdk.common.utils.DensityUtils

class SporttabCourseItemDecoration : RecyclerView.ItemDecoration(){

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        /**
         * 判断是不是第一个阿
         */
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = DensityUtils.dip2px(10)

        } else {
            outRect.top = DensityUtils.dip2px(0)

        }

        outRect.bottom = DensityUtils.dip2px(8)

    }
}
