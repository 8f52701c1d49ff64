// Stand-in for the China Mobile one-click sign-in SDK (com.cmic.sso.sdk, a vendor jar no registry serves).
// The carrier service is not rebuilt: no number is fetched and no token is issued.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface LoginPageInListener {
    void onLoginPageInComplete(String resultCode, JSONObject result);
}
