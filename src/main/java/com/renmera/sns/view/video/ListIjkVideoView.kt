/*
 * A list-row video cell that plays through a shared IjkMediaPlayer and TextureView taken from
 * PagePlayerRegistry for its category. bindData must run first to set the category and URL.
 * onActive moves the shared view into this cell and deactivates its previous holder. When the URL
 * differs from the controller's playUrl, it resets and reconfigures the player, installs a surface
 * listener that feeds the player a Surface and hides the cover on frame updates, then prepares
 * asynchronously. It then calls start and marks the cell as playing; inActive restores the cover
 * and pauses.
 */
package com.renmera.sns.view.video

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.common.business.utils.ViewUtils
import com.renmera.circle.R
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.sdk.common.utils.DensityUtils
import com.renmera.sdk.common.utils.LogUtils
import java.io.IOException
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * description：单条列表視頻播放
 */
class ListIjkVideoView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),VideoActivatable {
    var mVideoUrl: String? = null
    var mCategory: String = ""
    var mWidthPx = 0
    var mHeightPx = 0
    /**
     * Set true by onActive as soon as start is called, before frames appear; cleared by inActive
     * and on detach.
     */
    var isplaying: Boolean = false
    /**
     * Wraps the TextureView's SurfaceTexture; created when the texture becomes available and
     * released when it is destroyed.
     */
    var mSurface: Surface? = null
    var dp32 = DensityUtils.dip2px(32)
    var dp24 = DensityUtils.dip2px(24)

    var TAG = "ListIjkVideoView"
    init {
        LayoutInflater.from(context).inflate(
                R.layout.circle_layout_list_video_ijkplayer_view,
                this,
                true
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            transitionName = "listPlayerView"
        }
    }

    fun bindData(category: String, widthPx: Int, heightPx: Int, coverUrl: String?,videoUrl: String){
        this.mCategory = category
        this.mVideoUrl = videoUrl
        mWidthPx = widthPx
        mHeightPx = heightPx
        var coverImageView : ImageView =  findViewById<ImageView>(R.id.cover)
        // A recycled cell may have hidden its cover while playing, so binding new data shows it
        // again.
        ViewUtils.setVisible(coverImageView,true)
        ImageUrlUtils.loadImg( findViewById<ImageView>(R.id.cover), coverUrl)
        setSize(widthPx,heightPx)
    }

    fun setSize(widthPx: Int,heightPx: Int){
        var maxwidth: Int =  DensityUtils.getDisplayWidth() - dp32 - dp24
        // Same sizing as the Exo cell: with maxwidth 912, a 720x1280 video gets width 720*912/1280
        // = 513 and height 912.
        var params: ViewGroup.LayoutParams = layoutParams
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
        val controller = PagePlayerRegistry.get(mCategory)
        val playerView = controller.playerView
        val ijkMediaPlayer: IjkMediaPlayer? = controller.ijkMediaPlayer
        // Nothing is done without a shared view or a URL to play.
        if(playerView == null || TextUtils.isEmpty(mVideoUrl)) return
        val parent = playerView.parent
        if(parent != this){
            parent?.run {
                (parent as ViewGroup).removeView(playerView)
                (parent as ListIjkVideoView).inActive()
            }
            val layoutParams: ViewGroup.LayoutParams = findViewById<ImageView>(R.id.cover).layoutParams
            addView(playerView, 0, layoutParams)
        }
        // Setup runs only when the URL changes. playUrl is stored first so a later activation with
        // the same URL skips straight to start.
        if (!TextUtils.equals(controller.playUrl, mVideoUrl)) {
            try {
                controller.playUrl = mVideoUrl
                // reset clears the previous data source and state so the player accepts a new one.
                ijkMediaPlayer?.reset()
                ijkMediaPlayer?.setAudioStreamType(AudioManager.STREAM_MUSIC)
                ijkMediaPlayer?.setOnNativeInvokeListener(NativeInvokeListener())
                ijkMediaPlayer?.setDataSource(mVideoUrl)
                ijkMediaPlayer?.isLooping = true
                // Sets the native log level for all ijk players, not just this one.
                IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG)
                ijkMediaPlayer?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1)
                ijkMediaPlayer?.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1)
                ijkMediaPlayer?.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1)
                ijkMediaPlayer?.setVolume(1.0f, 1.0f)
                ijkMediaPlayer?.setScreenOnWhilePlaying(true)
                // Replaces any listener from an earlier URL. The new one captures this player and
                // view.
                playerView.setSurfaceTextureListener(object :TextureView.SurfaceTextureListener{
                    override fun onSurfaceTextureAvailable(surface: SurfaceTexture?, width: Int, height: Int) {
                        LogUtils.d(TAG,"end:"+System.currentTimeMillis())
                        mSurface = Surface(surface)
                        if (mSurface != null){
                            // The surface is passed to the player only if it is valid.
                            if(mSurface!!.isValid)
                                ijkMediaPlayer?.setSurface(mSurface)
                        }
                    }
                    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture?, width: Int, height: Int) {
                    }

                    // Returning true lets the TextureView release its SurfaceTexture. The player's
                    // surface is cleared first so it stops drawing into it.
                    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture?): Boolean {
                        ijkMediaPlayer?.setSurface(null)
                        mSurface?.release()
                        mSurface = null
                        return true
                    }

                    override fun onSurfaceTextureUpdated(surface: SurfaceTexture?) {
                        // Looks up the cover in whichever cell currently holds the player view,
                        // which may no longer be this one, so the owner's cover is hidden once
                        // frames arrive.
                        var coverImageView : ImageView? = (playerView.parent as? ViewGroup)?.findViewById<ImageView>(R.id.cover)
                        coverImageView?.let { ViewUtils.setVisible(it,false) }
                    }
                })
                ijkMediaPlayer?.setOnPreparedListener(PreparedListener())
                ijkMediaPlayer?.setOnInfoListener(InfoListener())
                ijkMediaPlayer?.setOnSeekCompleteListener(SeekCompleteListener())
                ijkMediaPlayer?.setOnBufferingUpdateListener(BufferingUpdateListener())
                ijkMediaPlayer?.setOnErrorListener(object: IMediaPlayer.OnErrorListener{
                    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
                        LogUtils.d(TAG,"what:"+what+",extra:"+extra)
                        return false
                    }
                })
                // Returns immediately; preparation finishes later on the player's side.
                ijkMediaPlayer?.prepareAsync()
            } catch ( ex: IOException) {
                // Clearing playUrl makes the next activation retry the setup instead of skipping
                // it.
                controller.playUrl = null
                ex.printStackTrace()
            }
        }
        // Runs for both a new and a repeated URL, so a paused player resumes here.
        ijkMediaPlayer?.start()
        LogUtils.d(TAG,"begin:"+System.currentTimeMillis())
        isplaying = true
    }

    override fun inActive (){
        // Showing the cover again hides the last paused frame.
        var coverImageView : ImageView =  findViewById<ImageView>(R.id.cover)
        coverImageView.visibility = View.VISIBLE
        val controller = PagePlayerRegistry.get(mCategory)
        val ijkMediaPlayer: IjkMediaPlayer? = controller.ijkMediaPlayer
        ijkMediaPlayer?.pause()
        isplaying = false
    }

    override fun isPlaying(): Boolean = isplaying

    /**
     * Consumes every touch so events do not pass through the cell.
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean = true

}
