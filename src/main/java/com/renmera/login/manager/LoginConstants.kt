/*
 * Holds a single shared string constant, reachable without an instance.
 */
package com.renmera.login.manager

class LoginConstants {

    companion object {
        const val OPEN_DOOR_AUDIO_TIP = "open_door_audio_tip"
    }
}
