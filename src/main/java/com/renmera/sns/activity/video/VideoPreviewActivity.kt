/*
 * Plays one video in a loop, taking its url and cover url from intent extras. onCreate styles the
 * navigation bar, finds the PreviewVideo view and adds it as a lifecycle observer. It then applies
 * the GSY show and render types, and sets up, covers and starts playback. onDestroy removes the
 * observer again.
 */
package com.renmera.sns.activity.video

import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route

import com.common.business.base.BaseActivity
import com.common.business.dialog.CommonDialog
import com.renmera.circle.R
import com.renmera.commonui.view.LKNavigationBar
import com.renmera.sns.view.video.gsyplayer.PreviewVideo
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

@Route(path = "/video/singleVideoPlayer")
class VideoPreviewActivity : BaseActivity() {
    var customDialog: CommonDialog? = null

    var videoPlayer: PreviewVideo? = null

    var videoUrl = ""

    var videoCoverUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circle_activity_videopreview)
        initListener()
        // The cast throws if the view with this id is not a PreviewVideo.
        videoPlayer = findViewById<View>(R.id.video_player) as PreviewVideo

        // Added before playback starts and removed again in onDestroy.
        videoPlayer?.let { lifecycle?.addObserver(it) }

        // The "" default covers a missing key.
        videoUrl = intent.extras?.getString("videoUrl", "").toString()

        videoCoverUrl = intent.extras?.getString("videoCoverUrl", "").toString()

        // GSYVideoType holds static settings, so these values apply to players beyond this screen
        // as well.
        GSYVideoType.setShowType(0)

        GSYVideoType.setRenderType(2)

        // The url is set up before looping, the cover and the start are applied.
        videoPlayer?.setUp(videoUrl, true, "")
        //设置循环
        videoPlayer?.setLooping(true)
        videoPlayer?.getBackButton()?.setVisibility(View.GONE)

        //增加封面
        videoPlayer?.loadCoverImage(videoCoverUrl)

        // 开始播放
        videoPlayer?.startPlayLogic()

    }



    private fun initListener() {
        // Makes the bar and its divider transparent and uses a white back icon so they show over
        // the video.
        findViewById<LKNavigationBar>(R.id.navbar).setBarColor(Color.TRANSPARENT)
        findViewById<LKNavigationBar>(R.id.navbar).setLineColor(Color.TRANSPARENT)
        findViewById<LKNavigationBar>(R.id.navbar).setLeftIcon(R.mipmap.navbar_icon_back_white)
    }



    override fun onDestroy() {
        super.onDestroy()
        videoPlayer?.let { lifecycle?.removeObserver(it) }
    }


    override fun needWhiteStatusBar(): Boolean = false

}
