/*
 * Collects storage keys for tokens, field names read from error responses, jump flags and
 * timeouts. KEY_SP_RESULT_MESSAGE and KEY_SP_RESULT_MESSAGE1 name two alternative message fields,
 * "msg" and "errorMessage". KEY_SP_TOKEN_JAVA gives "ticket" alongside "token".
 */
package com.renmera.net.api;

/**
 * @ 类说明: 网络库相关常量
 */
public class NetConfig {

    /**
     * 会话token的存储key
     */
    public static final String KEY_SP_TOKEN = "token";

    /**
     * sso会话身份标识
     */
    public static final String KEY_SP_SSO_TOKEN = "sso_token";
    //返回错误的响应码
    public static final String KEY_SP_RESULT_CODE = "code";
    //返回错误的响应类型
    public static final String KEY_SP_RESULT_ACTION = "act";
    //返回错误的业务数据
    public static final String KEY_SP_DATA = "data";
    //返回错误的更新标签
    public static final String KEY_SP_RESULT_ISMANDATORYUPDATE = "isMandatoryUpdate";
    //返回错误的服务器提示语
    public static final String KEY_SP_RESULT_MESSAGE = "msg";
    //返回错误的服务器提示语
    public static final String KEY_SP_RESULT_MESSAGE1 = "errorMessage";
    //兼容java接口
    public static final String KEY_SP_TOKEN_JAVA = "ticket";
    //登录token
    public static final String KEY_SP_LOGIN_TOKEN = "login_token";

    //是否要走跳转
    public static final int JUMP_WEB = 2;
    /**
     * The flags are distinct ints. Only 1 versus 2 distinguishes them.
     */
    public static final int NOT_JUMP = 1;

    //默认网络请求超时
    public static final int HTTP_TIME_OUT = 30;

    //此超时是要大于默认超时的
    public static final int HTTP_READ_TIME_OUT = 40;

    //写的超时
    public static final int HTTP_WRITE_TIME_OUT = 40;

}
