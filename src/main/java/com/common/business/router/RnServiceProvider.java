/*
 * Abstract ARouter provider whose router(String) does nothing unless overridden.
 */
package com.common.business.router;

import com.alibaba.android.arouter.facade.template.IProvider;

public abstract class RnServiceProvider implements IProvider {
    public void router(String url) {
    }
}
