package com.renmera.exerciseplan.feature.sportdata.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.renmera.exerciseplan.R

/**
 * What the sport data detail pages count (the tip next to the class count).
 */
class SportDataDialog(activity: Activity) : Dialog(activity) {

    init {
        setContentView(R.layout.exercise_dialog_sport_data_tip)
        findViewById<View>(R.id.tv_sport_data_tip_ok).setOnClickListener { dismiss() }
    }
}
