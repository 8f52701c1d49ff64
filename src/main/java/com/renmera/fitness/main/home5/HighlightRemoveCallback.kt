package com.renmera.fitness.main.home5

import com.renmera.sdk.common.storage.PreferenceHelper
import zhy.com.highlight.b_2

internal object HighlightRemoveCallback : b_2.d {
    /**
     * Any removal clears both guide flags, not only the one shown.
     */
    override fun onRemove() {
        PreferenceHelper.getInstance().setBoolean("KEY_SHOW_HOME_LE_COIN_GUID", false)
        PreferenceHelper.getInstance().setBoolean("IS_SHOW_NEW_REGISTER_LE_COIN_GUIDE", false)
    }
}
