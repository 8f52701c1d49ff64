/*
 * Holds the request and response objects that describe a failed call; each may be null.
 */
package com.renmera.login.account

import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

class ErrorResponse(val apiRequest: ApiRequest? = null, val request: Request? = null, val apiResponse: ApiResponse? = null)
