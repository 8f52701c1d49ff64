package com.renmera.login.model.bean

import com.renmera.net.model.CommonResponse

/**
 * Answer to revoking a cancellation: data.result is "true" when it was revoked.
 */
class CancelRevokeResult : CommonResponse() {
    var data: RevokeData? = null

    class RevokeData {
        var result: String? = null
    }
}
