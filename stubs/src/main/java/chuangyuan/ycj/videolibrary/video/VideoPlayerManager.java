/*
 * Stand-in for the ExoPlayer-based video player library chuangyuan.ycj.videolibrary (JitPack
 * only), on the served ExoPlayer 2.14: the player view shows a preview picture and the ExoPlayer
 * surface; ManualPlayer plays a URL through the app's data source factory when asked.
 */
package chuangyuan.ycj.videolibrary.video;

/** Keeps the player playing now, so that back and destroy reach it. */
public final class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private ManualPlayer current;

    public static VideoPlayerManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentVideoPlayer(ManualPlayer player) {
        if (current != null && current != player) {
            current.onDestroy();
        }
        current = player;
    }

    /** True when the back press was used by the player (never: there is no full screen to leave). */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
        if (current != null) {
            current.onDestroy();
            current = null;
        }
    }
}
