/*
 * Groups a store's id, name and distance as mutable, nullable strings.
 */
package com.renmera.privateCoach.bean

data class StoreInfoWrap(var storeId: String?, var storeName: String?, var distance: String?)
