/* Stand-in for the Youzan shop SDK (com.youzan.sdk, served only from Youzan's own repository): the shop web container, not rebuilt; */
/* what the app asks of the container. */
package com.youzan.sdk.web.plugin;

import com.youzan.sdk.YouzanToken;
import com.youzan.sdk.event.Event;

public interface YouzanClient {
    void subscribe(Event event);

    void sync(YouzanToken token);
}
