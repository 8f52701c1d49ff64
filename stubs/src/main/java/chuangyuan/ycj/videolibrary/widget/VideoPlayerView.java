/*
 * Stand-in for the ExoPlayer-based video player library chuangyuan.ycj.videolibrary (JitPack
 * only), on the served ExoPlayer 2.14: the player view shows a preview picture and the ExoPlayer
 * surface; ManualPlayer plays a URL through the app's data source factory when asked.
 */
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.PlayerView;

/** The player's view: the video surface, a preview picture over it until playing, a mute icon. */
public class VideoPlayerView extends FrameLayout {
    private final PlayerView playerView;
    private final ImageView previewImage;
    private final ImageView muteIcon;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playerView = new PlayerView(context);
        playerView.setUseController(false);
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        previewImage = new ImageView(context);
        addView(previewImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        muteIcon = new ImageView(context);
        addView(muteIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageView getPreviewImage() {
        return previewImage;
    }

    public ImageView getExoMuteIcon() {
        return muteIcon;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }
}
