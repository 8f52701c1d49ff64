/*
 * A GSYVideoPlayer for background video with no user controls. It uses a layout with empty
 * controls and turns double tap, full-screen swipe, UI toggling and state-driven UI updates into
 * no-ops or logging. It swaps the audio-focus listener for one that does nothing, so focus changes
 * are ignored. Playback goes through a manager from VideoViewManager chosen by getKey, so players
 * with different play positions use separate managers. Most other overrides only delegate to the
 * superclass.
 */
package com.renmera.login.ui.view;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renmera.login.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class BgVideoPlayer extends StandardGSYVideoPlayer {

    public static final String TAG = "BgVideoPlayer";

    private int times = 0;

    private ViewGroup.LayoutParams params;

    public BgVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BgVideoPlayer(Context context) {
        super(context);
    }

    public BgVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Layout without control widgets, so only the video surface is shown.
        return R.layout.login_empty_control_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Replaces the listener the base init created. Because it is assigned after super.init,
        // the player does not react to audio focus gains or losses.
        onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
    }

    @Override
    protected void touchDoubleUp() {
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    @Override
    protected void onClickUiToggle() {
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
    }

    @Override
    protected void resolveFullVideoShow(Context context, final GSYBaseVideoPlayer gsyVideoPlayer, FrameLayout frameLayout) {
        super.resolveFullVideoShow(context, gsyVideoPlayer, frameLayout);
    }


    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return super.startWindowFullscreen(context, actionBar, statusBar);
    }

    @Override
    protected void resolveUIState(int state) {
        // Skips the base per-state UI work, such as showing or hiding controls and loading views.
        // It only logs the new state at error level.
        Log.e("resolveUIState", "state is " + state);
    }


    public void onStop() {
        // Detaches every child view, including the render surface. It does not release the manager
        // returned by getGSYVideoManager.
        removeAllViews();
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // The manager is bound to the application context rather than the activity on every call.
        // It is then looked up again with the same key.
        VideoViewManager.getCustomManager(getKey()).initContext(getContext().getApplicationContext());
        return VideoViewManager.getCustomManager(getKey());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
    }

    @Override
    protected int getTextureParams() {
        return super.getTextureParams();
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
    }

    public String getKey() {
        // A position of -22 is the value the message treats as never set. The key is still built
        // from it in that case.
        if (mPlayPosition == -22)
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayPosition never set. ********");
        if (TextUtils.isEmpty(mPlayTag))
            Debuger.printfError(getClass().getSimpleName() + " used getKey() ******* PlayTag never set. ********");
        // Only the position forms the key, for example position 3 gives "BgVideoPlayer3". Two
        // players with equal positions but different tags share one manager.
        return TAG + mPlayPosition;
    }

    @Override
    public void onClick(View v) {
        // Only reports the click for analytics. Without a super call, the base click handling is
        // not run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
