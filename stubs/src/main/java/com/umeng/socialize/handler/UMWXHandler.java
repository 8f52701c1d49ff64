/*
 * Stand-in for Umeng share's WeChat handler (com.umeng.socialize.handler.UMWXHandler, not served by
 * any registry here). On a device it sends shares through the WeChat SDK and turns WeChat's answer
 * into the share listener's result. The share stand-in hands shares to WeChat with ACTION_SEND, which
 * gives no answer, so the answers handed to it here belong to no share of its own and are dropped.
 */
package com.umeng.socialize.handler;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class UMWXHandler {

    private final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
        }
    };

    public IWXAPIEventHandler getWXEventHandler() {
        return eventHandler;
    }
}
