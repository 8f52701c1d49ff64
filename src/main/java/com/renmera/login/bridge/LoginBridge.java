/*
 * Exposes login to a script bridge under the module "Login". checkSession replies at once with the
 * current login state. login stores the caller's callback and params, subscribes to the event bus
 * and routes to the login page. When a UserInfoEvent arrives, the class reports success, routes to
 * nextPageUrl if one was given, and unsubscribes.
 */
package com.renmera.login.bridge;

import android.text.TextUtils;

import com.common.business.model.UserEvents;
import com.common.business.manager.UserInfoManager;
import com.common.business.router.UrlRouter;
import com.lanvivia.renmera_bridge.BridgeCallback;
import com.lanvivia.renmera_bridge.BridgeMethod;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.storage.AppManager;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginBridge {
    /**
     * These hold the latest login request until the event arrives; a second login call overwrites
     * them.
     */
    private JSONObject loginParams;
    private BridgeCallback loginCallBack;

    public LoginBridge() {
    }

    @BridgeMethod(module = "Login", callback = "isLogin")
    public void checkSession(JSONObject params, BridgeCallback callback) {
        try {
            JSONObject returnParams = new JSONObject();
            returnParams.put("isLogin", UserInfoManager.isLogin());
            callback.onSuccess(returnParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @BridgeMethod(module = "Login", params = "nextPageUrl", callback = "isLogin")
    public void login(JSONObject params, BridgeCallback callback) {
        EventBusManager.getInstance().register(this);
        loginCallBack = callback;
        loginParams = params;
        new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router("/login/login");
    }

    @Subscribe
    public void onEvent(Object event) {
        // Other event types are ignored, and the subscription stays active.
        if (event instanceof UserEvents.UserInfoEvent) {
            if (loginCallBack != null) {
                try {
                    JSONObject returnParams = new JSONObject();
                    returnParams.put("isLogin", true);
                    loginCallBack.onSuccess(returnParams);
                    if (loginParams != null) {
                        // A missing or empty nextPageUrl leaves the user wherever login finished.
                        String nextPage = loginParams.optString("nextPageUrl", "");
                        if (!TextUtils.isEmpty(nextPage)) {
                            new UrlRouter(AppManager.getAppManager().getTopActiveActivity()).router(nextPage);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even when the reply or the routing threw, because the catch above
                // absorbs the exception.
                EventBusManager.getInstance().unregister(this);
            }
        }
    }

}
