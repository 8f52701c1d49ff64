package com.renmera.login.model.bean

import com.renmera.net.model.CommonResponse

/**
 * Whether the new user still goes through the cold-start pages.
 */
class RegisterLoginColdStartBean : CommonResponse() {
    var data: Boolean = false
}
