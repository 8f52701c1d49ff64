// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, a video player library no registry serves here).
// Only the members the app calls. No video is decoded or drawn: the players keep their source, state and
// settings and show their own layout; the manager plays nothing.
package com.shuyu.gsyvideoplayer.utils;

/** Global render and scaling settings of the players. */
public class GSYVideoType {
    /** The video fitted into the view (its aspect ratio kept). */
    public static final int SCREEN_TYPE_DEFAULT = 0;

    private static int showType;
    private static int renderType;

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }

    public static void setRenderType(int type) {
        renderType = type;
    }

    public static int getRenderType() {
        return renderType;
    }
}
