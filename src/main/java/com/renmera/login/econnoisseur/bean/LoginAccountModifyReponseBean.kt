package com.renmera.login.econnoisseur.bean

import com.renmera.net.model.CommonResponse

/**
 * Whether the account's phone number has been changed before.
 */
class LoginAccountModifyReponseBean : CommonResponse() {
    var data: Boolean = false
}
