/*
 * Models a consult message reply in which every field is nullable.
 */
package com.renmera.fitness.model.bean.main

import java.io.Serializable

data class HomeConsultMessage(
    val code: Int?,
    val data: Data?,
    val msg: Any?
) {
    /**
     * Serializable lets Java serialization carry Data, so any new field needs a serializable type.
     */
    data class Data(
                val enableMute: Int?,
                val message: String?,
                val senderAvatar: String?,
                val senderName: String?,
                val url: String?,
                val flag: String?
            ): Serializable
}
