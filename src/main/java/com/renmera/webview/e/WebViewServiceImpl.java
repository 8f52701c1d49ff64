/*
 * Exposes two offline-package switches through WebViewService by reading them from the
 * WebViewSwitchManager singleton; init does nothing.
 */
package com.renmera.webview.e;

import android.content.Context;

import com.common.business.provider.WebViewService;
import com.renmera.webview.switches.WebViewSwitchManager;

public class WebViewServiceImpl implements WebViewService {

    @Override
    public void init(Context context) {

    }

    /**
     * Returns the value the switch manager holds at the time of the call.
     */
    @Override
    public boolean getOfflineIncrementalUogradeConfig() {
        return WebViewSwitchManager.INSTANCE.getOfflinePackageIncrementalUpgrade();
    }

    @Override
    public boolean getOffline7zFormatConfig() {
        return WebViewSwitchManager.INSTANCE.getOfflinePackage7zFormat();
    }
}
