/*
 * Base class for request presenters that keeps their OkHttp calls in one array, so a single
 * destroy call cancels them all.
 */
package com.renmera.sns.presenter;

import okhttp3.Call;

public abstract class BaseRequest {

    /**
     * okhttp 多个请求
     */
    protected Call[] calls;

    /**
     * 取消所有请求
     */
    public void destroy(){
        // Skips a null or empty array and null slots, because only requests already started have
        // filled their slots.
        if (calls != null && calls.length != 0){
            for (Call call : calls){
                if (call != null){
                    call.cancel();
                }
            }
        }
    }
}
