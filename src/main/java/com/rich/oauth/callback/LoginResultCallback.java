package com.rich.oauth.callback;

/**
 * Caller-facing login events; serviceType uses the same numbering as getOperatorName.
 */
public interface LoginResultCallback {
    /**
     * 登陆成功返回回调
     * @param result  返回3网加密串
     * @param serviceType 启动授权页的运营服务类型
     */
    void onSuccessResult(String result, int serviceType);

    /**
     * 登陆失败返回回调
     * @param result  返回3网加密串
     * @param serviceType 启动授权页的运营服务类型
     */
    void onFailureResult(String result, int serviceType);

    /**
     * 切换其他登陆方式的方法监听，此时需要立刻退出授权页
     * @param serviceType 启动授权页的运营服务类型
     */
    void onOtherLoginWayResult(int serviceType);

    /**
     * 预登陆成功后返回回调
     * @param result  返回3网加密串
     * @param serviceType 启动授权页的运营服务类型
     */
    void onPreLoginSuccessResult( String result, int serviceType);

    /**
     * 预登陆失败后返回回调
     * @param result  返回3网加密串
     * @param serviceType 启动授权页的运营服务类型
     */
    void onPreLoginFailuresResult(String result, int serviceType);

    /**
     * 红名返回号码认证成功的结果
     * @param result  返回号码三网加密串
     * @param serviceType 启动授权页的运营服务类型
     */
    void onGetAccessCodeSuccessResult(String result, int serviceType);

    /**
     * 红名返回授权登录的失败回调
     * @param result  登录失败回调
     * @param serviceType 启动授权页的运营服务类型
     */
    void onGetAccessCodeFailureResult(String result, int serviceType);

}
