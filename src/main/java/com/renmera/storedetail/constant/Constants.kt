/*
 * Shared route path and bundle key for the store detail module.
 */
package com.renmera.storedetail.constant

object Constants {
    const val PAGE_SELECT_STORE = "/storeSelect/storeListAndMap"

    const val STORE_ID = "storeId"
}
