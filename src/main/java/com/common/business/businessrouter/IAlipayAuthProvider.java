/*
 * ARouter service contract for starting Alipay authorization from an Activity, with the auth input
 * passed as an untyped Object that implementations interpret.
 */
package com.common.business.businessrouter;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAlipayAuthProvider extends IProvider {

    void alipayAuth(Activity activity, Object info);
}
