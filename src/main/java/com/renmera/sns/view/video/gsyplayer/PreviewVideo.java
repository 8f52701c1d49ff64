package com.renmera.sns.view.video.gsyplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.renmera.circle.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/**
 * The full-screen player of one video: its cover until the video plays, paused and resumed with its
 * screen, stopped when the screen goes.
 */
public class PreviewVideo extends StandardGSYVideoPlayer implements LifecycleObserver {

    public PreviewVideo(Context context) {
        super(context);
    }

    public PreviewVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_video_layout_preview;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void loadCoverImage(String url) {
        ImageView cover = (ImageView) findViewById(R.id.thumbImage);
        Glide.with(getContext()).load(url).into(cover);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pauseVideo() {
        onVideoPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resumeVideo() {
        onVideoResume();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void releaseVideo() {
        GSYVideoManager.releaseAllVideos();
    }
}
