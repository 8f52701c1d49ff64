// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, a video player library no registry serves here).
// Only the members the app calls. No video is decoded or drawn: the players keep their source, state and
// settings and show their own layout; the manager plays nothing.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/** The shared player manager. */
public class GSYVideoManager implements GSYVideoViewBridge {
    private static GSYVideoManager instance;
    private Context context;
    private boolean rawPlay;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Lets players take android.resource:// (raw resource) sources. */
    public void enableRawPlay(Context context) {
        this.context = context.getApplicationContext();
        rawPlay = true;
    }

    public boolean isRawPlay() {
        return rawPlay;
    }
}
