/*
 * Shows a video cover image and, when activated, takes the category's shared player view from
 * PlayerManager, moving it out of whichever view held it and playing this view's own URL. The
 * category and URL stored by bindData pick the shared PlayerHolder and decide whether the source
 * must be prepared again or can simply resume. Player state callbacks hide the cover once playback
 * is ready with buffered data and keep isPlaying in step. inActive pauses, unregisters listeners
 * and shows the cover again. bindData must run before onActive, inActive or any touch, since each
 * looks up the holder through mCategory.
 */
package com.renmera.exerciseplan.exoplayer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.exerciseplan.R;
import com.renmera.sdk.common.utils.DensityUtils;

public class LKExoVideoView2 extends FrameLayout implements Player.EventListener, PlayerControlView.VisibilityListener, ExoActiveView {

    /**
     * Set only from onPlayerStateChanged and cleared on detach; read through isPlaying().
     */
    protected boolean isPlaying;
    /**
     * Key for PlayerManager.get; stays null until bindData sets it.
     */
    protected String mCategory;
    protected String mVideoUrl;
    public ImageView cover;
    protected int mWidthPx;
    protected int mHeightPx;

    public LKExoVideoView2(Context context) {
        this(context, null);
    }

    public LKExoVideoView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LKExoVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Inflates the layout into this view and keeps the cover; the transition name is set only on
     * API 21 and later, where the method exists.
     */
    public LKExoVideoView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_player_view2, this, true);
        cover = findViewById(R.id.cover);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTransitionName("listPlayerView");
        }
    }

    /**
     * Consumes every touch and shows the shared controller for this view's category.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PlayerHolder playerHolder = PlayerManager.get(mCategory);
        playerHolder.controlView.show();
        return true;
    }

    public void bindData(String category, String coverUrl, String videoUrl) {
        this.mCategory = category;
        this.mVideoUrl = videoUrl;
        ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
        // Width is the display width scaled by 1080/1920, e.g. 1080 * 1080 / 1920 = 607 with
        // integer division; height is the full display width.
        layoutParams.width = DensityUtils.getDisplayWidth() * 1080 / 1920;
        layoutParams.height = DensityUtils.getDisplayWidth();
        cover.setLayoutParams(layoutParams);
        ImageUrlUtils.loadImgwithHolder(cover, coverUrl, -1);
    }

    protected void setSize(int parentWidth, int parentHeight) {
        int width = DisplayUtils.getScreenWidth();
        int height = 0;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    @Override
    public void onActive() {
        PlayerHolder playerHolder = PlayerManager.get(mCategory);
        PlayerView playerView = playerHolder.playerView;
        SimpleExoPlayer player = playerHolder.exoPlayer;

        if (playerView == null) {
            return;
        }
        // Passing the holder's own view as currentView first clears its player and then sets it
        // back, rebinding the player to that same view.
        playerHolder.switchPlayerView(playerView, true);
        // Move the shared player view from its previous owner into this view
        ViewParent videoParent = playerView.getParent();
        // Reparents only when another view holds the player view; that old owner is deactivated so
        // it stops listening and shows its cover.
        if (videoParent != this) {
            if (videoParent != null) {
                ((ViewGroup) videoParent).removeView(playerView);
                ((LKExoVideoView2) videoParent).inActive();
            }
            ViewGroup.LayoutParams layoutParams = cover.getLayoutParams();
            // Index 1 places the player view after the first child, sized like the cover.
            addView(playerView, 1, layoutParams);
        }
        // Same URL: the loaded source is kept, and a call with state 3 (Player.STATE_READY) hides
        // the cover if data is already buffered.
        if (TextUtils.equals(playerHolder.playUrl, mVideoUrl)) {
            onPlayerStateChanged(true, 3);
        } else {
            // New URL: prepare a looping file source and record the URL so later activations with
            // it skip preparing.
            com.google.android.exoplayer2.source.MediaSource mediaSource = PlayerManager.createMediaSource(mVideoUrl);
            player.prepare(mediaSource);
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            playerHolder.playUrl = mVideoUrl;
        }
        // Paired with removeListener in inActive; playWhenReady true then starts or resumes
        // playback.
        player.addListener(this);
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isPlaying = false;
        cover.setVisibility(View.VISIBLE);
    }

    @Override
    public void inActive() {
        // Pauses rather than stops and keeps playUrl, so the next activation with the same URL
        // resumes without preparing.
        PlayerHolder playerHolder = PlayerManager.get(mCategory);

        if (playerHolder.exoPlayer != null) {
            if (playerHolder.controlView != null) {
                if (playerHolder.exoPlayer != null) {
                    playerHolder.exoPlayer.setPlayWhenReady(false);
                    playerHolder.controlView.removeVisibilityListener(this);
                    playerHolder.exoPlayer.removeListener(this);
                    cover.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * The remaining listener callbacks are empty; only onPlayerStateChanged reacts.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    /**
     * The cover is hidden only when the player is ready, has buffered past zero and is set to
     * play; this method never shows it again, which inActive and onDetachedFromWindow do.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        SimpleExoPlayer player = PlayerManager.get(mCategory).exoPlayer;
        if (playbackState == Player.STATE_READY && player.getBufferedPosition() != 0 && playWhenReady) {
            cover.setVisibility(View.GONE);
        }
        isPlaying = playbackState == Player.STATE_READY && player.getBufferedPosition() != 0 && playWhenReady;
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    public void hidePrewCover() {
        cover.setVisibility(View.GONE);
    }

    @Override
    public ViewGroup getOwner() {
        return this;
    }
}
