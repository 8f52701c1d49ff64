/*
 * Binds one sport detail entry to a list row by passing the bean on to the row's running item
 * view.
 */
package com.renmera.exerciseplan.feature.sportdata.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.bean.SportDetailResult
import com.renmera.exerciseplan.feature.sportdata.view.SportDataRunningItemView

class SportDataRunningViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    fun bindData(detailListBean: SportDetailResult.SportDetailItem.DetailListBean) {
        // The typed lookup does no check, so a missing view fails when bindData is called on it.
        itemView.findViewById<SportDataRunningItemView>(R.id.runningview).bindData(detailListBean);
    }
}
