/* Stand-in for the Youzan shop SDK (com.youzan.sdk, served only from Youzan's own repository): the shop web container, not rebuilt; */
/* the chrome client the app extends. */
package com.youzan.sdk.web.plugin;

import android.webkit.WebChromeClient;

public class YouzanChromeClient extends WebChromeClient {
}
