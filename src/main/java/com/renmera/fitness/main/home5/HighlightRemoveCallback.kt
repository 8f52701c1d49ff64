/*
 * Runs when the highlight guide is removed and writes false to both guide preference keys, so
 * later reads of them return false.
 */
package com.renmera.fitness.main.home5

import com.renmera.sdk.common.storage.PreferenceHelper
import zhy.com.highlight.interfaces.HighLightInterface

internal object HighlightRemoveCallback : HighLightInterface.OnRemoveCallback {
    override fun onRemove() {
        PreferenceHelper.getInstance().setBoolean("KEY_SHOW_HOME_LE_COIN_GUID", false)
        PreferenceHelper.getInstance().setBoolean("IS_SHOW_NEW_REGISTER_LE_COIN_GUIDE", false)
    }
}
