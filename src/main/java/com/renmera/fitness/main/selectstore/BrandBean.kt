package com.renmera.fitness.main.selectstore

/**
 * Because selected sits outside the constructor, it is left out of equals, hashCode and copy.
 */
data class BrandBean(val id: String, val name: String, val tagIcon: String?) {
    // Selection state is UI-only and excluded from serialization
    @Transient
    var selected: Boolean = false
}
