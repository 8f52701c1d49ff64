// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, a video player library no registry serves here).
// Only the members the app calls. No video is decoded or drawn: the players keep their source, state and
// settings and show their own layout; the manager plays nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** The standard player with its controls. */
public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
