/*
 * Stores, for each signed-in user, whether the sport tab shows the weight value or hides it.
 */
package com.renmera.exerciseplan.feature.weightrecord.view.sporttab

import com.renmera.business.utils.UserSessionUtils
import com.renmera.sdk.common.storage.PreferenceHelper

object SportTabWeightVisibility {
    private var EYE_OPEN_ORNOT = "sport_look_data_new"

    fun needShowWeight(): Boolean {
        // The key appends the user id, and a missing key reads as true, so weight is shown by
        // default.
        return PreferenceHelper.getInstance().getBoolean((EYE_OPEN_ORNOT + UserSessionUtils.getUserId()), true)
    }

    fun setNeedShowWeight(isShow: Boolean) {
        PreferenceHelper.getInstance().setBoolean((EYE_OPEN_ORNOT + UserSessionUtils.getUserId()), isShow)
    }
}
