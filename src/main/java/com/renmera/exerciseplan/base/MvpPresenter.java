/*
 * Presenter base that holds its view only through weak references. attachView also wraps the view
 * in a dynamic proxy. Calls made through getProxyView reach the view only while that view object
 * is still reachable and is an Activity that is not finishing; otherwise they are logged and
 * return null. detachView clears the reference, after which isViewAttached is false.
 */
package com.renmera.exerciseplan.base;

import android.app.Activity;

import com.renmera.sdk.common.utils.LogUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public abstract class MvpPresenter<V> {
    protected Reference<V> mViewRef;
    private V mProxyView;

    public void attachView(V view) {
        mViewRef = new WeakReference<V>(view);
        // The proxy implements only the interfaces declared directly by the view's own class, so
        // the view contract V should be among them.
        mProxyView = (V) Proxy.newProxyInstance(view.getClass().getClassLoader(),
                view.getClass().getInterfaces(), new ViewInvocationHandler(view));

    }

    /**
     * Call only while attached: before attachView and after detachView, mViewRef is null.
     */
    protected V getView() {
        return mViewRef.get();
    }

    protected V getProxyView() {
        return mProxyView;
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    // 仅当view是未关闭的Activity时才转发方法调用
    private class ViewInvocationHandler implements InvocationHandler {

        /**
         * A weak reference, like mViewRef, so the handler does not keep the view in memory.
         */
        private Reference<V> mvpView;

        ViewInvocationHandler(V mvpView) {
            this.mvpView = new WeakReference<V>(mvpView);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // A view that is not an Activity takes the same path as a cleared reference, so its
            // methods are never run through the proxy.
            V mvpView = this.mvpView.get();
            if (mvpView != null && mvpView instanceof Activity) {
                if (((Activity) mvpView).isFinishing()) {
                    LogUtils.d("BasePresenter", ((Activity) mvpView).getClass().getSimpleName() + "关闭了，不需要执行渲染UI的方法");
                } else {
                    LogUtils.d("BasePresenter", "执行方法" + method.getName());
                    return method.invoke(mvpView, args);
                }
            } else {
                LogUtils.d("BasePresenter", "view为空了，不执行方法");
            }
            return null;
        }
    }
}
