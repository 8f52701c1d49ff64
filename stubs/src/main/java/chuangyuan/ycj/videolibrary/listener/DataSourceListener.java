/*
 * Stand-in for the ExoPlayer-based video player library chuangyuan.ycj.videolibrary (JitPack
 * only), on the served ExoPlayer 2.14: the player view shows a preview picture and the ExoPlayer
 * surface; ManualPlayer plays a URL through the app's data source factory when asked.
 */
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.upstream.DataSource;

/** Hands the player the factory its media is read with. */
public interface DataSourceListener {
    DataSource.Factory getDataSourceFactory();
}
