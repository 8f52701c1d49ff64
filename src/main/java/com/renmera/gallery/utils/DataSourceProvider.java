/*
 * Supplies the video library with ExoPlayer data source factories built from the stored context,
 * creating a new DefaultDataSourceFactory on each call.
 */
package com.renmera.gallery.utils;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

public class DataSourceProvider implements chuangyuan.ycj.videolibrary.listener.DataSourceListener {

    public static final String TAG = "DataSource";

    private Context context;

    public DataSourceProvider(Context mContext) {
        context = mContext;
    }


    @Override
    public DataSource.Factory getDataSourceFactory() {
        return new chuangyuan.ycj.videolibrary.factory.DefaultDataSourceFactory(context);
    }


}
