/*
 * Holds a store-picker screen's state in LiveData and fills it from StoreDetailApi calls. Each
 * fetch method starts one asynchronous request, and its callback writes results with postValue, so
 * the callbacks may run off the main thread. getFrontStoreLocation uses cityId as input: it reads
 * the current cityId to resolve cityName, so cityId should be set before it runs. Results from the
 * other requests each go to their own LiveData: brandList, commonSearchList and storeListResult.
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

class SelectStoreFragmentVM : ViewModel() {

    val cityName = MutableLiveData<String>() // 城市名称
    /**
     * No method here writes cityId; getFrontStoreLocation only reads it to find the matching city
     * name.
     */
    val cityId = MutableLiveData<String>() // 城市ID

    /**
     * No method in this class reads or writes zoneId, zoneName or brandTypes; they hold values for
     * the view only.
     */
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
                // TextUtils.isEmpty also returns true for null, so a null or empty body ends the
                // callback with no update.
                if (TextUtils.isEmpty(response)) return
                try {
                    val result = Gson().fromJson<ApplyStoreResponse>(response, ApplyStoreResponse::class.java)
                    if (result != null) {
                        // A null data field is skipped; otherwise the full list is posted before
                        // the name lookup runs.
                        result.data?.let { list ->
                            cityList.postValue(list)
                            for (bean in list) {
                                // Each bean whose cityId equals cityId.value posts its name. With
                                // several matches, postValue may deliver only the last one. With
                                // no match, cityName keeps its old value.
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

            // Errors and failures only call the base callback and post nothing, so cityList and
            // cityName keep their previous values.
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
                // Null or empty data gives an empty posted list. Otherwise a "全部品牌" entry with
                // empty other fields goes first, so 3 brands from the server become 4 items.
                if (result?.data?.isNotEmpty() == true) {
                    list.add(BrandBean("", "全部品牌", "", ""))
                    list.addAll(result.data)
                }
                brandList.postValue(list)
            }

            // An error posts nothing, so brandList keeps its last value.
            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
            }
        })
    }

    /**
     * 获取城市搜索常用标签列表
     * cityId    String 城市ID
     */
    fun queryCityCommonSearch(cityId: String) {
        StoreDetailApi.queryCityCommonSearch(cityId, object : ApiCallback<CityCommonSearchBean>() {
            override fun onSuccess(response: CityCommonSearchBean?) {
                // 从后台拉取的，如果没有则传递空集合
                commonSearchList.postValue(response?.data?.searchTag ?: arrayListOf())
            }

            // Failure and error both post an empty list, so observers get a non-null list on
            // success, failure and error alike.
            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, httpRequest: Request?) {
                super.onFailure(request, callback, httpRequest)
                commonSearchList.postValue(arrayListOf())
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                commonSearchList.postValue(arrayListOf())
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
        StoreDetailApi.searchFrontStoreList(cityId, zoneId, page, 10, "", commonSearchTagCode, brandTypes, false, excludeFictionStore,
            object : ApiCallback<StoreListResult>() {
                override fun onSuccess(response: StoreListResult?) {
                    // The response is posted as it arrives, and it may be null.
                    storeListResult.postValue(response)
                }

                // An error posts null, so observers of storeListResult must handle null. onFailure
                // is not overridden here, so a failed request posts nothing.
                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    storeListResult.postValue(null)
                }
            })
    }
}
