/*
 * Response whose nested Data pairs a user ID with a device ID.
 */
package com.renmera.business.bean

data class QueryUserNewestDeviceResult(
    var code: Int?,
    var data: Data?,
    var msg: Any?
) {
    data class Data(
        var userId: String?,  // 用户ID
        var deviceId: String?

    )
}
