// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, a video player library no registry serves here).
// Only the members the app calls. No video is decoded or drawn: the players keep their source, state and
// settings and show their own layout; the manager plays nothing.
package com.shuyu.gsyvideoplayer.player;

/** The ijkplayer engine's settings; the engine itself is not here. */
public class IjkPlayerManager {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
