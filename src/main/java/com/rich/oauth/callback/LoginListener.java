package com.rich.oauth.callback;

/**
 * Carrier SDK events that RichAuthManager implements; serviceType follows getOperatorName, so 2
 * means mobile.
 */
public interface LoginListener {
    /**
     * 登陆成功返回回调
     *
     * @param result      返回3网加密串
     * @param serviceType 启动授权页的运营服务类型
     */
     void onLoginSuccessListener(String result, int serviceType);

     /**
     * 预登陆成功后返回回调
     *
     * @param result      返回3网加密串
     * @param serviceType 启动授权页的运营服务类型
     */
     void onPreLoginSuccessListener(String result, int serviceType);

    /**
     * 预登陆失败后返回回调
     *
     * @param result      返回3网加密串
     * @param serviceType 启动授权页的运营服务类型
     */
    void onPreLoginFailureListener(String result, int serviceType);

    /**
     * 登陆失败返回回调
     *
     * @param result      返回3网加密串
     * @param serviceType 启动授权页的运营服务类型
     */
     void onLoginFailureListener(String result, int serviceType);

     /**
     * 切换其他登陆方式监听
     *
     * @param serviceType 启动授权页的运营服务类型
     */
     void onLoginOtherWayListener(int serviceType);

     /**
     * 红名返回号码认证成功的结果
     *
     * @param result      返回号码三网加密串
     * @param serviceType 启动授权页的运营服务类型
     */
     void onAccesscodeSuccessListener(String result, int serviceType);

     /**
     * 红名返回授权登录的失败回调
     *
     * @param result      登录失败回调
     * @param serviceType 启动授权页的运营服务类型
     */
     void onAccesscodeFailureListener(String result, int serviceType);
}
