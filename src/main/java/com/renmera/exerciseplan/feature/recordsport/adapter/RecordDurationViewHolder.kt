/*
 * Binds the duration row: the duration from the merged response is turned into text and handed to
 * the TrainingDurationSelectView as its default value.
 */
package com.renmera.exerciseplan.feature.recordsport.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.feature.recordsport.bean.RecordSportMergeResponse
import com.renmera.exerciseplan.feature.recordsport.view.TrainingDurationSelectView

class RecordDurationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Used for adapter position 1, on each rebind.
     */
    fun bindData(mergeResponse: RecordSportMergeResponse?){
        itemView.findViewById<TrainingDurationSelectView>(R.id.training_duration).setDefaultValue(mergeResponse?.sportDurationResponse?.duration.toString())
    }
}
