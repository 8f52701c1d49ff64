// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, a video player library no registry serves here).
// Only the members the app calls. No video is decoded or drawn: the players keep their source, state and
// settings and show their own layout; the manager plays nothing.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/** The shared player manager. */
public class GSYVideoManager implements GSYVideoViewBridge {
    private static GSYVideoManager instance;
    private Context context;
    private boolean rawPlay;
    private boolean needMute;
    private GSYBaseVideoPlayer listener;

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

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    /** The player that plays through this manager now (set when a player starts). */
    public void setListener(GSYBaseVideoPlayer listener) {
        this.listener = listener;
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    /** The list position of the player that plays now, -22 while none plays. */
    public int getPlayPosition() {
        return listener != null ? listener.getPlayPosition() : -22;
    }

    /** The tag of the player that plays now, empty while none plays. */
    public String getPlayTag() {
        return listener != null ? listener.getPlayTag() : "";
    }

    /** Pauses the player that plays now (a page going to the background). */
    public static void onPause() {
        if (instance().listener != null) {
            instance().listener.onVideoPause();
        }
    }

    public static void onResume() {
        onResume(true);
    }

    /** Resumes the paused player; nothing is decoded here, so seek has no position to go back to. */
    public static void onResume(boolean seek) {
        if (instance().listener != null) {
            instance().listener.onVideoResume();
        }
    }

    /** Stops the player that plays now and forgets it. */
    public static void releaseAllVideos() {
        if (instance().listener != null) {
            instance().listener.onCompletion();
            instance().listener = null;
        }
    }
}
