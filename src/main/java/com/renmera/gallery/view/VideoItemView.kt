/*
 * Frame layout that plays videos by two separate paths. playVideo drives the EmptyControlVideo
 * child found by id after inflation: it stops every other GSY player, sets render and display
 * types, loads a cover and starts looping playback for a list position. play drives a ManualPlayer
 * instead, registering it as the current player, optionally muting and starting at once, and
 * logging player events through PlayStateListener; the volume methods act on that player and the
 * mute icon.
 */
package com.renmera.gallery.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener
import chuangyuan.ycj.videolibrary.video.ManualPlayer
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView
import com.google.android.exoplayer2.ExoPlaybackException
import com.renmera.gallery.R
import com.renmera.sns.view.video.gsyplayer.EmptyControlVideo
import com.renmera.sdk.common.utils.LogUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

@Deprecated(message = "已废弃")
class VideoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until onFinishInflate finds the child, so earlier calls to playVideo or release do
     * nothing.
     */
    private var videoView: EmptyControlVideo? = null
    private var mManualPlayer: ManualPlayer? = null
    private var videoPlayerView: VideoPlayerView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        videoView = findViewById(R.id.videoView)
    }

    fun playVideo(videoUrl: String, coverUrl: String, position: Int) {
        // The GSY manager is shared, so releasing all videos first stops any other view's playback
        // before this one starts.
        GSYVideoManager.releaseAllVideos()
        GSYVideoType.setRenderType(0)
        GSYVideoType.setShowType(1)
        videoView?.setPlayPosition(position)
        videoView?.setLooping(true)
        videoView?.loadCoverImage(coverUrl, R.mipmap.default_big)
        // setUp must run before startPlayLogic; true enables caching while playing and the title
        // is left empty.
        videoView?.setUp(videoUrl, true, "")
        videoView?.startPlayLogic()
    }

    fun release() {
        if (videoView != null) {
            videoView!!.release()
        }
    }

    fun reset() {
    }


    fun play(videoUrl: String) {
        // With no ManualPlayer the whole call is skipped.
        mManualPlayer?.let { value ->
            value.setPlayUri(videoUrl)
            VideoPlayerManager.getInstance().setCurrentVideoPlayer(value)
            // needMuteAutoPlay starts out true, so play mutes the volume and starts at once
            // instead of waiting for the play click.
            if (needMuteAutoPlay) {
                LogUtils.e("hanmuqing", "静音播放了")
                setMuteVolume()
                startPlay()
            }

            value.setOnPlayClickListener {
                LogUtils.e("hanmuqing", "OnPlayClick")
                startPlay()
            }
            // A new listener instance is attached on every call to play.
            value.setVideoInfoListener(PlayStateListener())
        }
    }

    private var needMuteAutoPlay: Boolean = true

    /**
     * lateinit: setNormalVolume and setMuteVolume throw if they run before this icon is assigned.
     */
    private lateinit var exoMuteIcon: ImageView


    fun setNormalVolume() {
        exoMuteIcon.setImageResource(R.drawable.icon_no_mute)
        // The icon changes even when there is no player, since only the volume assignment uses a
        // safe call.
        mManualPlayer?.player?.volume = 1f
    }

    fun setMuteVolume() {
        exoMuteIcon.setImageResource(R.drawable.icon_mute)
        mManualPlayer?.player?.volume = 0f
    }


    private var mActivity: Activity? = null

    private fun startPlay() {
        mManualPlayer?.startPlayer()
        onStartPlay(mManualPlayer?.playUri)
    }

    private fun startPlay(needMuteAutoPlayOnWifi: Boolean) {
        mManualPlayer?.startPlayer(needMuteAutoPlayOnWifi)
        onStartPlay(mManualPlayer?.playUri)
    }

    /**
     * 视频开始播放
     */
    private fun onStartPlay(videoUrl: String?) {

    }

    /**
     * A nested class, not inner, so it holds no reference to this view; each callback only writes
     * a log line.
     */
    class PlayStateListener : VideoInfoListener {
        override fun onPlayStart() {
            LogUtils.e("hanmuqing", "onPlayStart")
        }

        override fun onLoadingChanged() {
            LogUtils.e("hanmuqing", "onLoadingChanged")
        }

        override fun onPlayerError(e: ExoPlaybackException?) {
            LogUtils.e("hanmuqing", "onPlayerError")
        }

        override fun onPlayEnd() {
            LogUtils.e("hanmuqing", "onPlayEnd")
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            LogUtils.e("hanmuqing", "onRepeatModeChanged")
        }

        override fun isPlaying(playWhenReady: Boolean) {
            LogUtils.e("hanmuqing", "isPlaying")
        }
    }

}
