/*
 * Wraps a view interface in a JDK dynamic proxy that holds the real view only through a weak
 * reference. bind stores that reference and returns the proxy. Every later call goes through
 * invoke, which returns null instead of forwarding when the view has been collected or is a
 * finishing Activity.
 */
package com.renmera.fitness.main.userlevel.mvp.proxy;

import android.app.Activity;

import com.renmera.sdk.common.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class ViewProxyHandler<T extends MvpView> implements InvocationHandler {
    static final String TAG = "ViewProxy";
    private WeakReference<T> mView;

    public T bind(T view, final Class<T> viewClass) {

        if (view == null || viewClass == null) {
            throw new NullPointerException("Proxy class is NULL, vmProxy is NULL!");
        }

        mView = new WeakReference<T>(view);

        return (T) Proxy.newProxyInstance(viewClass.getClassLoader(), new Class[]{viewClass}, this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // 视图已回收时不再转发调用
        if (mView == null || mView.get() == null) return null;

        if (mView.get() instanceof Activity) {
            Activity activity = (Activity) mView.get();
            if (activity.isFinishing()) {
                LogUtils.e(TAG, "activity.isFinishing()");
                return null;
            }
            LogUtils.e(TAG, "正常的Aop的调用,invokeMethod");
            return invokeMethod(mView.get(), method, args);
        } else {
            return invokeMethod(mView.get(), method, args);
        }
    }

    /**
     * Exceptions from the reflective call, including ones thrown inside the view method, are
     * printed and turned into a null result instead of reaching the caller.
     */
    private Object invokeMethod(Object view, Method method, Object[] args) {
        if (view == null || method == null) {
            return null;
        }
        try {
            return method.invoke(view, args);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
