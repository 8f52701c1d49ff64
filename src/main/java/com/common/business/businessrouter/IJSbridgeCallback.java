/*
 * ARouter service that forwards a JS bridge result through callback and exposes a callback object
 * through getCallback.
 */
package com.common.business.businessrouter;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IJSbridgeCallback extends IProvider {

    void callback(Object param);

    Object getCallback();
}
