/* Stand-in for the Youzan shop SDK (com.youzan.sdk, served only from Youzan's own repository): the shop web container, not rebuilt; */
/* the page asks for the user's login. */
package com.youzan.sdk.event;

import android.view.View;

public abstract class AbsAuthEvent implements Event {
    public abstract void call(View view, boolean needLogin);
}
