/*
 * Models a response carrying a code and one appraisal record, with its score, text, images, tags
 * and action buttons, nested as plain value types.
 */
package com.renmera.privateCoach.bean

data class UserAppraiseForCoachResult(
    val code: String,
    val data: Data
) {
    data class Data(
        val appraiseTime: Int,
        val buttonList: List<Button>,
        val content: String,
        val id: String,
        val imageList: List<String>,
        val isAnonymous: Int,
        val referenceId: Int,
        val score: Int,
        val tagList: List<Tag>
    )

    data class Button(
        val id: Int,
        val name: String,
        val style: Int,
        val route: String
    )

    /**
     * Tag is a plain class rather than a data class, so its instances compare by identity, not by
     * field values.
     */
    class Tag( val tagId: String,
               val tagName: String,
               val icon: String
    )
}
