package com.renmera.sns.view.video.gsyplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.renmera.circle.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The video feed's full-page player without controls: its cover until the video plays, a long press
 * handed to the page's listener, paused and resumed with the page.
 */
public class EmptyControlVideo extends StandardGSYVideoPlayer implements LifecycleObserver {

    private Function1<MotionEvent, Unit> touchLongPressListener;
    private GestureDetector gestureDetector;

    public EmptyControlVideo(Context context) {
        super(context);
    }

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (touchLongPressListener != null) {
                    touchLongPressListener.invoke(e);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.circle_video_layout_cover2;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void loadCoverImage(String url, int res) {
        ImageView cover = (ImageView) findViewById(R.id.thumbImage);
        Glide.with(getContext()).load(url).placeholder(res).error(res).into(cover);
    }

    public void setTouchLongPressListener(Function1<MotionEvent, Unit> listener) {
        this.touchLongPressListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean pressed = gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || pressed;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pauseVideo() {
        onVideoPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resumeVideo() {
        onVideoResume();
    }
}
