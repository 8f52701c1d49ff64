/*
 * Receives the SDK initialization outcome: an InitResult on success or a result string on failure.
 */
package com.rich.oauth.callback;

import rich.InitResult;

public interface InitCallback {
    void initResultSuccess(InitResult info);

    void initFailure(String result);
}
