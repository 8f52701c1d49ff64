/*
 * Wraps a nullable other-coach list bean as one ListItem, compared by instance.
 */
package com.renmera.privateCoach.adapter.model

import com.renmera.commonui.utils.ListItem
import com.renmera.privateCoach.bean.OtherCoachListBean

class OtherCoachItem(
    val data: OtherCoachListBean?
) : ListItem {

    class OtherCoachMarker
}
