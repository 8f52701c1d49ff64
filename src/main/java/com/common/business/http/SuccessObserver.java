/*
 * RxJava observer base that forwards each item to onSuccess and ignores errors and completion
 * unless a subclass overrides them.
 */
package com.common.business.http;

import io.reactivex.observers.DisposableObserver;

/**
 * SuccessObserver
 * 只处理成功时，减少处理成功时的额外书写代码
 */
public abstract class SuccessObserver<T> extends DisposableObserver<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Final so subclasses handle items only through onSuccess.
     */
    @Override
    public final void onNext(T t) {
        onSuccess(t);
    }

    protected abstract void onSuccess(T t);
}
