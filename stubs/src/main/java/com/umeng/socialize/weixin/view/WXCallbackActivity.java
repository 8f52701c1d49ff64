/*
 * Stand-in for Umeng share's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity,
 * not served by any registry here). WeChat starts the app's <package>.wxapi.WXEntryActivity, which
 * extends it, with the answer to a request; the app's subclass reads it with the WeChat SDK. Umeng's
 * own WeChat share handler is not rebuilt (the share stand-in hands shares to WeChat with ACTION_SEND
 * and gets no answer): mWxHandler drops the answers handed to it, and a request or answer the
 * subclass leaves to this class closes the screen.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.handler.UMWXHandler;

public abstract class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    protected UMWXHandler mWxHandler = new UMWXHandler();

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
