/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): see GSYBaseVideoPlayer.
 */
package com.shuyu.gsyvideoplayer.listener;

/** What a player tells about its video. */
public interface VideoAllCallBack {

    void onStartPrepared(String url, Object... objects);

    void onPrepared(String url, Object... objects);

    void onPlayError(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
