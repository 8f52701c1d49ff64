/*
 * Holds the parsed shape of a home-screen response: an envelope with status fields and a Data
 * payload that groups one advertise block, a list of skin settings and a list of exhibition
 * sections, each nesting its own entries. Every class here implements Serializable so the whole
 * graph can be written as one value, which holds only while every value it carries is serializable
 * too.
 */
package com.renmera.fitness.main.home5.bean.response

import java.io.Serializable

/**
 * Every parameter defaults to null, so an instance can be created with no arguments and filled in
 * later.
 */
data class HomeKingKingBoxBean(
        var act: Int? = null,
        var code: Int? = null,
        var data: Data? = null,
        var msg: Any? = null,
        var page: Any? = null
) : Serializable {

    companion object {

        private var HOME_KING_KING_BOX = "HomeKingKingBox"

        /**
         * Exposes the private name string; callers read it only through this getter.
         */
        fun getHOME_KING_KING_BOX() = HOME_KING_KING_BOX

    }

    /**
     * Any of the three groups may be null, so readers must check each before use.
     */
    data class Data(
            var advertiseInfo: AdvertiseInfo?,
            var clientSkinInfo: List<ClientSkinInfo>?,
            var exhibitionInfo: List<ExhibitionInfo>?
    ) : Serializable

    data class AdvertiseInfo(
            //广告模板
            var advertiseBoxId: String?,
            var boxTemplateId: Any?,
            //模版站位
            var boxTemplatePlaceNum: String?,
            var intro: Any?,
            //动态广告数据
            var list: List<AdvertiseBean>?,
            var name: String?,
            var type: String?
    ) : Serializable

    data class ClientSkinInfo(
            //背景色
            var bgColor: String?,
            var enable: Boolean?,
            //模版站位 展示 图片 跳转链接
            var placeList: List<Place>?,
            //场景
            var sceneCode: String?,
            //文字色
            var textColor: String?
    ) : Serializable

    data class Place(
            var imgUrl: String?,
            var jumpUrl: String?,
            var placeCode: String?
    ) : Serializable

    data class AdvertiseBean(
            var id: String?,
            //广告坑位ID
            var advertisePlaceId: String?,
            //广告名称
            var name: String?,
            //广告副标题
            var subhead: String?,
            //图片
            var pictureUrl: String?,
            //链接
            var linkUrl: String?
    ) : Serializable

    data class ExhibitionInfo(
            var id: String?,
            var name: String?,
            var code: String?,
            var sceneId: String?,
            var introduce: String?,
            var positionList: List<PositionListBean>?
    ) : Serializable

    /**
     * Flags such as isRecommend and isRedHot are strings, not booleans, so each reader decides how
     * to compare them.
     */
    data class PositionListBean(
            var id: String?,
            var code: String?,
            var configId: String?,
            var name: String?,
            var introduce: String?,
            var picUrl: String?,
            var linkUrl: String?,
            //是否显示推荐
            var isRecommend: String?,
            //推荐文本
            var recommendText: String?,
            //是否显示 更新红点
            var isRedHot: String?,
            var isRepeatRemind: String?,
            //消息提醒
            var remindType: Int?,
            var sortNum: Int?,
            //消息提醒时间
            var remindTimeArray: List<String>?
    ) : Serializable {
        /**
         * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
         * toString and copy; a copied bean starts again at false.
         */
        var canShowRedOrRecommend: Boolean = false
    }

}
