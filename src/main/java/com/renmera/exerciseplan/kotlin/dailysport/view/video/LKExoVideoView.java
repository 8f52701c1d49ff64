/*
 * Custom FrameLayout that inflates R.layout.exo_video and runs a SimpleExoPlayer inside its
 * PlayerView, with a preview image layer (fl_prew and prewImg) stacked in the same layout. Every
 * constructor inflates the layout, looks up the child views and then builds the player in
 * initVideo, so the player exists as soon as the view does. setPreView shows a still picture, and
 * a player listener hides it whenever the player reaches STATE_READY. startPlayLocalFile gives the
 * player its media: it builds a cached, looping source for a local file, prepares the player and
 * starts it. start, stop, setVolume and relese act directly on the same player field.
 */
package com.renmera.exerciseplan.kotlin.dailysport.view.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.renmera.privateCoach.utils.ImageLoadUtils;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.kotlin.dailysport.cache.SimpleCacheProvider;

import java.io.File;

public class LKExoVideoView extends FrameLayout {

    PlayerView exo_videoview;
    /**
     * Built in initVideo and shared by every playback method below; it is set by the time any
     * constructor returns.
     */
    SimpleExoPlayer player;
    /**
     * Rebuilt on each startPlayLocalFile call around that call's FileDataSource.
     */
    private CacheDataSourceFactory cacheDataSourceFactory;
    private ImageView prewImg;
    private String videoUrl = "";
    /**
     * Replaced, together with loopingMediaSource, on each startPlayLocalFile call; the looping
     * source wraps this one.
     */
    private ProgressiveMediaSource mediaSource;
    private LoopingMediaSource loopingMediaSource;
    private View fl_prew;
    private FrameLayout root;

    public LKExoVideoView(Context context) {
        super(context);
        init(context);
    }

    public LKExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LKExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The view lookups must run before initVideo, which configures exo_videoview and sets the new
     * player on it; calling initVideo first would reach a null view.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.exo_video, this);
        exo_videoview = (PlayerView) view.findViewById(R.id.video_view);
        prewImg = (ImageView) view.findViewById(R.id.iv);
        fl_prew = view.findViewById(R.id.fl_prew);
        root= (FrameLayout) view.findViewById(R.id.root);
        initVideo();
    }

    public PlayerView getVideoView() {
        return exo_videoview;
    }

    /**
     * Builds the player with a default track selector and load control and attaches it to the
     * PlayerView; since this is public, each extra call creates another player and overwrites the
     * player field.
     */
    public void initVideo() {
        // Fixed-height mode keeps the view height and derives the width from the video's aspect
        // ratio.
        exo_videoview.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        // A transparent shutter lets whatever lies below the video surface show through before the
        // first frame is rendered.
        exo_videoview.setShutterBackgroundColor(Color.TRANSPARENT);
        exo_videoview.requestFocus();
        // 隐藏进度条
        exo_videoview.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                // Every visibility change, including a show caused by a touch, is answered by
                // hiding the controller again, so the controls do not stay on screen.
                exo_videoview.hideController();
            }
        });
        // 1. Create a default TrackSelector
        TrackSelector trackSelector = new DefaultTrackSelector(getContext());

        // 2. Create a default LoadControl
        LoadControl loadControl = new DefaultLoadControl();
        // 3. Create the player
        player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
        // The player is set on the view only after build; the listener below then reacts to its
        // state changes.
        exo_videoview.setPlayer(player);
        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // STATE_READY is reported again after each rebuffer or new prepare; hidePrew only
                // sets GONE, so repeated calls change nothing further.
                if (playbackState == SimpleExoPlayer.STATE_READY) {
                    Log.d("LKExoVideoView", "视频准备就绪了");
                    hidePrew();
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

    /**
     * GONE removes both layers from layout so the video is fully visible; setPreView is the only
     * method here that shows them again.
     */
    private void hidePrew() {
        fl_prew.setVisibility(GONE);
        prewImg.setVisibility(GONE);
    }

    /**
     * Releases the player built in initVideo; start, stop, setVolume and startPlayLocalFile all
     * use that same instance.
     */
    public void relese() {
        player.release();
    }

    /**
     * Passed straight to the player, which takes 0 for silent up to 1 for full volume.
     */
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public void start() {
        // Only sets playWhenReady; nothing plays until a source has been prepared, as
        // startPlayLocalFile does, and playback then begins once the player is ready.
        player.setPlayWhenReady(true);
    }


    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;

    }

    /**
     * Pauses by clearing playWhenReady; the prepared source and position are kept, so start
     * resumes from the same point.
     */
    public void stop() {
        player.setPlayWhenReady(false);
    }

    /**
     * Resizes the inflated root frame, not this view's own layout params; the new size applies on
     * the next layout pass.
     */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        root.setLayoutParams(layoutParams);
    }

    /**
     * Makes both preview layers visible again, even after playback has hidden them, and loads the
     * image at url into prewImg; -1 is passed through to ImageLoadUtils as is.
     */
    public void setPreView(String url) {
        fl_prew.setVisibility(VISIBLE);
        prewImg.setVisibility(VISIBLE);
        ImageLoadUtils.loadImgwithHolder(prewImg, url, -1);
    }

    public void setPrewImgSize(int width, int height) {
        // Guard for a missing image view; after init, prewImg is set from the inflated layout.
        if (prewImg == null) return;
        ViewGroup.LayoutParams layoutParams = prewImg.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        prewImg.setLayoutParams(layoutParams);
    }


    /**
     * Plays a local file in a loop: the file is probed, wrapped in a cache-backed data source,
     * turned into a progressive looping source and handed to the player, which then starts.
     */
    public void startPlayLocalFile(Context context, String filePath) {
        // Uri.fromFile produces a file-scheme Uri that both the probe and the media source use.
        Uri fileUri = Uri.fromFile(new File(filePath));
        DataSpec dataSpec = new DataSpec(fileUri);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            // Opened and closed here to check the file. A failure is only printed.
            fileDataSource.open(dataSpec);
            fileDataSource.close();
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        }
        DataSource.Factory schemeDataSourceFactory =
                new DataSource.Factory() {
                    @Override
                    public DataSource createDataSource() {
                        // Hands back the same instance on every call.
                        return fileDataSource;
                    }
                };

        // The cast requires this view to be created with an Activity context; any other context
        // type makes it throw ClassCastException.
        cacheDataSourceFactory = new CacheDataSourceFactory(SimpleCacheProvider.getInstance((Activity) getContext()), schemeDataSourceFactory);

        mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(fileUri);
        // A LoopingMediaSource built without a count repeats the file indefinitely, so playback
        // does not reach an ended state.
        loopingMediaSource = new LoopingMediaSource(mediaSource);
        // Prepare the player with the source.
        player.prepare(loopingMediaSource);
        // start sets playWhenReady, so playback begins as soon as the prepared source is ready,
        // and the listener then hides the preview.
        start();
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }
}
