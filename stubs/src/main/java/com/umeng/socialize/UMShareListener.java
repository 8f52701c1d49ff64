/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here). The
 * share service is not rebuilt: a share is handed to the platform's app on this device with
 * Android's ACTION_SEND intent. Only the members the app calls.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
