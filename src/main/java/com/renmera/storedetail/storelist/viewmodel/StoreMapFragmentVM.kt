/*
 * Keeps a store map screen's city, brand and store-list state in LiveData and fills it from
 * StoreDetailApi callbacks through postValue. getFrontStoreLocation reads cityId to pick cityName
 * from the returned cities, so cityId must be set first. The brand and store-list requests each
 * write only their own LiveData. No method here writes commonSearchList, zoneId, zoneName or
 * brandTypes.
 */
package com.renmera.storedetail.storelist.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.storedetail.api.StoreDetailApi
import com.renmera.storedetail.bean.ApplyStoreResponse
import com.renmera.storedetail.bean.BrandBean
import com.renmera.storedetail.bean.CityBrandResult
import com.renmera.storedetail.storelist.result.CityCommonSearchBean
import com.renmera.storedetail.storelist.result.StoreListResult
import okhttp3.Request

class StoreMapFragmentVM: ViewModel() {
    val cityName = MutableLiveData<String>() // 城市名称
    /**
     * cityId is only read here, as the key for matching a city name in getFrontStoreLocation.
     */
    val cityId = MutableLiveData<String>() // 城市ID

    val zoneId = MutableLiveData<String>() // 行政区ID
    val zoneName = MutableLiveData<String>() // 行政区名称

    val cityList = MutableLiveData<List<ApplyStoreResponse.DataBean>>() // 城市列表

    val brandList = MutableLiveData<List<BrandBean>>() // 品牌列表

    val storeListResult = MutableLiveData<StoreListResult>() // 场馆列表

    val brandTypes = MutableLiveData<String>() // 品牌类型

    val commonSearchList = MutableLiveData<List<CityCommonSearchBean.Data.CommonSearchBean>>() // 常用搜索标签列表

    /**
     * 获取门店位置信息
     */
    fun getFrontStoreLocation() {
        StoreDetailApi.getFrontStoreLocation(object : ApiCallback<String>() {
            override fun onSuccess(response: String) {
                // A null or empty body returns at once and leaves cityList and cityName unchanged.
                if (TextUtils.isEmpty(response)) return
                try {
                    val result = Gson().fromJson<ApplyStoreResponse>(response, ApplyStoreResponse::class.java)
                    if (result != null) {
                        result.data?.let { list ->
                            cityList.postValue(list)
                            for (bean in list) {
                                // The comparison uses cityId.value at the moment the callback
                                // runs. With several matches, the last posted name is the one
                                // likely delivered.
                                if (bean.cityId == cityId.value) {
                                    cityName.postValue(bean.cityName)
                                }
                            }
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
            }

            // Neither error nor failure posts a value, so observers keep their previous city data.
            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }

            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>, request: Request) {
                super.onFailure(apiRequest, callback, request)
            }
        })
    }

    /**
     * 获取城市下品牌列表
     * cityId    String 城市ID
     */
    fun getBrandList(cityId: String) {
        StoreDetailApi.getCityBrandList(cityId, false, object : ApiCallback<CityBrandResult>() {

            override fun onSuccess(result: CityBrandResult?) {
                val list = arrayListOf<BrandBean>()
                // A "全部品牌" entry is added first only when data is non-empty. For example, 2 brands
                // become 3 items, and null data posts an empty list.
                if (result?.data?.isNotEmpty() == true) {
                    list.add(BrandBean("", "全部品牌", "", ""))
                    list.addAll(result.data)
                }
                brandList.postValue(list)
            }

            // An error leaves brandList unchanged.
            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }
        })
    }

    /**
     * 前台根据地址获取场馆列表
     * cityId    String 城市ID
     * zoneId    String 商圈ID
     * page    int 页码
     * brandTypes    String 品牌类型
     * commonSearchTagCode    String 门店tag/标签 短名code
     */
    fun searchFrontStoreList(cityId: String, zoneId: String, page: Int, brandTypes: String = "", commonSearchTagCode: String = "", excludeFictionStore: Boolean) {
        // The request always asks for up to 999 stores, so page 1 alone can return a large set.
        StoreDetailApi.searchFrontStoreList(cityId, zoneId, page, 999, "", commonSearchTagCode, brandTypes, false, excludeFictionStore,
            object : ApiCallback<StoreListResult>() {
                override fun onSuccess(response: StoreListResult?) {
                    storeListResult.postValue(response)
                }

                // An error posts null into storeListResult. A failure is not handled in this
                // callback and posts nothing.
                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    storeListResult.postValue(null)
                }
            })
    }
}
