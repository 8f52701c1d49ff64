/*
 * Two mutable flags shared process-wide through a companion named instance.
 */
package com.renmera.login.utils

class LoginState {
    companion object instance {
        var onLoginProgress = true
        var loginJumpIntercept = false
    }


}
