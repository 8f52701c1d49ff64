package com.renmera.fitness

import com.renmera.webview.log.OpenDoorConfig

/**
 * The app's constants under the name the open-code screens use: the open door configuration that
 * the config center leaves in [AppConstants].
 */
object ConstansApp {
    val openDoorConfig: OpenDoorConfig?
        get() = AppConstants.openDoorConfig
}
