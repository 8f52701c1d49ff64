/*
 * Holds the string names shared by the home page modules. These are lazily built module
 * identifiers, constant keys for the DSL data, the response data and the click payload fields, and
 * a fallback H5 address.
 */
package com.renmera.fitness.main.home5.constants

import com.common.business.config.HostConfig

object HomeModuleNames {
    /**
     * 首页顶部栏
     */
    val TOPBAR by lazy { "TopBar" }

    /**
     * Feed流的模块
     */
    val FEEDFLOW by lazy { "FeedFlow" }

    /**
     * 首页DSL渲染的模块
     */
    val DSLRENDER by lazy { "DslRender" }

    val KINGKINGBOX by lazy { "KingKingBox" }

    /**
     * 消息弹窗
     */
    val MESSAGEBOX by lazy { "MessageBox" }

    /**
     * 课程动态
     */
    val COURSEDYNAMIC by lazy { "CourseDynamics" }

    /**
     * 兴趣反馈
     */
    val INTEREST_FEEDBACK by lazy { "InterestFeedback" }

    /**
     * dsl数据的key名称
     */
    const val dslDataName = "dslModel"

    /**
     * 点击数据
     */
    const val CLICKDATA = "click-data"

    /**
     * 点击后跳转的url
     */
    const val CLICKURL = "click-url"

    /**
     * 响应数据的key名称
     */
    const val responseDataName = "data"

    /**
     * 点击数据里的properties字段
     */
    const val CLICK_PROPERTIES = "properties"

    /**
     * 点击数据里的事件名称
     */
    const val CLICK_EVENT_NAME = "event_name"


    /**
     * Built once when the object is first initialised, from HOST_H5 as it reads at that moment, so
     * a later host change is not reflected.
     */
    val HOMEPAGE_DOWN_GRADE_URL = HostConfig.HOST_H5 + "/mobile/"


}
