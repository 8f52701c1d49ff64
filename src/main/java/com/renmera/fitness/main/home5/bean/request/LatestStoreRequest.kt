package com.renmera.fitness.main.home5.bean.request

/**
 * 门店首页顶部的请求：自选门店、城市和所在位置
 */
class LatestStoreRequest {
    var storeId: String? = null
    var cityId: String? = null
    var lat: String? = null
    var lng: String? = null
}
