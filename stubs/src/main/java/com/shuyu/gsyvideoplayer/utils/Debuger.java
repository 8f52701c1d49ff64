// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, a video player library no registry serves here).
// Only the members the app calls. No video is decoded or drawn: the players keep their source, state and
// settings and show their own layout; the manager plays nothing.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    public static void printfError(String msg) {
        Log.e("GSYVideoPlayer", msg);
    }
}
