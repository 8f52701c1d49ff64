/*
 * Lets a host app replace any of the module's route paths. Each getter returns the override when
 * it is set and the matching RoutePathConstants default otherwise.
 */
package com.renmera.login.manager

class RoutePaths {
    /**
     * 问题反馈页路径
     */
    private var feedback: String? = null
    private var changeHost: String? = null

    /**
     * 账号设置页路径
     */
    private var accountSetting: String? = null
    private var traceMain: String? = null


    /**
     * 系统设置页路径
     */
    private var systemSetting: String? = null
    /**
     * 消息设置页路径
     */
    private var messageSetting: String? = null
    /**
     * 个人中心-设置内部抓包页
     */
    private var newCapture: String? = null
    /**
     * 个人中心-设置内部抓包页
     */
    private var grapInfo: String? = null
    /**
     * 注销页
     */
    private var unregister: String? = null

    //忘记密码
    private var forgetPassWord:String?=null

    //修改手机号
    private var modifyPhone:String?=null

    //设置密码
    private var setPassword:String?=null


    /**
     * Replaces every override at once, not only the ones named: any argument left out resets its
     * field to null, so that path returns to its default. For example, a call with only feedback
     * set clears an earlier accountSetting override.
     */
    fun replacePath(feedback: String? = null,
                              accountSetting: String? = null,
                              systemSetting: String? = null,
                              messageSetting: String? = null,
                              grapInfo: String? = null,
                              unregister: String? = null,changeHost: String? = null,traceMain: String? = null
                    ,newCapture: String? = null,forgetPassWord: String? = null,modifyPhone: String? =null,setPassword:String?=null) {
        this.feedback = feedback
        this.accountSetting = accountSetting
        this.systemSetting = systemSetting
        this.messageSetting = messageSetting
        this.grapInfo = grapInfo
        this.changeHost = changeHost
        this.traceMain = traceMain
        this.unregister = unregister
        this.newCapture = newCapture
        this.forgetPassWord = forgetPassWord
        this.modifyPhone = modifyPhone
        this.setPassword = setPassword
    }

    //问题反馈
    fun getFeedbackPath(): String? {
        // Only null falls back to the default, so an empty string is kept as an override. The same
        // holds for every getter below.
        return feedback ?: RoutePathConstants.FEEDBACK
    }

    //账号管理
    fun getAccountSettingPath(): String {
        return accountSetting ?: RoutePathConstants.ACCOUNT_SETTING
    }

    //系统设置
    fun getSystemSettingPath(): String? {
        return systemSetting ?: RoutePathConstants.SYSTEM_SETTING
    }

    //消息设置
    fun getMessageSetting(): String? {
        // The message setting has no same-named constant and defaults to the push setting path.
        return messageSetting ?: RoutePathConstants.PUSH_SETTING
    }


    //个人中心-设置 GrapInfo
    fun getGrapInfo(): String? {
        return grapInfo ?: RoutePathConstants.MINE_SETTING_GRAP_INFO
    }

    //切换host
    fun getChangeHostPath(): String? {
        return changeHost ?: RoutePathConstants.CHANGE_HOST
    }

    fun getTraceMainPath(): String? {
        return traceMain ?: RoutePathConstants.TRACE_MAIN
    }

    //注销页路径
    fun getUnregisterPath(): String {
        return unregister ?: RoutePathConstants.UNREGISTER
    }



    fun getNewCapture():String{
        return newCapture ?: RoutePathConstants.NEW_CAPTURE
    }

    //忘记密码 FORGET_PWD
    fun getForgetPwdPath(): String {
        return forgetPassWord?: RoutePathConstants.FORGET_PWD
    }

    // 修改手机号  MODIFY_PHONE
    fun getModifyPhone(): String {
        return modifyPhone?: RoutePathConstants.MODIFY_PHONE
    }

    //设置密码  SET_PWD
    fun getSetPwdPath(): String {
        return setPassword?: RoutePathConstants.SET_PWD
    }

    /**
     * newInstance returns instance when it is non-null. Otherwise each call builds a new
     * RoutePaths, and overrides set on one object are not seen by the next.
     */
    companion object {
        var instance: RoutePaths? = null

        fun newInstance(): RoutePaths {
            return instance ?: RoutePaths()
        }
    }

}
