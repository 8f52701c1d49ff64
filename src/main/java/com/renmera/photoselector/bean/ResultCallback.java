/*
 * Generic single-method callback that hands one result value to its caller.
 */
package com.renmera.photoselector.bean;

public interface ResultCallback<T>{
    void result(T result);
}
