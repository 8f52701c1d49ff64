package com.renmera.sns.view.video.gsyplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;

import com.renmera.circle.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

/**
 * The list player of a video feed: its cover picture with the video's length over it until the
 * video is ready. It follows its screen's life: paused with the screen, resumed with it.
 */
public class SampleCoverVideo2 extends StandardGSYVideoPlayer implements LifecycleObserver {

    private String feedId;
    private String videoDuration;

    public SampleCoverVideo2(Context context) {
        super(context);
    }

    public SampleCoverVideo2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_video_layout_cover2;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public RelativeLayout getThumbImageViewLayout() {
        return (RelativeLayout) findViewById(R.id.thumb);
    }

    public TextView getDurationView() {
        return (TextView) findViewById(R.id.tv_duration);
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
        getDurationView().setText(videoDuration);
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void loadCoverImage(String url, int res) {
        ImageView cover = (ImageView) findViewById(R.id.thumbImage);
        Glide.with(getContext()).load(url).placeholder(res).error(res).into(cover);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        onVideoPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        onVideoResume();
    }
}
