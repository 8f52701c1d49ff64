/*
 * Single-method callback that hands back one result of type T.
 */
package com.renmera.share.bean;

public interface CallBack<T> {

    void result(T t);

}
