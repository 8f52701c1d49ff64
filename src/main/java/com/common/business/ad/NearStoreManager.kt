/*
 * Keeps a single shared cache of the nearest stores and the LiveData that publishes them.
 * getNearStore checks shouldReload, which compares the cache and the time of the last successful
 * load; only when a reload is due does it ask BusinessApi. A non-empty reply replaces storeArray,
 * records the time and posts the list. Errors and failures post an empty list but leave the cache
 * and its timestamp as they were.
 */
package com.common.business.ad

import androidx.lifecycle.MutableLiveData
import com.common.business.api.BusinessApi
import com.common.business.bean.LocationNearestStoresBean
import com.common.business.bean.LocationNearestStoresBean.NearStoreBean
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import okhttp3.Request

class NearStoreManager {

    // 存储最近的门店信息
    var storeArray: MutableList<NearStoreBean> = mutableListOf()

    /**
     * Observers receive the same list object that storeArray holds on success, or a fresh empty
     * list on error or failure.
     */
    var storeArrayLiveData: MutableLiveData<List<NearStoreBean>> = MutableLiveData()

    /**
     * Time in milliseconds of the last load that returned at least one store; shouldReload
     * measures the cache's age from it.
     */
    private var currentTime: Long = 0

    companion object {
        @get:JvmName("instance")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NearStoreManager()
        }

        /** The same shared instance (Java callers: NearStoreManager.Companion.getInstance()). */
        fun getInstance(): NearStoreManager = instance
    }

    fun getNearStore(lng: String, lat: String) {
        // Captured before the request so the cache age counts from when the load started, not when
        // the reply arrived.
        val tempTime = System.currentTimeMillis()
        if (shouldReload(tempTime)) {
            BusinessApi.locationNearestStores(
                lng,
                lat,
                object : ApiCallback<LocationNearestStoresBean>() {
                    override fun onSuccess(bean: LocationNearestStoresBean?) {
                        // A null bean, null data or an empty list skips the block: nothing is
                        // posted and the old cache and timestamp stay.
                        bean?.let {
                            it.getData()?.let { stores ->
                                if (stores.isNotEmpty()) {
                                    stores
                                } else null
                            }?.let {
                                storeArray.clear()
                                storeArray.addAll(it)
                                currentTime = tempTime
                                storeArrayLiveData.value = storeArray
                            }
                        }
                    }

                    override fun onError(response: ApiResponse?) {
                        super.onError(response)
                        storeArrayLiveData.value = mutableListOf()
                    }

                    override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                        super.onFailure(request, callback, response)
                        storeArrayLiveData.value = mutableListOf()
                    }
                })
        }
    }

    /**
     * Returns true when the cache is empty or older than ten minutes (600,000 ms); e.g. after a
     * load at t=0, a call at t=599,999 is skipped and one at t=600,001 reloads.
     */
    private fun shouldReload(tempTime: Long): Boolean {
        if (storeArray.isEmpty()) {
            return true
        } else if (tempTime - currentTime <= 10 * 60 * 1000L) {
            return false
        } else {
            return true
        }
    }
}
