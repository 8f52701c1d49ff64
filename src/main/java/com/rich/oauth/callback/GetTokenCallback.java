/*
 * Receives a token request outcome as a result string, on failure or on success.
 */
package com.rich.oauth.callback;

public interface GetTokenCallback {
    void getTokenFailure(String result);

    void getTokenSuccess(String result);
}
