/*
 * Exposes bridge methods under the "PlatformRouter" module. Each one reads a "url" parameter,
 * routes it through UrlRouter on the topmost active activity, and reports success to the caller.
 * The two methods behave the same; Router is marked deprecated and goToRouter is the other entry
 * point.
 */
package com.common.business.bridge;

import com.common.business.router.UrlRouter;
import com.lanvivia.renmera_bridge.ActivityResultHandler;
import com.lanvivia.renmera_bridge.BridgeCallback;
import com.lanvivia.renmera_bridge.BridgeMethod;
import com.renmera.sdk.common.storage.AppManager;

import org.json.JSONObject;

public class PlatformRouterBridge extends ActivityResultHandler {

    @BridgeMethod(
            module = "PlatformRouter",
            params = {"url"}
    )
    @Deprecated
    public void Router(JSONObject jsonObject, BridgeCallback bridgeCallback) {
        // optString returns an empty string when "url" is absent.
        String url = jsonObject.optString("url");
        new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(url);
        // Success is reported as soon as router() returns, whatever the routing did.
        bridgeCallback.onSuccess(true);
    }

    @BridgeMethod(
            module = "PlatformRouter",
            params = {"url"}
    )
    public void goToRouter(JSONObject jsonObject, BridgeCallback bridgeCallback) {
        String url = jsonObject.optString("url");
        new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(url);
        bridgeCallback.onSuccess(true);
    }


}
