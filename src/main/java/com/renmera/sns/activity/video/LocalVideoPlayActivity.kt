/*
 * Plays the path or URL given in the videoUrl extra in a VideoView with a standard
 * MediaController. Playback follows the lifecycle: it starts or resumes in onResume, pauses in
 * onPause and is released in onDestroy.
 */
package com.renmera.sns.activity.video

import android.os.Bundle
import android.widget.MediaController
import com.common.business.base.BaseActivity
import com.renmera.circle.R
import kotlinx.android.synthetic.main.circle_local_video_play.*

class LocalVideoPlayActivity : BaseActivity() {

    override fun needWhiteStatusBar(): Boolean {
        return false
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.circle_local_video_play)
        iv_back.setOnClickListener {
            finish() }
        // If extras is null, toString turns the null into the text "null", and that text is passed
        // to setVideoPath.
        val videoUrl = intent.extras?.getString("videoUrl", "").toString()

        val controller = MediaController(this@LocalVideoPlayActivity)
        video_view.setMediaController(controller)
        video_view.setVideoPath(videoUrl)
        video_view.start()
    }

    override fun onResume() {
        super.onResume()
        // The isPlaying guard avoids calling start again on a video that is already running.
        if(!video_view.isPlaying) video_view.start()
    }

    override fun onPause() {
        super.onPause()
        if(video_view.canPause()) video_view.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Wrapped in try so an exception from stopPlayback is only printed and does not crash
            // the activity on destroy.
            video_view.stopPlayback()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }


}
