package com.renmera.login.model.bean

import com.renmera.net.model.CommonResponse

/**
 * The account's cancellation state: status "1" while a cancellation is pending, the time left
 * until it takes effect (ms) and the server's time when it answered.
 */
class UnRegisterInfo : CommonResponse() {
    var data: UnRegisterData? = null

    class UnRegisterData {
        var status: String? = null
        var cancelLeftTime: Long = 0
        var currentTime: Long = 0
    }
}
