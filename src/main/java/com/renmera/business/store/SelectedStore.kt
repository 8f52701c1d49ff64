/*
 * Keeps the selected store's id, name and brand type both in memory and in PreferenceHelper under
 * the MMKV_GLOBAL_SELECT_ keys. Each getter returns the in-memory value when it is set and
 * otherwise reads the stored one, so a selection outlives the process. Setting with notify true
 * also sends the id and name through CallRouter.
 */
package com.renmera.business.store

import com.renmera.sdk.common.call.CallRouter
import com.renmera.sdk.common.storage.PreferenceHelper
import org.json.JSONObject

object SelectedStore {

    private var storeId: String? = null

    private var storeName: String? = null

    private var brandType: String? = null

    const val MMKV_GLOBAL_SELECT_STORE_ID = "mmkv_global_select_store_id"

    const val MMKV_GLOBAL_SELECT_STORE_NAME = "mmkv_global_select_store_name"

    const val MMKV_GLOBAL_SELECT_BRAND_TYPE = "mmkv_global_select_brand_type"

    /**
     * Sets only the id and name; brandType keeps its previous value, and only the JSONObject
     * overload changes it.
     */
    fun putSelectStore(notify: Boolean, storeId: String?, storeName: String?) {
        this.storeId = storeId
        this.storeName = storeName
        PreferenceHelper.getInstance().setString(MMKV_GLOBAL_SELECT_STORE_ID, storeId)
        PreferenceHelper.getInstance().setString(MMKV_GLOBAL_SELECT_STORE_NAME, storeName)
        // With notify false, the selection is only stored and the route is not called.
        if (notify) {
            val params = JSONObject().apply {
                put("storeId", storeId)
                put("storeName", storeName)
            }
            CallRouter.callForever("renmera_physical_store/select_store", params)
        }
    }

    /**
     * The store as the store pages hand it on: "storeId", "storeName" and "brandType" (the store's
     * brand type id); a missing key stores null.
     */
    fun putSelectStore(notify: Boolean, store: JSONObject) {
        // Calling optString with an empty fallback and then ifEmpty turns an empty string into
        // null as well as a missing key.
        val brandType = store.optString("brandType", "").ifEmpty { null }
        this.brandType = brandType
        PreferenceHelper.getInstance().setString(MMKV_GLOBAL_SELECT_BRAND_TYPE, brandType)
        putSelectStore(notify, store.optString("storeId", "").ifEmpty { null }, store.optString("storeName", "").ifEmpty { null })
    }

    /** The brand type of the selected store, or null while no store with a brand type is selected. */
    fun getSelectBrandType(): String? {
        // Unlike the id and name getters, this one also reads an empty stored value as null.
        return brandType ?: PreferenceHelper.getInstance().getString(MMKV_GLOBAL_SELECT_BRAND_TYPE)?.ifEmpty { null }
    }

    fun getSelectStoreId(): String? {
        val storeId = this.storeId
        // A null in memory falls through to preferences, which also happens after putSelectStore
        // was given a null id.
        if (storeId != null) {
            return storeId
        }
        return PreferenceHelper.getInstance().getString(MMKV_GLOBAL_SELECT_STORE_ID)
    }

    fun getSelectStoreName(): String? {
        val storeName = this.storeName
        if (storeName != null) {
            return storeName
        }
        return PreferenceHelper.getInstance().getString(MMKV_GLOBAL_SELECT_STORE_NAME)
    }
}
