/*
 * Serializable request whose latitude and typeId start with fixed defaults, while values stays
 * null until set.
 */
package com.renmera.business.bean.request

import java.io.Serializable

class CoachWXQrcodeReq : Serializable {
    var latitude = "MEMBER"
    var values: List<String>? = null
    var typeId = "31"
}
