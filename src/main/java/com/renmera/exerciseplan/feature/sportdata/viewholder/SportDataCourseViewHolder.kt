/*
 * Binds one sport detail entry to a list row by passing the whole bean to the row's course layout
 * view.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.exerciseplan.feature.sportdata.view.SportDataCourseLayout

class SportDataCourseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast throws if the row has no course view with this id or it is another type.
     */
    fun bindData(detailListBean: SportDetailResult.SportDetailItem.DetailListBean) {
        (itemView.findViewById(R.id.courseview) as SportDataCourseLayout).setData(detailListBean)
    }
}
