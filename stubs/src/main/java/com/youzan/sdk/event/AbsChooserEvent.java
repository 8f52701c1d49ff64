/* Stand-in for the Youzan shop SDK (com.youzan.sdk, served only from Youzan's own repository): the shop web container, not rebuilt; */
/* the page asks to pick a file. */
package com.youzan.sdk.event;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

public abstract class AbsChooserEvent implements Event {
    public abstract void call(View view, Intent data, int requestCode) throws ActivityNotFoundException;
}
