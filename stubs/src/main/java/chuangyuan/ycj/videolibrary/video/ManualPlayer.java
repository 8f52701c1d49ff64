/*
 * Stand-in for the ExoPlayer-based video player library chuangyuan.ycj.videolibrary (JitPack
 * only), on the served ExoPlayer 2.14: the player view shows a preview picture and the ExoPlayer
 * surface; ManualPlayer plays a URL through the app's data source factory when asked.
 */
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import chuangyuan.ycj.videolibrary.listener.DataSourceListener;
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener;
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

/** Plays one URL in a VideoPlayerView when started (a tap on the view starts it too). */
public class ManualPlayer {
    private final Activity activity;
    private final VideoPlayerView playerView;
    private final DataSourceListener dataSourceListener;
    private SimpleExoPlayer player;
    private String playUri;
    private VideoInfoListener videoInfoListener;
    private View.OnClickListener onPlayClickListener;
    /** Where to go on after a pause; C.TIME_UNSET before the first. */
    protected long resumePosition = C.TIME_UNSET;

    public ManualPlayer(Activity activity, VideoPlayerView playerView, DataSourceListener dataSourceListener) {
        this.activity = activity;
        this.playerView = playerView;
        this.dataSourceListener = dataSourceListener;
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlayClickListener != null) {
                    onPlayClickListener.onClick(v);
                } else {
                    startPlayer();
                }
            }
        });
    }

    public void setPlayUri(String uri) {
        playUri = uri;
    }

    public String getPlayUri() {
        return playUri;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setOnPlayClickListener(View.OnClickListener listener) {
        onPlayClickListener = listener;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        videoInfoListener = listener;
    }

    public void startPlayer() {
        if (playUri == null) {
            return;
        }
        if (player == null) {
            player = new SimpleExoPlayer.Builder(activity).build();
            player.addListener(new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if (videoInfoListener == null) {
                        return;
                    }
                    if (state == Player.STATE_READY) {
                        videoInfoListener.onPlayStart();
                    } else if (state == Player.STATE_BUFFERING) {
                        videoInfoListener.onLoadingChanged();
                    } else if (state == Player.STATE_ENDED) {
                        videoInfoListener.onPlayEnd();
                    }
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    if (videoInfoListener != null) {
                        videoInfoListener.onPlayerError(error);
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    if (videoInfoListener != null) {
                        videoInfoListener.onRepeatModeChanged(repeatMode);
                    }
                }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                    if (videoInfoListener != null) {
                        videoInfoListener.isPlaying(playWhenReady);
                    }
                }
            });
            playerView.getPlayerView().setPlayer(player);
            player.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceListener.getDataSourceFactory())
                    .createMediaSource(MediaItem.fromUri(Uri.parse(playUri))));
            player.prepare();
        }
        if (resumePosition != C.TIME_UNSET) {
            player.seekTo(resumePosition);
        }
        playerView.getPreviewImage().setVisibility(View.GONE);
        player.setPlayWhenReady(true);
        onPlayNoAlertVideo();
    }

    /** Starts as startPlayer() does, silent when muted is true (muted autoplay on Wi-Fi). */
    public void startPlayer(boolean muted) {
        startPlayer();
        if (muted && player != null) {
            player.setVolume(0f);
        }
    }

    /** Called when playing starts without a mobile-data alert; overridden by screens. */
    public void onPlayNoAlertVideo() {
    }

    public void onPause() {
        if (player != null) {
            resumePosition = player.getCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }

    public void onResume() {
        if (player != null && resumePosition != C.TIME_UNSET) {
            player.seekTo(resumePosition);
        }
    }

    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
