/*
 * ARouter provider registered at "/login/alipayAuth" that implements IAlipayAuthProvider; init
 * does nothing, and alipayAuth passes its arguments straight to AliPayAuthHelper.
 */
package com.renmera.login.utils;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;

import com.common.business.businessrouter.IAlipayAuthProvider;

@Route(path = "/login/alipayAuth")
public class AliPayAuthProvider implements IAlipayAuthProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void alipayAuth(Activity activity, Object callback) {
        AliPayAuthHelper.aliPayAuth(activity, callback);
    }
}
