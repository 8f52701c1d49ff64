/*
 * Customises the GSY standard player into a pared-down player. Drag gestures no longer seek or
 * change volume or brightness, double tap does nothing, a long press is forwarded to an optional
 * Kotlin callback, and the start button stays hidden during playback. The thumbnail layout is
 * shielded from the base class's hide calls and is hidden only once a surface is available or
 * updated, so the cover stays up until video can draw. init hands an accurate-seek option list to
 * the shared GSYVideoManager instance, so the option sits on that singleton rather than on this
 * view alone.
 */
package com.renmera.personal.feature.self.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleObserver;

import com.renmera.personal.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EmptyControlVideo extends StandardGSYVideoPlayer implements  LifecycleObserver {

    public static final String TAG = "EmptyControlVideo";
    ImageView mCoverImage;
    Context context;
    String mCoverOriginUrl;
    int mDefaultRes;

    public EmptyControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyControlVideo(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mCoverImage = (ImageView) findViewById(R.id.thumbImage);
        // The cover is forced visible only in these three idle states; while playing or paused it
        // is left as the base class set it.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1
                        || mCurrentState == CURRENT_STATE_NORMAL
                        || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
        //设置帧预览
        VideoOptionModel videoOptionModel =
                new VideoOptionModel(4, "enable-accurate-seek", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.myaccount_empty_control_video;
    }

    /**
     * Only records the URL and fallback resource in fields; nothing here loads an image.
     */
    public void loadCoverImage(String url, int res) {
        mCoverOriginUrl = url;
        mDefaultRes = res;
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Super runs first so the flags it sets are cleared afterwards; with the order swapped the
        // base class could set them again.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        super.onClickUiToggle(e);
    }

    @Override
    protected void touchLongPress(MotionEvent e) {
        super.touchLongPress(e);
        if (this.touchLongPressListener != null) {
            this.touchLongPressListener.invoke(e);
        }
    }

    /**
     * Replaces the base behaviour without calling super: the top bar and start button hide while
     * the bottom progress bar is kept showing.
     */
    @Override
    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    public void pauseVideo() {
        // Pause and resume pair a manager call with setStateAndUi so the widgets follow the new
        // player state at once.
        onVideoPause();
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void resumeVideo() {
        onVideoResume();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // A surface update means a frame has been drawn, so the cover is hidden here by a direct
        // setVisibility call, which bypasses the guard in setViewShowState.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // Texture rendering waits for onSurfaceUpdated to hide the cover; other render types hide
        // it as soon as the surface exists.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Only requests to show the thumbnail layout pass through; any base-class attempt to make
        // it invisible or gone is dropped.
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    /**
     * Left empty so a double tap has no effect.
     */
    @Override
    protected void touchDoubleUp(MotionEvent e) {
    }

    Function1<MotionEvent, Unit> touchLongPressListener;//长按事件

    public void setTouchLongPressListener(Function1<MotionEvent, Unit> listener) {
        this.touchLongPressListener = listener;
    }
}
