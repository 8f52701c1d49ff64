/*
 * Binds the training-style row: only the top section of the merged response reaches the
 * TrainingStyleSelectView, and that section is null when the response is.
 */
package com.renmera.exerciseplan.feature.recordsport.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.RecordSportMergeResponse
import com.renmera.exerciseplan.feature.recordsport.view.TrainingStyleSelectView

class RecordSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Used for adapter position 0.
     */
    fun bindData(mergeResponse: RecordSportMergeResponse?){
        itemView.findViewById<TrainingStyleSelectView>(R.id.training_style).bindData(mergeResponse?.sportTopResponse)
    }
}
