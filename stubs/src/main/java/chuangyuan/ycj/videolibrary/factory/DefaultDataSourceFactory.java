/*
 * Stand-in for the ExoPlayer-based video player library chuangyuan.ycj.videolibrary (JitPack
 * only), on the served ExoPlayer 2.14: the player view shows a preview picture and the ExoPlayer
 * surface; ManualPlayer plays a URL through the app's data source factory when asked.
 */
package chuangyuan.ycj.videolibrary.factory;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

/** Reads http(s), file, asset and content URIs (ExoPlayer's default data source). */
public class DefaultDataSourceFactory implements DataSource.Factory {
    private final com.google.android.exoplayer2.upstream.DefaultDataSourceFactory factory;

    public DefaultDataSourceFactory(Context context) {
        factory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(context, "videolibrary");
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
