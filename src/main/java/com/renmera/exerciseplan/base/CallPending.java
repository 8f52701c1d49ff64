/*
 * Callback that receives an OkHttp Call to hold while it is pending.
 */
package com.renmera.exerciseplan.base;

import okhttp3.Call;

/**
 * 请求挂起接口
 */
public interface CallPending {

    void pendCall(Call call);
}
