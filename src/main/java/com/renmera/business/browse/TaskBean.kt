/*
 * Holds one task request: its type, JSON params and a callback for the result.
 */
package com.renmera.business.browse

import org.json.JSONObject

class TaskBean {
    var type: String? = null
    var params: JSONObject? = null
    var taskCallback: ((resultJson: Any) -> Unit)? = null
}
