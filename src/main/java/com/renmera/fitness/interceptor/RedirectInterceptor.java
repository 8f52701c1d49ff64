/*
 * Asks a helper whether the current route may go on and maps that boolean onto the ARouter
 * callback. ExercisePlanInterceptorHelper.dealRouter receives the postcard and returns true to
 * continue or false to stop. init keeps the context in mContext, though process does not read it.
 */
package com.renmera.fitness.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.renmera.fitness.interceptor.exerciseplan.ExercisePlanInterceptorHelper;
import com.renmera.sdk.common.utils.LogUtils;

/**
 * 重定向拦截器
 * 重定向处理返回true表示通过，false表示不通过
 */
@Interceptor(priority = 3, name = "重定向拦截器")
public class RedirectInterceptor implements IInterceptor {

    public static final String TAG = "RedirectInterceptor";

    public Context mContext = null;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        // 是否还需要继续路由: local to this call, so it holds only the current route's result.
        boolean needContinue = ExercisePlanInterceptorHelper.dealRouter(postcard);

        LogUtils.e(TAG, " ============ 进行了拦截处理！没拦截到");
        // Exactly one callback is made per route: onContinue when the helper returns true, and
        // onInterrupt with a HandlerException when it returns false.
        if (needContinue) {
            callback.onContinue(postcard);
        } else {
            try {
                callback.onInterrupt(new HandlerException("The interceptor processing timed out."));
                LogUtils.d("AAAAAAAAAAA", "The interceptor processing timed out,RedirectInterceptor拦截器问题");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
        LogUtils.e(TAG, "============rpc中的 " + TAG + " 拦截器初始化了");
    }
}
