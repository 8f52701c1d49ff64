/*
 * Describes a store-detail response as nested data classes with no logic of their own. The outer
 * class wraps one Data payload with a status code and a message, and Data refers to the nested
 * classes for scores, images, menus and equipment. Nearly every property is a nullable var, so
 * readers must handle null.
 */
package com.renmera.storedetail.bean

/**
 * page is typed Any?, so callers must check its type before using it.
 */
data class StoreDetailBean2(
    var act: Int?,
    var code: Int?,
    var data: Data?,
    var msg: String?,
    var page: Any?
) {

    /**
     * adminId, serviceId, isChosen and isPatronize are Any?, so they need a type check before use.
     * equipmentList, serviceTime and operationTags may be null and may also hold null elements.
     */
    data class Data(
        var activeList: Any?,
        var activeStatus: Int?,
        var addr: String?,
        var adminAvatar: String?,
        var adminGender: Int?,
        var adminId: Any?,
        var adminName: String?,
        var adminPhone: String?,
        var adminWeChat: String?,
        var announcementMtime: Long?,
        var appraiseStaticsVO: AppraiseStaticsVO?,
        var brandIcon: String?,
        var brandOperateUrl: String?,
        var brandType: Int?,
        var distanceText: String?,
        var equipmentCount: Int?,
        var equipmentList: List<EquipmentListBean?>?,
        var freeParking: Int?,
        var groundCount: Int?,
        var hasCertUrl : Boolean?,
        var certUrl: String?,
        var helperUserId: Int?,
        var imgFace: String?,
        var imgGuide: List<ImgGuide>?,
        var imgList: ArrayList<Img>?,
        var isAllDayService: Int?,
        var isChosen: Any?,
        var isCollection: Int?,
        var isPatronize: Any?,
        var lat: String?,
        var lng: String?,
        var menuDtoList: ArrayList<MenuDto>?,
        var nextGroupId: String?,
        var note: String?,
        var parkingLocation: String?,
        var regionCityId: Int?,
        var regionCityName: String?,
        var regionZoneId: Int?,
        var regionZoneName: String?,
        var serverTime: Long?,
        var serviceId: Any?,
        var serviceTime: List<String?>?,
        var storeArea: Int?,
        var storeId: Int?,
        var storeName: String?,
        var tagName: String?,
        var title: String?,
        var preSaleStatusIcon: String?,
        val trailOperationTagIcon: String?,
        var operationTags: ArrayList<OperationTagDTO?>?,
        var storeAttributes: ArrayList<String>?,
        var businessCategories: ArrayList<String>?,
        var storeOperationTags: ArrayList<OperationTagBean>?
    )

    /**
     *  运营标签
     */
    data class OperationTagDTO(
            var icon: String, var height:String , var width:String
    )

    /**
     * A missing score stays null rather than zero, so averaging code must skip it.
     */
    data class AppraiseStaticsVO(
        var environmentScore: Double?,
        var faciltyScore: Double?,
        var num: Int?,
        var serviceScore: Double?,
        var showFlag: Boolean?,
        var totalScore: Double?
    )

    data class ImgGuide(
        var imgType: Int?,
        var imgUrl: String?,
        var typeName: String?
    )

    /**
     * Img has the same fields as ImgGuide but is a separate type, so one cannot stand in for the
     * other.
     */
    data class Img(
        var imgType: Int?,
        var imgUrl: String?,
        var typeName: String?
    )

    data class MenuDto(
        var id: Int?,
        var name: String?,
        var tag: Any?
    )

    /**
     * num is a String, so counting needs a conversion first.
     */
    data class EquipmentListBean(
        var storeId: Any?,
        var equipmentName: String?,
        var num: String?
    )

}
