/*
 * Pages a list of gallery media in a ViewPager, showing a zoomable photo page for entries of type
 * 0 and a video page for any other type. instantiateItem inflates each page, loads photos through
 * Glide into a PhotoView, and records video pages by position in mVideoViewMap, which destroyItem
 * clears again. play builds one ManualPlayer for a given player view and position, registers it
 * with VideoPlayerManager and keeps its mute icon; the volume and lifecycle methods then act on
 * that player, so play must run before setNormalVolume or setMuteVolume. setData replaces the list
 * and, because getItemPosition returns POSITION_NONE, every page is rebuilt.
 */
package com.renmera.gallery.ui.adapter

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import chuangyuan.ycj.videolibrary.video.ManualPlayer
import chuangyuan.ycj.videolibrary.video.VideoPlayerManager
import chuangyuan.ycj.videolibrary.listener.VideoInfoListener
import chuangyuan.ycj.videolibrary.widget.VideoPlayerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.renmera.commonui.utils.ImageUrlUtils
import com.renmera.commonui.utils.image.IImage
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.GalleryMedia
import com.renmera.gallery.utils.DataSourceProvider
import com.renmera.sns.view.video.gsyplayer.EmptyControlVideo
import com.renmera.gallery.view.VideoItemView
import com.renmera.sdk.common.app.AppContextHolder
import com.renmera.sdk.common.utils.LogUtils
import uk.co.senab.photoview.PhotoView

@Deprecated(message = "已废弃")
class BrowseAdapter(private val mActivity: Activity?) : PagerAdapter() {

    /**
     * Backing list; getData hands out this same instance, so changes made through it do not call
     * notifyDataSetChanged.
     */
    private var photoBeanList: ArrayList<GalleryMedia> = ArrayList()
    /**
     * Assigned only in play; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var exoMuteIcon: ImageView
    /**
     * Holds only the player from the latest call to play; each call replaces it.
     */
    private var mManualPlayer: ManualPlayer? = null
    /**
     * Nothing in this class sets it to false, so play always mutes and starts the new player.
     */
    private var needMuteAutoPlay: Boolean = true

    // 按位置保存的视频条目视图
    private val mVideoViewMap = HashMap<Int, VideoItemView>()

    /**
     * Returns the live map, so callers see entries appear and vanish as pages are created and
     * destroyed.
     */
    fun getVideoViewMap() = mVideoViewMap

    override fun getCount(): Int {
        return photoBeanList.size
    }

    /**
     * Dropping the map entry keeps a destroyed page's VideoItemView from being found for that
     * position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        (container as ViewPager).removeView(`object` as View)
        mVideoViewMap.remove(position)
    }

    /**
     * For example, type 0 gets the photo layout, while type 1 or 2 gets the video layout, whose
     * root is cast to VideoItemView.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bean = photoBeanList[position]
        LogUtils.e("zhangsan", "type:" + bean.type +" | position:" + position)
        var view: View
        // 图片
        if (bean.type == 0) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_view_photo, container, false)
            val photoView = view.findViewById<PhotoView>(R.id.iv_photoview)
            loadNetImgUrl(bean.photoUrl, photoView)
        } else {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_view_video, container, false)
            // Video pages do not start playback here; a caller fetches them from the map and calls
            // play.
            mVideoViewMap[position] = view as VideoItemView
        }
        // The returned view is the page key, and isViewFromObject matches it by identity.
        container.addView(view)
        return view
    }

    /**
     * 播放视频
     *
     */
    private fun playVideo(videoView: EmptyControlVideo?, videoUrl: String, coverUrl: String) {

        videoView?.run {
            setLooping(true)
        }

        videoView?.run {
            loadCoverImage(coverUrl, R.mipmap.default_big)
        }

        videoView?.run {
            setUp(videoUrl, true, "")
        }

        videoView?.run {
            startPlayLogic()
        }
    }

    /**
     * Both the player view and the activity are force-unwrapped, so a null for either throws.
     */
    fun play(videoPlayerView: VideoPlayerView?, position: Int) {
        exoMuteIcon = videoPlayerView!!.exoMuteIcon
        val dataSource = DataSourceProvider(mActivity!!)

        mManualPlayer = object : ManualPlayer(mActivity, videoPlayerView, dataSource) {
            override fun onPlayNoAlertVideo() {
                super.onPlayNoAlertVideo()
                // An unset resume position means no earlier playback of this video, so onStartPlay
                // runs only on the first start, not on a resume.
                if (resumePosition == C.TIME_UNSET) {// 首次播放此视频
                    onStartPlay(mManualPlayer?.playUri)
                }
            }
        }.apply {
            // The video address is taken from the entry's photoUrl at this position.
            playUri = photoBeanList[position].photoUrl
            // Registering it lets VideoPlayerManager.onDestroy in onDestroy reach this player.
            VideoPlayerManager.getInstance().setCurrentVideoPlayer(this)
            if (needMuteAutoPlay) {
                LogUtils.e("zhangsan","静音播放了")
                setMuteVolume()
                startPlay()
            }

            // A tap goes through the adapter's startPlay, which starts the player and then calls
            // onStartPlay.
            setOnPlayClickListener(View.OnClickListener {
                LogUtils.e("zhangsan","OnPlayClick")
                this@BrowseAdapter.startPlay()
            })

            setVideoInfoListener(VideoStateListener())
        }
    }

    fun setData(data: ArrayList<GalleryMedia>) {
        LogUtils.e("zhangsan","setData")
        photoBeanList.clear()
        photoBeanList.addAll(data)
        // With POSITION_NONE from getItemPosition, this rebuilds every page, not only the changed
        // ones.
        notifyDataSetChanged()
    }

    fun getData(): ArrayList<GalleryMedia> {
        return photoBeanList
    }

    private fun loadImgWithHolder(iv: ImageView, url: String, holder: Int) {
        val options = RequestOptions().centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(holder)

        Glide.with(AppContextHolder.getApplicationContext())
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, url))
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, url))
                .apply(options)
                .into(iv)
    }

    /**
     * Loads the LARGE variant at original size, with no disk cache and a black placeholder; the
     * listener also sets the result on the PhotoView.
     */
    private fun loadNetImgUrl(url: String, photoView: PhotoView) {
        val options = RequestOptions().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(com.renmera.commonui.R.color.color_black)

        Glide.with(AppContextHolder.getApplicationContext())
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, url))
                .apply(options)
                .listener(PhotoLoadListener(photoView))
                .into(photoView)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    /**
     * Depends on play having set exoMuteIcon; if no player exists, only the icon changes.
     */
    fun setNormalVolume() {
        exoMuteIcon.setImageResource(R.drawable.icon_no_mute)
        mManualPlayer?.getPlayer()?.setVolume(1.0f)
    }

    fun setMuteVolume() {
        exoMuteIcon.setImageResource(R.drawable.icon_mute)
        mManualPlayer?.getPlayer()?.setVolume(0.0f)
    }

    private fun startPlay() {
        mManualPlayer?.startPlayer()
        this.onStartPlay(mManualPlayer?.playUri)
    }

    private fun startPlay(needMuteAutoPlayOnWifi: Boolean) {
        mManualPlayer?.startPlayer(needMuteAutoPlayOnWifi)
        this.onStartPlay(mManualPlayer?.playUri)
    }

    fun onPause() {
        LogUtils.e("zhangsan", "onPause")
        mManualPlayer?.onPause()
    }

    fun onResume() {
        LogUtils.e("zhangsan", "onResume")
        mManualPlayer?.onResume()
    }

    /**
     * Tears down the shared manager first, then this adapter's own player.
     */
    fun onDestroy() {
        LogUtils.e("zhangsan", "onDestroy")
        VideoPlayerManager.getInstance().onDestroy()
        mManualPlayer?.onDestroy()
    }

    /**
     * Marking every page as changed makes notifyDataSetChanged destroy and recreate all pages.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * 视频播放开始之后触发
     */
    private fun onStartPlay(videoUrl: String?) {
    }


    /**
     * Both callbacks return false so Glide still delivers to its target; on success the drawable
     * is also set on the PhotoView directly.
     */
    private class PhotoLoadListener(private val photoView: PhotoView) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            if (resource == null) {
                return false
            }
            photoView.setImageDrawable(resource)
            return false
        }
    }

    /**
     * Each player callback only writes a log line.
     */
    internal class VideoStateListener : VideoInfoListener {
        override fun onPlayStart() {
            LogUtils.e("zhangsan", "onPlayStart")

        }

        override fun onLoadingChanged() {
            LogUtils.e("zhangsan", "onLoadingChanged")
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            LogUtils.e("zhangsan", "onPlayerError")
        }

        override fun onPlayEnd() {
            LogUtils.e("zhangsan", "onPlayEnd")
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            LogUtils.e("zhangsan", "onRepeatModeChanged")
        }

        override fun isPlaying(playWhenReady: Boolean) {
            LogUtils.e("zhangsan", "isPlaying")
        }
    }
}
