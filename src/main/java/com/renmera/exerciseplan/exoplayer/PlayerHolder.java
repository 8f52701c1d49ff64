/*
 * Bundles one ExoPlayer with a player view and a control view that both drive it, plus the URL it
 * last prepared. The views start without a parent so a host view can add the player view itself,
 * and release tears everything down.
 */
package com.renmera.exerciseplan.exoplayer;

import com.renmera.sdk.common.app.AppContextHolder;
import android.app.Application;
import android.view.LayoutInflater;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.renmera.exerciseplan.R;

public class PlayerHolder {

    public SimpleExoPlayer exoPlayer;
    public PlayerView playerView;
    public PlayerControlView controlView;
    public String playUrl;

    /**
     * Inflating with a null root leaves both views parentless, so LKExoVideoView2 can add the
     * player view to itself.
     */
    public PlayerHolder() {
        Application app = (Application) AppContextHolder.getApplicationContext();

        exoPlayer = new SimpleExoPlayer.Builder(app)
                .setTrackSelector(new DefaultTrackSelector(app))
                .setLoadControl(new DefaultLoadControl())
                .build();

        playerView = (PlayerView) LayoutInflater.from(app).inflate(R.layout.layout_exo_player_view, null, false);
        controlView = (PlayerControlView) LayoutInflater.from(app).inflate(R.layout.layout_exo_player_contorller_view, null, false);
        playerView.setPlayer(exoPlayer);
        controlView.setPlayer(exoPlayer);
    }

    /**
     * Pauses, stops with reset, then releases the player before dropping references; the null
     * checks make a second call do nothing.
     */
    public void release() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.stop(true);
            exoPlayer.release();
            exoPlayer = null;
        }
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }
        if (controlView != null) {
            controlView.setPlayer(null);
            controlView = null;
        }
    }

    /**
     * Detaches first, then attaches: isActive true hands the player to currentView and clears the
     * holder's view, false hands it back.
     */
    public void switchPlayerView(PlayerView currentView, boolean isActive) {
        playerView.setPlayer(isActive ? null : exoPlayer);
        currentView.setPlayer(isActive ? exoPlayer : null);
    }
}
