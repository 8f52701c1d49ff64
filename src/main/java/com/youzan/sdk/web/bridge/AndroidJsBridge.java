package com.youzan.sdk.web.bridge;

/**
 * JS interface collection
 */
public final class AndroidJsBridge extends BaseJsBridge {
    /**
     * These are the three names WebViewBridge still treats as consumed when no handler is
     * registered for them.
     */
    @Override
    protected void registerHandlers() {
        // mark web ready
        register("webReady");

        // for "returnShareData"
        register("returnShareData");

        // for "getUserInfo"
        register("getUserInfo");
    }

    @Override
    protected String getBridgeName() {
        return "androidJS";
    }
}
