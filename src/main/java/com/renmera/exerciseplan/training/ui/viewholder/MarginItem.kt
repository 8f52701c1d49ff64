/*
 * Carries a bottom margin as a ListItem, which TrainingPlanMainEndViewHolder applies directly as a
 * pixel margin.
 */
package com.renmera.exerciseplan.training.ui.viewholder

import com.renmera.commonui.utils.ListItem

class MarginItem(marginBottom: Int) : ListItem {

    var marginBottom: Int

    init {
        this.marginBottom = marginBottom
    }
}
