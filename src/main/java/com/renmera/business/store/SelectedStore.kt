package com.renmera.business.store

import com.renmera.sdk.common.call.CallRouter
import com.renmera.sdk.common.storage.PreferenceHelper
import org.json.JSONObject

object SelectedStore {

    private var storeId: String? = null

    private var storeName: String? = null

    const val MMKV_GLOBAL_SELECT_STORE_ID = "mmkv_global_select_store_id"

    const val MMKV_GLOBAL_SELECT_STORE_NAME = "mmkv_global_select_store_name"

    /**
     * Memory and preferences are always updated; the router call is sent only when notify is true.
     */
    fun putSelectStore(notify: Boolean, storeId: String?, storeName: String?) {
        this.storeId = storeId
        this.storeName = storeName
        PreferenceHelper.getInstance().setString(MMKV_GLOBAL_SELECT_STORE_ID, storeId)
        PreferenceHelper.getInstance().setString(MMKV_GLOBAL_SELECT_STORE_NAME, storeName)
        if (notify) {
            val params = JSONObject().apply {
                put("storeId", storeId)
                put("storeName", storeName)
            }
            CallRouter.callForever("renmera_physical_store/select_store", params)
        }
    }

    /**
     * A null in memory falls back to preferences, so a store saved before the process restarted is
     * still returned.
     */
    fun getSelectStoreId(): String? {
        val storeId = this.storeId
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
