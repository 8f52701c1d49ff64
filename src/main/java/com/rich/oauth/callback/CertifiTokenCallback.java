/*
 * Receives a certification token outcome: result and oid on success, a result string on failure.
 */
package com.rich.oauth.callback;

public interface CertifiTokenCallback {
    void onGetCertifiTokenSuccessResult(String result,String oid);
    void  onGetCertifiTokenFailureResult(String result);
}
