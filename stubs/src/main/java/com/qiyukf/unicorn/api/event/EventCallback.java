/*
 * Stand-in for the Qiyu customer service SDK's event callback (not served by any registry here): a
 * handler of an SDK event lets the SDK go on with it, or stops it.
 */
package com.qiyukf.unicorn.api.event;

public interface EventCallback<T> {

    void onProcessEventSuccess(T entry);

    void onInterceptEvent();
}
