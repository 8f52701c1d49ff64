/*
 * Wraps an API call outcome: an optional response, a status compared with SUCCESS, FAIL or ERROR,
 * and optional error details.
 */
package com.renmera.login.account

open class ApiResult<out T> constructor(val response: T? = null, val status: Int, val errorResponse: ErrorResponse? = null) {
    companion object {
        const val SUCCESS = 1
        const val FAIL = 2
        const val ERROR = 3
    }
}
