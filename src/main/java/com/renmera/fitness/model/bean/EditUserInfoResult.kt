/*
 * Holds a user-info edit response whose flags mark which of nickname, avatar and signature await
 * review.
 */
package com.renmera.fitness.model.bean

data class EditUserInfoResult(
        val code: String? = "",
        val msg: String? = "",
        val data: Data?
) {
    data class Data(
            val isNickNameReview: Boolean = false,
            val isAvatarReview: Boolean = false,
            val isSignatureReview: Boolean = false
    )
}
