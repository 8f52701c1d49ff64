/*
 * Binds one sport detail entry to a list row by handing the whole bean to the row's free training
 * layout view.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.exerciseplan.feature.sportdata.view.SportDataFreeTrainingLayout

class SportDataFreeTrainingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast throws if the row lacks this training view or it is another type.
     */
    fun bindData(detailListBean: SportDetailResult.SportDetailItem.DetailListBean) {
        (itemView.findViewById(R.id.trainingview) as SportDataFreeTrainingLayout).setData(detailListBean)
    }
}
