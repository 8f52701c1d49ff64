/*
 * Gives the video library an ExoPlayer DataSource.Factory built from the Context stored at
 * construction.
 */
package com.renmera.privateCoach.utils;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

import chuangyuan.ycj.videolibrary.factory.DefaultDataSourceFactory;
import chuangyuan.ycj.videolibrary.listener.DataSourceListener;

public class VideoDataSourceProvider implements DataSourceListener {
    public static final String TAG = "DataSource";
    private Context context;

    public VideoDataSourceProvider(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new DefaultDataSourceFactory from the stored context.
     */
    @Override
    public DataSource.Factory getDataSourceFactory() {
        return new DefaultDataSourceFactory(context);
    }
}
