/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served): see GSYBaseVideoPlayer.
 */
package com.shuyu.gsyvideoplayer.listener;

/** A VideoAllCallBack that ignores everything; override what is of interest. */
public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
