/*
 * Binds one gallery video into a GSY player taken from the item view. Each bind configures the
 * player through a builder that the holder reuses. onBind sets the URL, looping, landscape lock
 * and item position under a shared play tag, then applies the options to the player and loads its
 * cover image. Once playback is prepared, the mute state is read from the owning fragment. The
 * fragment can reach the player through getPlayer.
 */
package com.renmera.gallery.ui.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.renmera.gallery.R
import com.renmera.gallery.model.bean.GalleryBean
import com.renmera.gallery.ui.fragment.BrowseGSYFragment
import com.renmera.sns.view.video.gsyplayer.SampleCoverVideo2 as SampleCoverVideo
import com.renmera.sdk.common.utils.LogUtils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class VideoViewHolder(fragment: BrowseGSYFragment, itemView: View) : BaseViewHolder(itemView) {
    var mFragment: BrowseGSYFragment = fragment
    /**
     * Captured once at construction, so it is null if the fragment was not attached to an activity
     * at that moment.
     */
    var mActivity: Activity? = fragment.activity
    var gsyVideoPlayer: SampleCoverVideo? = null
    var imageView: ImageView? = null
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null

    /**
     * Runs once per holder, so the player view and the option builder are reused for every bind of
     * a recycled item.
     */
    init {
        gsyVideoPlayer = itemView.findViewById(R.id.video_item_player)
        imageView = ImageView(mActivity)
        gsyVideoOptionBuilder = GSYVideoOptionBuilder()
    }

    fun getPlayer(): SampleCoverVideo? {
        return gsyVideoPlayer
    }

    fun onBind(position: Int, albumElement: GalleryBean.AlbumElement) {
        val url = albumElement.url
        // setShowType is a static setting, so it affects every GSY player, not only this one.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        //普通参数配置
        gsyVideoOptionBuilder!!.setIsTouchWiget(false)
            .setUrl(url)
            .setCacheWithPlay(false)
            .setRotateViewAuto(true)
            .setLockLand(true)
            .setPlayTag(TAG)
            .setLooping(true)
            .setShowFullAnimation(true)
            .setNeedLockFull(true)
            .setPlayPosition(position)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Errors and the preparation stages are only logged here; onPrepared also syncs
                // the global mute flag with the fragment.
                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    LogUtils.e("wangfang-gsy-play", "onPlayError(), url=" + url)
                }

                override fun onStartPrepared(url: String?, vararg objects: Any?) {
                    super.onStartPrepared(url, *objects)
                    LogUtils.e("wangfang-gsy-play", "onStartPrepared(), url=" + url)
                }

                override fun onPrepared(url: String, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    LogUtils.e("wangfang-gsy-play", "onPrepared(), url=" + url)
                    // Applied on each preparation, so every newly prepared video follows the
                    // fragment's current mute choice.
                    GSYVideoManager.instance().setNeedMute(mFragment.isNeedMute())
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                }

                override fun onEnterFullscreen(url: String, vararg objects: Any?) {
                    super.onEnterFullscreen(url, *objects)
                }
            }).build(gsyVideoPlayer)
        // Runs after build(), which has just applied the options to this player; it hides the
        // title and back button for in-list display.
        gsyVideoPlayer!!.getTitleTextView().setVisibility(View.GONE)
        gsyVideoPlayer!!.getBackButton().setVisibility(View.GONE)
        // Loads the element's cover image into the player, with a bundled mipmap resource passed
        // as the second argument.
        gsyVideoPlayer!!.loadCoverImage(albumElement.videoCoverImg, R.mipmap.default11)
    }

    private fun resolveFullBtn(standardGSYVideoPlayer: StandardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mActivity, true, true)
    }

    companion object {
        /**
         * All video holders share this tag, and setPlayPosition supplies the per-item value next
         * to it.
         */
        const val TAG = "VideoViewHolderPlayer"
    }
}
