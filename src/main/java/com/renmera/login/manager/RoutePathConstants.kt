/*
 * Holds the default route paths that RoutePaths falls back to when no override is set. All are
 * compile-time constants except FEEDBACK, which is built from AppConfig.getH5Host() once, when the
 * companion is first used, so a later host change does not alter it.
 */
package com.renmera.login.manager

import com.common.business.config.AppConfig

interface RoutePathConstants {


    companion object {

        //问题反馈
        val FEEDBACK = AppConfig.getH5Host() + "/mStation/?#/feedback/"

        //账户管理页
        const val ACCOUNT_SETTING = "/login/accountSettings"

        //切换服务地址
        const val CHANGE_HOST = "/app/changeHost"

        /**
         * 抓包
         */
        const val MINE_SETTING_GRAP_INFO = "/app/grapinfo"
        /**
         * 消息推送
         */
        const val PUSH_SETTING = "/platform/push"

        /**
         * 设置系统
         */
        const val SYSTEM_SETTING = "/platform/systemeSttings"

        const val TRACE_MAIN = "/app/traceMain"

        const val UNREGISTER = "/login/unregister"

        /**
         * 抓包
         */
        const val NEW_CAPTURE = "/login/NewCapture"


        const val COMPLETE_INFO = "/login/completeInfo"

        const val MODIFY_PHONE = "/login/ModifyPhone"

        const val FORGET_PWD = "/login/forgetPassword"

        const val SET_PWD = "/login/setPassword"

    }
}
