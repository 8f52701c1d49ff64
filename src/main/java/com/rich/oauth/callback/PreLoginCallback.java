/*
 * Signals pre-login completion: no data on success, a result string on failure.
 */
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String result);
}
