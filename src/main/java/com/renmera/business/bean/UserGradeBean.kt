/*
 * Holds four nullable, mutable strings, with data-class equality and copy over all of them.
 */
package com.renmera.business.bean

data class UserGradeBean (
        var pushJumpUrl: String?,
        var pagImageUrl: String?,
        var imageUrl: String?,
        var businessType: String?
)
