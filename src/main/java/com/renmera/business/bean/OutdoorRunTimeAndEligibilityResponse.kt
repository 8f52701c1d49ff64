/*
 * Response wrapper; msg and page are untyped, and Data's duration defaults to 0.
 */
package com.renmera.business.bean

data class OutdoorRunTimeAndEligibilityResponse(
        var act: Int?,
        var code: Int?,
        var data: Data?,
        var msg: Any?,
        var page: Any?
) {
    data class Data(
            var effectiveRunDuration: Int = 0, //有效训练时长
            var isInterfaceAvailable: Boolean?
    )
}
