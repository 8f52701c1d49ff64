/*
 * Lets a bridge method report a success or failure result to its caller.
 */
package com.lanvivia.renmera_bridge;

public interface BridgeCallback {
    void onSuccess(Object object);

    @Deprecated
    void onFail();

    void onFail(Object object);
}
