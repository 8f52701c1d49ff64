/*
 * Carries an event type code, a success flag and optional JSON output.
 */
package com.renmera.photoselector.bridge.event

class BridgeEvent(val type: Int, val isSuccess: Boolean, val jsonOut: String?) {
    companion object {
        const val TYPE_CHOOSE_MEDIA: Int = 1
        const val TYPE_EDIT_IMAGE: Int = 2
    }
}
