/*
 * Loads the data for the store-selection screen: cities with their zones, distance options,
 * brands, frequent search tags and paged store lists. Each result goes to its own LiveData. Every
 * fetch starts a request with a callback and hands the returned disposable to pend from
 * BaseViewModel. Failure handling differs by method. Cities, distances and brands are left
 * unchanged on error. Common search tags get an empty list. The store list gets null, so its
 * observer always hears back. The city and distance callbacks use setValue, which LiveData allows
 * only on the main thread; the others use postValue.
 */
package com.renmera.storedetail.storelistv2.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renmera.business.viewmodel.BaseViewModel
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.bean.ApplyStoreResponse
import com.renmera.storedetail.bean.BrandBean
import com.renmera.storedetail.bean.CityBrandResult
import com.renmera.storedetail.storelist.result.CityCommonSearchBean
import com.renmera.storedetail.storelist.result.StoreListResult
import com.renmera.storedetail.storelistv2.data.api.ApiStoreList
import com.renmera.storedetail.storelistv2.model.result.DistanceListResult

import okhttp3.Request

class SelectStoreViewModel : BaseViewModel() {
    /**
     * Holds the parsed data list of ApplyStoreResponse, the same response type whose zone beans
     * ZoneAdapter displays.
     */
    val mCityListMLD = MutableLiveData<List<ApplyStoreResponse.DataBean>>()
    val mDistanceTypeMLD = MutableLiveData<DistanceListResult>()
    /**
     * Null here means the store request failed or returned no body.
     */
    val mStoreListMLD = MutableLiveData<StoreListResult?>()
    /**
     * Either empty or starting with a synthetic all-brands entry.
     */
    val brandList = MutableLiveData<List<BrandBean>?>()
    val commonSearchList = MutableLiveData<List<CityCommonSearchBean.Data.CommonSearchBean?>>()

    fun getCityList() {
        val disposable = StoreDetailApi.getFrontStoreLocation(object : ApiCallback<String>() {
            override fun onSuccess(response: String) {
                // An empty body returns without touching mCityListMLD, so observers keep the
                // previous cities.
                if (TextUtils.isEmpty(response)) {
                    return
                }
                // Only JsonSyntaxException is caught and printed; a parse that yields null or null
                // data also leaves the LiveData unchanged.
                try {
                    val result = Gson().fromJson(response, ApplyStoreResponse::class.java)
                    if (result != null && result.data != null) {
                        mCityListMLD.setValue(result.data)
                    }
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }

            // These overrides only delegate to super and publish nothing, so a failed city request
            // gives observers no signal.
            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
            }
        })
        pend(disposable)
    }

    fun getDistanceList() {
        val disposable = ApiStoreList.getDistanceList(object : ApiCallback<DistanceListResult>() {
            override fun onSuccess(response: DistanceListResult) {
                mDistanceTypeMLD.setValue(response)
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
            }
        })
        pend(disposable)
    }

    /**
     * Example: three brands in data give a four-item list with "全部品牌" and empty codes at index 0.
     * Null or empty data posts an empty list.
     */
    fun getBrandList(cityId: String) {
        val disposable = StoreDetailApi.getCityBrandList(cityId, false, object : ApiCallback<CityBrandResult?>() {
            override fun onSuccess(result: CityBrandResult?) {
                val list = ArrayList<BrandBean>()
                result?.data?.takeIf { it.isNotEmpty() }?.let { brandBeans ->
                    list.add(BrandBean("", "全部品牌", "", ""))
                    list.addAll(brandBeans)
                }
                brandList.postValue(list)
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }
        })
        pend(disposable)
    }

    /**
     * 获取常搜品类
     * @param cityId
     */
    fun queryCityCommonSearch(cityId: String) {
        // Null response, data or searchTag, and also onFailure and onError, all post an empty
        // list, so the observer gets a value for every outcome.
        val disposable = StoreDetailApi.queryCityCommonSearch(cityId, object : ApiCallback<CityCommonSearchBean?>() {
            override fun onSuccess(response: CityCommonSearchBean?) {
                val searchBeans = response?.data?.searchTag
                commonSearchList.postValue(searchBeans ?: ArrayList<CityCommonSearchBean.Data.CommonSearchBean>())
            }

            override fun onFailure(apiRequest: ApiRequest?, callback: ApiCallback<*>?, request: Request?) {
                super.onFailure(apiRequest, callback, request)
                commonSearchList.postValue(ArrayList<CityCommonSearchBean.Data.CommonSearchBean>())
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                commonSearchList.postValue(ArrayList<CityCommonSearchBean.Data.CommonSearchBean>())
            }
        })
        pend(disposable)
    }

    /**
     * Page size is fixed at 10. excludeFictionStore has no default and comes last, so callers that
     * skip the defaulted tag or brand arguments must pass it by name.
     */
    fun searchFrontStoreList(
        cityId: String,
        zoneId: String,
        page: Int,
        brandTypes: String = "",
        commonSearchTagCode: String = "",
        excludeFictionStore: Boolean
    ) {
        // The arguments are positional, so their order must match StoreDetailApi.searchFrontStoreList.
        val disposable = StoreDetailApi.searchFrontStoreList(
            cityId,
            zoneId,
            page,
            10,
            "",
            commonSearchTagCode,
            brandTypes,
            false,
            excludeFictionStore,
            object : ApiCallback<StoreListResult?>() {
                // The body is posted as-is, even when null.
                override fun onSuccess(response: StoreListResult?) {
                    mStoreListMLD.postValue(response)
                }
                // Unlike the other fetches, these callbacks do not call super; posting null is all
                // they do.
                override fun onError(netModel: ApiResponse?) {
                    mStoreListMLD.postValue(null)
                }

                override fun onFailure(
                    apiRequest: ApiRequest?,
                    callback: ApiCallback<*>?,
                    request: Request?,
                ) {
                    mStoreListMLD.postValue(null)
                }

            }
        )
        // The disposable is handed to pend like every other request here.
        pend(disposable)
    }


}
