// Stand-in for the China Mobile one-click sign-in SDK (com.cmic.sso.sdk, a vendor jar no registry serves).
// The carrier service is not rebuilt (see auth.AuthnHelper).
package com.cmic.sso.sdk.auth;

import android.content.Context;

import org.json.JSONObject;

public interface LoginClickListener {
    void onLoginClickStart(Context context, JSONObject json);

    void onLoginClickComplete(Context context, JSONObject json);
}
