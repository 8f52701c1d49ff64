/*
 * Wraps one CaseItem as a ListItem so that a training case can sit in a list of mixed row types.
 */
package com.renmera.exerciseplan.training.ui.viewholder

import com.renmera.commonui.utils.ListItem
import com.renmera.exerciseplan.training.model.bean.CaseItem

class CaseItemHolder(castItem: CaseItem) : ListItem {

    var castItem: CaseItem

    init {
        this.castItem = castItem
    }
}
