/*
 * A FrameLayout that inflates a PlayerView and owns one SimpleExoPlayer, which plays either a
 * local file on loop or a network URL read through a disk cache. The caller picks the source with
 * setLocalVideoUrl or setNetVideoUrl before the first onResume, which builds the media source once
 * and prepares the player. Later onResume and onPause calls only attach or detach the listener and
 * toggle play-when-ready. The cache is static, so every instance shares it, and release tears it
 * down for all of them. Among the listener callbacks, only the ready state is acted on, and only
 * by logging.
 */
package com.renmera.sns.video;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.renmera.circle.R;
import com.renmera.sdk.common.app.AppContextHolder;

public class SimpleExoVideoView extends FrameLayout implements Player.EventListener {
    private PlayerView player_view;
    private SimpleExoPlayer player;
    /**
     * Built on the first onResume and then kept, so a URL set after that is not picked up by
     * onResume.
     */
    private MediaSource mediaSource;
    private String videoUrl;
    /**
     * Set by the two URL setters; onResume reads it to choose the file or the network factory.
     */
    private boolean isLoaclVideo = false;
    private String coverUrl;

    public SimpleExoVideoView(Context context) {
        super(context);
        init(context);
    }

    public SimpleExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleExoVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.circle_simple_exo_videoview, this);
        player_view = findViewById(R.id.player_view);
        // The player exists from construction until release, and all other methods assume it is
        // non-null.
        player = new SimpleExoPlayer.Builder(getContext()).setTrackSelector(new DefaultTrackSelector(getContext())).setLoadControl(new DefaultLoadControl()).build();
    }

    public void onResume() {
        // Only the first onResume builds and prepares a source, so videoUrl must already be set by
        // then.
        if (mediaSource == null) {
            if (isLoaclVideo) {
                mediaSource = createFileMediaSource(videoUrl);
            } else {
                mediaSource = createNetMediaSource(videoUrl);
            }
            player.prepare(mediaSource);
        }
        // The listener is added on every resume and removed on every pause, so callbacks arrive
        // only while resumed.
        player_view.setPlayer(player);
        player.addListener(this);
        player.setPlayWhenReady(true);
    }

    public void onPause() {
        // The prepared source and position stay in place, so the next onResume continues from here
        // without preparing again.
        player.setPlayWhenReady(false);
        player.removeListener(this);
    }

    /**
     * 创建文件资源
     */
    public MediaSource createFileMediaSource(String dataPath) {
        Uri uri = Uri.parse(dataPath);
        DataSpec dataSpec = new DataSpec(uri);
        final FileDataSource fileDataSource = new FileDataSource();
        try {
            // Opened here to check the file, then closed. The factory returns a fresh instance
            // every time.
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            // A failed open is only printed; the media source is still built below.
            e.printStackTrace();
        } finally {
            try {
                fileDataSource.close();
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
        }
        // Each call hands out a fresh FileDataSource, so the player never shares one instance
        // between reads.
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return new FileDataSource();
            }
        };
        ProgressiveMediaSource newMediaSource = new ProgressiveMediaSource.Factory(factory)
                .createMediaSource(uri);
        // Local files repeat indefinitely; network sources are not wrapped and play once.
        return new LoopingMediaSource(newMediaSource);
    }

    /**
     * 创建在线资源
     */
    public MediaSource createNetMediaSource(String dataPath) {
        // The cast requires the holder to return the Application object.
        Application context = (Application) AppContextHolder.getApplicationContext();
        String userAgent = Util.getUserAgent(context, context.getPackageName());
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
        // The first network source creates the shared cache; every view reuses it until release
        // sets it back to null.
        if (cache == null) {
            // The eviction limit is 100 × 1024 × 1024 × 15 = 1,572,864,000 bytes, about 1.5 GB,
            // which still fits in an int.
            cache = new SimpleCache(context.getCacheDir(),
                    new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024 * 15));
        }
        // A fragment size of Long.MAX_VALUE writes each cached resource as a single file.
        CacheDataSinkFactory cacheSinkFactory = new CacheDataSinkFactory(cache,
                Long.MAX_VALUE);
        // Reads go to the cache first and fall back to HTTP. Cached data is read through file
        // sources, and downloads are written through the sink. FLAG_BLOCK_ON_CACHE makes a read
        // wait while another reader holds the cache key, instead of going to the network.
        CacheDataSourceFactory cacheDataSourceFactory = new CacheDataSourceFactory(cache,
                dataSourceFactory,
                new FileDataSourceFactory(),
                cacheSinkFactory,
                CacheDataSource.FLAG_BLOCK_ON_CACHE,
                null);
        ProgressiveMediaSource.Factory cacheMediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory);
        return cacheMediaSource.createMediaSource(Uri.parse(dataPath));
    }


    @Override
    public void onLoadingChanged(boolean isLoading) {
        
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the ready state is logged; other states, and errors in onPlayerError, are ignored.
        if (playbackState == Player.STATE_READY){
            Log.d("LKExoVideoView","视频准备就绪了");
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

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        
    }

    /**
     * The path is parsed with Uri.parse in createFileMediaSource; this must be called before the
     * first onResume to take effect.
     */
    public void setLocalVideoUrl(String videoUrl) {
        isLoaclVideo = true;
        this.videoUrl = videoUrl;
    }

    public void setNetVideoUrl(String videoUrl) {
        isLoaclVideo = false;
        this.videoUrl = videoUrl;
    }

    public void setPreView(String url) {
        coverUrl = url;
    }

    private static SimpleCache cache;
    /**
     * Releases the shared cache and nulls it, so the next network source builds a new one. This
     * affects every view, not just this one. A failure while releasing is only printed. This
     * view's player is released too.
     */
    public void release(){
        // The player is released before the cache, and this view cannot play again afterwards.
        player.release();
        try {
            if (cache != null) {
                cache.release();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        cache = null;
    }
}
