/* Stand-in for the Youzan shop SDK (com.youzan.sdk, served only from Youzan's own repository): the shop web container, not rebuilt; */
/* the shop login the app fetches and syncs into the container. */
package com.youzan.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class YouzanToken {
    private final String accessToken;
    private final String cookieKey;
    private final String cookieValue;

    public YouzanToken(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("no token");
        }
        accessToken = json.getString("access_token");
        cookieKey = json.optString("cookie_key", null);
        cookieValue = json.optString("cookie_value", null);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    @Override
    public String toString() {
        return "YouzanToken{cookieKey=" + cookieKey + "}";
    }
}
