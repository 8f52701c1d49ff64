/*
 * Models a feed item's detail response: an outer wrapper holding a status code, an action flag and
 * a Data item, with a nested Goods that may hold one of several recommendable kinds (course, camp,
 * coach, store, market). Data and everything reachable from it implement Serializable, so the item
 * can be serialized whole; the outer DocDetailBean does not. Display text is derived on read:
 * counts become compact strings, and each goods kind builds its distance label through the shared
 * companion formatDistance, which compares against the current city from CityUtils.
 */
package com.renmera.sns.bean

import android.text.TextUtils
import com.common.business.utils.CityUtils
import java.io.Serializable
import java.math.BigDecimal

/**
 * The msg and page fields are typed Any?, so callers must cast or inspect them before use.
 */
data class DocDetailBean(
        var act: Int?,//详情后是否需要操作（获取优惠券）：0.没有动作；1.领取优惠券
        var code: Int?,
        var data: Data?,
        var msg: Any?,
        var page: Any?
) {

    companion object {
        //视频、没有更多数据
        val TYPE_VIDEO = "video"
        /**
         * Marker type for a local end-of-list item rather than server content.
         */
        val TYPE_NO_MORE = "no_more"


        /**
         * Builds the distance label for a goods item. A different city, or an empty or null
         * distance, yields the city name. Otherwise the distance is read as metres and truncated
         * toward zero: "999.9" gives "999m", "1500" gives "1km" (1.5 rounded down), and 25000
         * falls back to the city name.
         */
        fun formatDistance(cityId: String?, cityName: String?, distance: String?): String? {
            try {
                // A null cityId never equals the string from CityUtils, so it returns cityName.
                if (cityId != CityUtils.getCityId().toString()) return cityName
                if (TextUtils.isEmpty(distance)) return cityName
                // The isEmpty check above has already ruled out null here.
                val dis = distance!!.toDouble()
                return when {
                    dis < 1000 -> "${BigDecimal(dis).setScale(0, BigDecimal.ROUND_DOWN)}" + "m"
                    dis < 20000 -> "${BigDecimal(dis / 1000).setScale(0, BigDecimal.ROUND_DOWN)}" + "km"
                    else -> cityName
                }
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            // Reached only after a NumberFormatException, because every branch inside the try
            // returns.
            return ""
        }

    }

    /**
     * Many counters default to 0 and most strings to null, so partially filled JSON still yields a
     * usable object.
     */
    data class Data(
            var localViewType: String? = TYPE_VIDEO,//本地type
            var authorAvatar: String? = null,//作者头像
            var authorId: String? = null,//作者ID
            var authorName: String? = null,//作者用户名
            var publishTime: String? = null,//发布时间（会自己转化）
            var publishTimeStamp: Long? = null,//发布时间戳
            var commentCnt: Int = 0,//评论数
            var content: String? = null,//@ 作者 内容描述
            var docId: String? = null,//动态ID
            var goods: Goods? = null,//推荐商品
            var imgUrls: List<String>? = null,//作者上传的图片组
            var isFollow: Int = 0,//关注：0.未关注；1.已关注
            var praiseCnt: Int = 0,//被赞数
            var shareCnt: Int = 0,//被分享数
            var title: String? = null,//标题
            var topics: List<String>? = null,//话题（content 后面的 #）去除#之后的数组
            var userPraise: Boolean = false,//当前用户是否点赞, true已点赞，false非赞
            var videoUrl: String? = null,//视频链接
            var videoWidth: Int = 0,//视频宽
            var videoHeight: Int = 0,//视频高
            var groupId: String? = null, //小组id
            var groupName: String? = null,//小组名称
            var address: String? = null,//地址
            var authorRole: String? = null, //(1、代表老板，2、代表用户视频 , 3为运营视频 )
            var videoDuration: Int = 0, //单位为second
            var sourceType: String? = null//动态来源(soulmate:灵魂约课动态，normal或者没有，正常动态)
    ) : Serializable {

        /**
         * These fields sit outside the constructor, so data-class equals, hashCode, copy and
         * toString ignore them and copy() drops them.
         */
        var requestId: String? = null
        var scm: String? = null
        var spm: String? = null

        var traceName: String? = null
        //是否曝光过
        var hasExposed = false
        //透传数据
        var transData: String? = null

        /**
         * Alias that always returns docId.
         */
        val feedId: String?
            get() {
                return docId
            }

        val praiseCntString: String?
            get() {
                return formatCnt(praiseCnt)
            }

        val shareCntString: String?
            get() {
                return formatCnt(shareCnt)
            }

        val commentCntString: String?
            get() {
                return formatCnt(commentCnt)
            }

        /**
         * Counts below 10000 print as is. Larger ones are divided by 10000, floored to one decimal
         * and suffixed with "w": 12345 gives 1.2345, which becomes "1.2w", and 10000 gives "1.0w".
         * Negative counts fall into the first branch.
         */
        private fun formatCnt(cnt: Int): String {

            return if (cnt < 10000) {
                cnt.toString()
            } else {
                BigDecimal(cnt.toDouble() / 10000).setScale(1, BigDecimal.ROUND_FLOOR).toString() + "w"
            }
        }
    }

    /**
     * At most one of the five kind fields is presumably meant to matter per item. The companion
     * strings are the goodsType values, and each one names one of those fields.
     */
    data class Goods(
            var coach: Coach?,
            var course: Course?,
            var camp: Camp?,
            var store: Store?,
            var market: Market?,
            var goodsType: String?,
            var inRecommendList: Boolean?, //是否在管家推荐表（主要用于防治打点重复）
            var recommendation: String?
    ) : Serializable {
        companion object {
            //团体课
            const val TYPE_GROUP = "course"
            //营
            const val TYPE_CAMP = "camp"
            //私教
            const val TYPE_COACH = "coach"
            const val TYPE_MARKET = "market"
            //门店
            const val TYPE_STORE = "store"
        }
    }

    //团体课
    data class Course(
            var goodsId: String?,
            var goodsName: String?,
            var courseId: String?,//课程的ID
            var courseName: String?,//课程名字
            var courseAppointment: String?,//预约人数
            var coachAvatar: String?, //教练头像
            var coachNickname: String?,//	教练昵称
            var courseBeginTime: String?,//课程开始时间
            var courseEndTime: String?,//课程结束时间
            var distance: String?,
            var cityId: String?,
            var cityName: String?,
            var storeId: String?,//关联门店的ID
            var storeName: String?//关联门店名字
    ) : Serializable {
        /**
         * Passes the course's own city and distance to the companion function.
         */
        fun formatDistance(): String? {
            return formatDistance(cityId, cityName, distance)
        }
    }

    //营
    data class Camp(
            var goodsId: String?,
            var campId: String?,//Goods ID
            var campImg: String?,//Goods Icon
            var campName: String?,//Goods Title
            var coachName: String?,//	教练昵称
            var campTime: String?,//打点，营的活动时间
            var storeId: String?,//	门店ID
            var storeName: String?,//	门店名字
            var distance: String?,//距离 1500
            var cityId: String?,//城市id
            var cityName: String?,//城市名字
            var campUrl: String?//营的跳转地址
    ) : Serializable {
        /**
         * Same rules as the course version, applied to the camp's fields.
         */
        fun formatDistance(): String? {
            return formatDistance(cityId, cityName, distance)
        }
    }

    //私教
    data class Coach(
            var goodsId: String?,
            var goodsName: String?,
            var coachId: String?,//教练ID
            var coachNickName: String?,// 教练昵称
            var coachAvatar: String?, //教练头像
            var teachCourses: String?,//教练教授的课程
            var praiseRate: String?,//好评率
            var goodAt: String?,//Tag 擅长的
            var distance: String?,//距离
            var cityId: String?,//城市id
            var cityName: String?,//城市名字
            var classTypeTags: List<String>?,//课程标签
            var freeAppoint: String?,//1/是空闲/可以预约  私教1对1
            var userCanBuyTrialClass: Boolean?,//是否可以购买试课
            var experiencePrice: String?,// 试听价钱 试课价格
            var lowestPrice: String?,// 最低价格 单位是分
            var unit: String?,//课程单位   私教1对1
            var storeId: String?,//私教的门店ID
            var storeName: String?,//私教门店的名字
            var coachLevelIcon: String?//私教的等级icon地址
    ) : Serializable {
        /**
         * Same rules as the course version, applied to the coach's fields.
         */
        fun formatDistance(): String? {
            return formatDistance(cityId, cityName, distance)
        }
    }

    /**
     * appraiseNum has a default while its neighbours do not, so the default only applies when the
     * constructor is called with named arguments.
     */
    data class Store(
            var goodsId: String?,
            var storeId: String?,//	门店ID
            var brandIcon: String?,//品牌logo
            var storeName: String?,//门店名称
            var storeImg: String?,//环境图片
            var operationTagList: List<OperationTagListBean>?,
            var isOwner: Boolean?,
            var score: String?,
            var appraiseNum: Int = 0,//评论数 213
            var distance: String?,
            var cityId: String?,//城市id
            var cityName: String?,//城市名字
            var address: String?//地址
    ) : Serializable {
        /**
         * Same rules as the course version, applied to the store's fields.
         */
        fun formatDistance(): String? {
            return formatDistance(cityId, cityName, distance)
        }
    }

    /**
     * Width and height arrive as strings, so callers must parse them before sizing the icon.
     */
    data class OperationTagListBean(
            var icon: String?,
            var width: String?,
            var height: String?,
            var type: String?
    ) : Serializable

    /**
     * sellNumber is a non-null Int with no default, so it must be supplied on every construction.
     */
    data class Market(
            var goodsId: String?,
            var marketId: String?,//Goods ID
            var marketName: String?,//Goods Name
            var marketImg: String?,//Goods Icon
            var sellNumber: Int, //卖了多少个
            var price: String?,  //价格
            var description: String?,//描述
            var tagList: List<String>?,//标签
            var marketUrl: String?//跳转地址
    ) : Serializable

}
