/*
 * A list-row video cell that shows a cover image sized to the screen width and, when activated,
 * borrows a shared ExoPlayer and player view from PlayerRegistry for its category. bindData must
 * run before onActive, because onActive looks up the controller by mCategory and plays mVideoUrl.
 * onActive moves the shared player view into this cell and deactivates its previous holder. It
 * prepares the URL only when it differs from the controller's playUrl, registers this cell as a
 * listener and starts playback. inActive pauses and unregisters, and onPlayerStateChanged hides
 * the cover once the player is ready with buffered data.
 */
package com.renmera.sns.view.video

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.sdk.common.utils.DensityUtils

/**
 * description：单条列表视频播放
 */
class ListExoVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Player.EventListener,VideoActivatable {
    var mVideoUrl: String? = null
    var mCategory: String = ""
    var mWidthPx = 0
    var mHeightPx = 0
    /**
     * Both insets are subtracted from the display width in setSize to get the largest width the
     * video may take.
     */
    var dp32 = DensityUtils.dip2px(32)
    var dp24 = DensityUtils.dip2px(24)

    /**
     * Set only by onPlayerStateChanged and cleared on detach; isPlaying returns it.
     */
    var isplaying = false

    init {
        LayoutInflater.from(context).inflate(
                R.layout.circle_layout_list_video_player_view,
                this,
                true
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transitionName = "listPlayerView"
        }
    }

    /**
     * setSize reads the current layoutParams, so the view must already have layout params when
     * this is called.
     */
    fun bindData(category: String, widthPx: Int, heightPx: Int, coverUrl: String?, videoUrl: String) {
        this.mCategory = category
        this.mVideoUrl = videoUrl
        mWidthPx = widthPx
        mHeightPx = heightPx
        ImageUrlUtils.loadImg( findViewById<ImageView>(R.id.cover), coverUrl)
        setSize(widthPx,heightPx)
    }

    fun setSize(widthPx: Int,heightPx: Int){
        // Example: on a 1080 px wide display with dp32 = 96 and dp24 = 72, maxwidth is 912; a
        // 1920x1080 video becomes 912x513, and a 720x1280 one becomes 513x912.
        var maxwidth: Int =  DensityUtils.getDisplayWidth() - dp32 - dp24
        var params: ViewGroup.LayoutParams = layoutParams
        // A square video takes this branch and fills maxwidth in both directions.
        if (widthPx >= heightPx) {//如果宽大于高
            //计算宽高
            params.width =  maxwidth
            params.height = (heightPx/(widthPx*1.0f/maxwidth)).toInt()
        } else {
            params.width = (widthPx/(heightPx*1.0f/maxwidth)).toInt()
            //计算宽高
            params.height = maxwidth
        }
        layoutParams = params
    }

    override fun getOwner(): ViewGroup? = this

    override fun onDetachedFromWindow () {
        super.onDetachedFromWindow ()
        isplaying = false
    }

    override fun onActive() {
        val controller = PlayerRegistry.get(mCategory)
        val playerView = controller.playerView
        val exoPlayer: SimpleExoPlayer? = controller.exoPlayer
        // Without a shared player view there is nothing to show. A null exoPlayer makes the later
        // player calls no-ops.
        if(playerView == null) return
        controller.switchPlayerView(playerView, true)
        val parent = playerView.parent
        // The player view is shared, so whichever cell held it last must give it up and be paused
        // before this cell takes it.
        if(parent != this){
            // The cast requires the previous holder to be a ListExoVideoView.
            parent?.run {
                (parent as ViewGroup).removeView(playerView)
                (parent as ListExoVideoView).inActive()
            }
            // The player view takes the cover's size and sits at index 0, under the cover, which
            // keeps hiding it until playback is ready.
            val layoutParams: ViewGroup.LayoutParams = findViewById<ImageView>(R.id.cover).layoutParams
            addView(playerView, 0, layoutParams)
        }
        // When the same URL is already loaded, it is not prepared again. State 3
        // (Player.STATE_READY) is replayed so the cover hides if data is buffered.
        if (TextUtils.equals(controller.playUrl,mVideoUrl))
            onPlayerStateChanged(true, 3)
        else {
            val mediaSource = PlayerRegistry.createMediaSource(mVideoUrl)
            exoPlayer?.prepare(mediaSource)
            // Repeat-one makes the clip loop endlessly.
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
            controller.playUrl = mVideoUrl
        }
        // A listener is added on every activation; inActive removes it so only the active cell
        // gets state changes.
        exoPlayer?.addListener(this)
        exoPlayer?.playWhenReady = true
    }

    override fun inActive (){
        val controller = PlayerRegistry.get(mCategory)
        val exoPlayer: SimpleExoPlayer? = controller.exoPlayer
        // Throws if the controller has no ExoPlayer, unlike onActive, which tolerates a null
        // player.
        exoPlayer!!.playWhenReady = false
        controller.exoPlayer!!.removeListener(this)
        // Showing the cover again masks the paused frame.
        findViewById<ImageView>(R.id.cover).visibility = View.VISIBLE
    }

    override fun isPlaying(): Boolean = isplaying

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val controller = PlayerRegistry.get(mCategory)
        val exoPlayer: SimpleExoPlayer? = controller.exoPlayer
        // State 3 is STATE_READY. The cover hides only when data is buffered and playback is
        // requested, so a ready but paused player keeps its cover.
        if (playbackState == 3 ) {
            if(exoPlayer!!.bufferedPosition!=0L && playWhenReady) {//两个标志位都满足时隐藏封面
                val cover = findViewById<ImageView>(R.id.cover)
                cover.visibility = View.GONE
            }
        }
        // Any state other than ready, such as buffering or ended, counts as not playing.
        isplaying = if (playbackState == 3) {
            //ready
            (exoPlayer!!.bufferedPosition != 0L && playWhenReady)
        } else {
            false
        }
    }


    /**
     * Consumes every touch so events do not pass through the cell.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean = true

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onSeekProcessed() {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
    }

}
