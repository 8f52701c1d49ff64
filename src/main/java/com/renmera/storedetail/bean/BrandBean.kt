/*
 * Brand entry with a transient selection flag that serializers skip.
 */
package com.renmera.storedetail.bean

data class BrandBean(
        val id: String,
        val name: String,
        val tagIcon: String?,
        val logo: String? = ""
) {
    @Transient
    var selected = false
}
