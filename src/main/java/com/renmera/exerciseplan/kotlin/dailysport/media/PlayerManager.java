/*
 * Holds one process-wide ExoPlayer behind getInstance. init builds a default player only if none
 * exists; the URL setSource releases any current player and builds a new one with adaptive track
 * selection before preparing the stream, while the raw-resource setSource prepares media on the
 * current player. play and stop only toggle playWhenReady, and release just calls stop. Since
 * setSource may replace the player, fetch it through getPlayer after each setSource call.
 */
package com.renmera.exerciseplan.kotlin.dailysport.media;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Util;

public class PlayerManager {


    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PlayerManager radioManager;

    private SimpleExoPlayer player;

    private DefaultDataSourceFactory dataSourceFactory;

    public static PlayerManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from building two instances.
        if (radioManager == null) {
            synchronized (PlayerManager.class) {
                if (radioManager == null) {
                    radioManager = new PlayerManager();
                }
            }
        }
        return radioManager;
    }

    // 创建实例
    public void init(Context context){
        // Does nothing if a player already exists, so calling init after setSource keeps the
        // player setSource built.
        if(player == null){
            player = new SimpleExoPlayer.Builder(context)
                    .setTrackSelector(new DefaultTrackSelector(context))
                    .setLoadControl(new DefaultLoadControl())
                    .build();
        }
    }

    // 获取 player
    public SimpleExoPlayer getPlayer(){
        return player;
    }

    /**
     * 传入视频地址
     * @param context
     * @param url
     */
    public void setSource(Context context,String url){


        // Util.getUserAgent builds the agent string from the given name plus app and library
        // version details.
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "com.renmera.exerciseplan"), new DefaultBandwidthMeter());
        if (player != null) {
            // Releasing the old player frees its resources before the replacement is built; any
            // view still showing the old instance must be given the new one from getPlayer.
            player.release();
        }
        player = new SimpleExoPlayer.Builder(context)
                .setTrackSelector(new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory()))
                .build();
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        player.prepare(mediaSource);

    }


    public void setSource(Context context, int video){


        Uri videoUri = RawResourceDataSource.buildRawResourceUri(video);
        DataSpec dataSpec = new DataSpec(videoUri);
        final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(context);
        try {
            // Opened and closed here to check the resource. A failure is only printed.
            rawResourceDataSource.open(dataSpec);
            rawResourceDataSource.close();
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }
        // The factory hands back this single source on every call.
        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                return rawResourceDataSource;
            }
        };
        ProgressiveMediaSource audioSource = new ProgressiveMediaSource.Factory(factory, new DefaultExtractorsFactory())
                .createMediaSource(MediaItem.fromUri(videoUri));
        // Unlike the URL overload, this reuses the current player, so init or an earlier setSource
        // must have run first.
        player.prepare(audioSource);


    }
    public void play(){

        if(player!= null){
            // Starts or resumes playback once the player is ready; a null player is ignored.
            player.setPlayWhenReady(true);
        }
    }

    public void stop(){
        if(player!= null){
            player.setPlayWhenReady(false);
        }
    }

    public  void  release(){
        stop();


    }


}
