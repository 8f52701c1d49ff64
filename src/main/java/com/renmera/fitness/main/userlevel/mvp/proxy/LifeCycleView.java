/*
 * View contract that receives each OkHttp call and reports server reachability or error.
 */
package com.renmera.fitness.main.userlevel.mvp.proxy;

import okhttp3.Call;

/**
 * 定义了网络请求同步生命周期的接口
 */
public interface LifeCycleView extends MvpView {

    // okhttp 当前调用
    void synchronizeLifeCycle(Call okHttpCall);

    void showServerReachable();

    void showServerError();
}
