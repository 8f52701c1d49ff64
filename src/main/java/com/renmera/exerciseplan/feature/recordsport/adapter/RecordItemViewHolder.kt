/*
 * Binds the detail row by passing the whole merged response, possibly null, to the
 * TrainingSelectedView found in the item layout.
 */
package com.renmera.exerciseplan.feature.recordsport.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.RecordSportMergeResponse
import com.renmera.exerciseplan.feature.recordsport.view.TrainingSelectedView

class RecordItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Used for adapter position 2, on each rebind.
     */
    fun bindData(mergeResponse: RecordSportMergeResponse?){
        itemView.findViewById<TrainingSelectedView>(R.id.training_selected).bindData(mergeResponse)
    }
}
