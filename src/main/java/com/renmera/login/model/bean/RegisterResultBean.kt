/*
 * Gson model for a registration response: the CommonResponse envelope plus a data object with
 * register and active flags and an extra-info string.
 */
package com.renmera.login.model.bean

import com.google.gson.annotations.SerializedName
import com.renmera.net.model.CommonResponse

data class RegisterResultBean(val data: RegisterData) : CommonResponse() {

    data class RegisterData(
        @SerializedName("isRegister")
        val isRegister: Boolean,
        @SerializedName("isActive")
        val isActive: Boolean,
        @SerializedName("extInfo")
        val extInfo: String
    )
}
