/*
 * Receives login outcomes: success with result and oid, failure, or a switch to another login way.
 */
package com.rich.oauth.callback;

public interface TokenCallback {
    void onOtherLoginWayResult();

    void onTokenFailureResult(String result);

    void onTokenSuccessResult(String result,String oid);
}
