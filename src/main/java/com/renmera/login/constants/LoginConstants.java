/*
 * Login and register result tags, an SDK auth flag and codes for unbinding WeChat or Alipay.
 */
package com.renmera.login.constants;

public interface LoginConstants {
    String REGISTER_SUCCEED = "register_success";
    String LOGIN_SUCCEED = "login_success";

    //sdk 方式
    int SDK_OAUTH_FLAG = 1;
    int unBindWeChat = 1;
    int unBindAliPay = 2;


}
