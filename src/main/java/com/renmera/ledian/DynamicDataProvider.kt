package com.renmera.ledian

import org.json.JSONObject

/** Data of a tracking node that is read when it is needed (a click), not when the node is bound. */
interface DynamicDataProvider {
    fun getDynamicProperties(): JSONObject?
}
