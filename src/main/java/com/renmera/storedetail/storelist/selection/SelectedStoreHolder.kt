/*
 * Shared, mutable holder for the selected store id, read when banner pages are bound.
 */
package com.renmera.storedetail.storelist.selection

object SelectedStoreHolder {
    var storeId: String = ""
}
