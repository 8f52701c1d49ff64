/*
 * Runs one daily exercise action screen. It loads the action's details by the id in the arguments
 * and shows its name and best record. It then downloads the action video behind a ring progress
 * bar, and once the file is ready starts a three-second countdown with a sound cue. When the
 * countdown completes, a delayed step activates the video and starts the elapsed-time, calorie and
 * progress views. Lifecycle and visibility callbacks stop or restart these pieces according to the
 * shared hasStart flag. The end-training button either uploads the duration and calories and opens
 * the completion screen, or posts TaskIncompleteEvent and closes.
 */
package com.renmera.exerciseplan.kotlin.dailysport.fragment

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.renmera.commonui.view.CustomTextView
import com.renmera.exerciseplan.R
import com.renmera.exerciseplan.exoplayer.PlayerManager as ExoPlayerManager
import com.renmera.exerciseplan.exoplayer.LKExoVideoView2
import com.renmera.exerciseplan.kotlin.dailysport.activity.DailyExerciseCompleteActivity
import com.renmera.exerciseplan.kotlin.dailysport.api.DailySportApi
import com.renmera.exerciseplan.kotlin.dailysport.bean.ActionDetailResponse
import com.renmera.exerciseplan.kotlin.dailysport.bean.DailySportSettingResponse
import com.renmera.exerciseplan.kotlin.dailysport.constant.DataKeys
import com.renmera.exerciseplan.kotlin.dailysport.event.TaskIncompleteEvent
import com.renmera.exerciseplan.kotlin.dailysport.media.PercentCalculator
import com.renmera.exerciseplan.kotlin.dailysport.media.PlayerManager
import com.renmera.screenadaptation.util.StatusBarUtils
import com.renmera.exerciseplan.kotlin.dailysport.media.TimeFormatter
import com.renmera.exerciseplan.kotlin.dailysport.media.VideoCacheUtil
import com.renmera.exerciseplan.kotlin.dailysport.view.CaloriesTextView
import com.renmera.exerciseplan.kotlin.dailysport.view.CountTextView
import com.renmera.exerciseplan.kotlin.dailysport.view.MixHorizontalProgressBar
import com.renmera.exerciseplan.kotlin.dailysport.view.SecondCountDownTextView
import com.renmera.exerciseplan.kotlin.dailysport.view.VideoLKRingBar
import com.renmera.commonui.view.DinMiddleBoldTextView
import com.renmera.kotlin.dailysport.base.KtBaseFragment
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * The host must be an Activity, because onAttach casts the context. onViewCreated must run
 * parseBundle, initView, initClick and loadData in that order: the id must be read before the
 * request, and the views must be bound before initData fills them.
 */
class DailyActionDetailFragment : KtBaseFragment() {
    var root: View? = null
    var lottie_img: LottieAnimationView? = null
    lateinit var hostActivity: Activity

    var TAG = "DailyActionDetailFragment"

    /**
     * Stays 0 until the countdown-complete step stores the start time; addExerciseRecord measures
     * the uploaded duration from it.
     */
    var startCurrentTimeStamp = 0L

    //已用时间
    var tv_time_tatal: CountTextView? = null
    //消耗卡路里
    var tv_kcal_num: CaloriesTextView? = null
    //开始的倒计时
    var tv_count_down: SecondCountDownTextView? = null

    var pb: MixHorizontalProgressBar? = null

    /**
     * Read from the arguments in parseBundle and sent to the action-detail request.
     */
    var actionId = ""

    /**
     * Set only by the delayed step in CountDownCompleteHandler. Until then onResume does not
     * reactivate the video and visibility changes only stop the counters.
     */
    var hasStart = false

    lateinit var exo_videoview: LKExoVideoView2

    lateinit var pb_loading: VideoLKRingBar

    var audioPlayState = 1

    /**
     * Picks the cue played when the progress bar reports 59.9: first60s the first time, again60s
     * on every later time.
     */
    var isFirstCycle = true


    /**
     * Records the new visibility. The three counters restart only when the page is visible and
     * training has started; in every other case, including before the countdown ends, all three
     * receive stop().
     */
    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        currentIsVisible = isVisibleToUser
        LogUtils.d(TAG, "currentIsVisible:" + currentIsVisible)
        if (currentIsVisible && hasStart) {
            tv_time_tatal?.start()
            tv_kcal_num?.start()
            pb?.start()
        } else {
            tv_time_tatal?.stop()
            tv_kcal_num?.stop()
            pb?.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtils.d(TAG, "onResume")
        if (hasStart) {
            // The video is reactivated only after training has started, so resuming during the
            // download or countdown keeps it inactive.
            exo_videoview.onActive()
        }

        // The root view must be focusable and focused, otherwise its key listener would receive no
        // key events.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only the ACTION_UP of the back key is consumed (returns true) and logged; the
                // down event and every other key return false.
                if (event != null && event!!.action == KeyEvent.ACTION_UP) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            LogUtils.d(TAG, "按了back键")
                            return true
                        }
                    }
                    return false
                }
                return false
            }
        })
    }

    override fun onPause() {
        super.onPause()
        LogUtils.d(TAG, "onPause")
        // Deactivates the video on every pause, whether or not training has started.
        exo_videoview.inActive()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any context that is not an Activity makes this cast throw.
        this.hostActivity = context as Activity
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.exercise_fragment_daily_action_detail, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseBundle()
        initView()
        initClick()
        loadData()
    }


    private fun loadData() {
        // A null response returns silently. Otherwise the data is stored before initData and
        // initializePlayer run, because both read responseData.
        pend(DailySportApi.getActionDetail(actionId, object : ApiCallback<ActionDetailResponse>() {
            override fun onSuccess(response: ActionDetailResponse?) {
                if (response == null) {
                    return;
                }
                responseData = response!!.data
                initData()
                initializePlayer()
            }
        }))
    }


    private var responseData: ActionDetailResponse.DataBean? = null

    private fun parseBundle() {
        // An empty id shows a toast and finishes the host, but onViewCreated still goes on to
        // initView, initClick and loadData afterwards.
        actionId = arguments?.getString(DataKeys.ACTION_ID).toString()
        if (TextUtils.isEmpty(actionId)) {
            ToastUtils.showShort("actionId不能为空")
            hostActivity.finish()
        }
    }

    private fun initClick() {
        // The end-training button passes its click to addExerciseRecord between the two tracking
        // calls.
        requireView().findViewById<CustomTextView>(R.id.tv_end_train).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                addExerciseRecord()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }



    /**
     * Set only after a successful upload; when true, onDestroy leaves the PlayerManager
     * unreleased.
     */
    private var hasComplete = false

    private fun addExerciseRecord() {
        if (responseData == null) {
            return
        }
        // The calorie text must parse as a float. Under 0.1 kcal nothing is uploaded: the screen
        // posts TaskIncompleteEvent and closes.
        if (java.lang.Float.parseFloat(tv_kcal_num?.text.toString()) < 0.1f) {
            EventBusManager.getInstance().post(TaskIncompleteEvent())
            hostActivity?.finish()
            return
        }else{
            // The running cue is stopped and the end-exercise sound started before the sceneId
            // check, so the sound also plays when the upload is refused.
            PlayerManager.getInstance().stop()
            PlayerManager.getInstance().setSource(hostActivity, R.raw.endexercise)
            PlayerManager.getInstance().play()
            // Whole seconds since the countdown finished, truncated: for example, 95,400 ms gives
            // 95.
            val timeSpan = ((System.currentTimeMillis() - startCurrentTimeStamp) / 1000)
            // With no sceneId the method shows a toast and returns: nothing is uploaded and the
            // screen stays open.
            if (TextUtils.isEmpty(responseData?.sceneId)) {
                ToastUtils.showShort("sceneId不能为空")
                return
            }

            // Sends the sceneId, the actionId, the seconds as a string and the calorie text
            // exactly as displayed.
            pend(DailySportApi.addDailyExerciseRecord(responseData!!.sceneId, responseData!!.actionId, timeSpan.toString(), tv_kcal_num?.text.toString(), object : ApiCallback<DailySportSettingResponse>() {
                override fun onSuccess(response: DailySportSettingResponse?) {
                    // Only a non-null response whose data is true marks completion, opens
                    // DailyExerciseCompleteActivity with the action id and finishes the host; any
                    // other result leaves the screen as it is.
                    if (response != null && response.data) {
                        hasComplete = true
                        val intents = Intent(hostActivity, DailyExerciseCompleteActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString(DataKeys.ACTION_ID, responseData?.actionId)
                        intents.putExtras(bundle)
                        startActivity(intents)
                        hostActivity.finish()
                    }
                }
            }))
        }
    }

    /**
     * On API 21 and above, the content is pushed down by the status-bar height and the placeholder
     * view is given that height. Both views' layout params are cast to FrameLayout.LayoutParams,
     * so their parent must be a FrameLayout.
     */
    private fun dealStatusbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val statusBarHeight = StatusBarUtils.getStatusBarHeight(hostActivity)
            val layoutParam = requireView().findViewById<ConstraintLayout>(R.id.content_root).layoutParams as FrameLayout.LayoutParams
            layoutParam.topMargin = statusBarHeight
            requireView().findViewById<ConstraintLayout>(R.id.content_root).layoutParams = layoutParam

            val layoutParam2 = requireView().findViewById<View>(R.id.statusbar_holder).layoutParams as FrameLayout.LayoutParams
            layoutParam2.height = statusBarHeight
            requireView().findViewById<View>(R.id.statusbar_holder).layoutParams = layoutParam2
        }
    }


    /**
     * Called when the countdown view finishes. It waits 1000 ms on that view before activating the
     * video, starting the counters, setting hasStart and storing the start time.
     */
    private class CountDownCompleteHandler(private val fragment: DailyActionDetailFragment) : SecondCountDownTextView.OnCountDownCompleteListener {
        override fun complete() {
            fragment.tv_count_down?.postDelayed({
                fragment.exo_videoview?.onActive()
                fragment.tv_time_tatal?.start()
                fragment.tv_kcal_num?.start()
                fragment.pb?.start()
                fragment.hasStart = true
                fragment.startCurrentTimeStamp = System.currentTimeMillis()
            }, 1000)
        }
    }


    private fun initData() {
        if (responseData == null) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_action_name).setText(responseData?.actionName)

        val bestActionDuration = responseData?.bestActionDuration
        val tv_record = requireView().findViewById<TextView>(R.id.tv_record)
        // The record row is hidden for an empty value, "0" or "0.0". Any other value is formatted
        // by TimeFormatter, and an exception there also hides the row.
        if (TextUtils.isEmpty(bestActionDuration) || "0" == bestActionDuration || "0.0" == bestActionDuration) {
            tv_record.visibility = View.GONE
        } else {
            tv_record.visibility = View.VISIBLE
            try {
                requireView().findViewById<DinMiddleBoldTextView>(R.id.tv_time).text = TimeFormatter.getTimeBySec(responseData?.bestActionDuration)
            } catch (e: java.lang.Exception) {
                tv_record.visibility = View.GONE
            }
        }

        // The calories start at "0", so ending before any calories accrue parses as 0 and takes
        // the incomplete path in addExerciseRecord.
        tv_kcal_num?.text = "0"
        tv_count_down?.text = "3"
        tv_time_tatal?.text = "00:00"

        tv_count_down?.setCompleteListener(CountDownCompleteHandler(this))

        pb?.setOnPercentChangeListenr(object : MixHorizontalProgressBar.OnMixPercentChangeListener {
            override fun update(percent: Float) {
                // Exact float equality: the lottie animation and a cue sound start only when the
                // listener reports exactly 59.9f.
                if (percent == 59.9f) {
                    lottie_img?.visibility = View.VISIBLE
                    lottie_img?.playAnimation()
                    if (isFirstCycle) {
                        PlayerManager.getInstance().setSource(hostActivity, R.raw.first60s)
                        isFirstCycle = false
                    } else {
                        PlayerManager.getInstance().setSource(hostActivity, R.raw.again60s)
                    }
                    PlayerManager.getInstance().play()
                }
            }
        })

        // Hides the lottie view again once the animation's value reaches 1f.
        lottie_img?.addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator?) {
                val value = animation?.animatedValue as Float
                if (value == 1f) {
                    lottie_img?.visibility = View.INVISIBLE
                }
            }
        })
    }

    private fun initView() {
        // Each view is cast to a non-null type, so a missing id in the layout throws here.
        tv_kcal_num = root?.findViewById<CaloriesTextView>(R.id.tv_kcal_num) as CaloriesTextView
        tv_time_tatal = root?.findViewById<CountTextView>(R.id.tv_time_tatal) as CountTextView
        tv_count_down = root?.findViewById<SecondCountDownTextView>(R.id.tv_count_down) as SecondCountDownTextView
        pb = root?.findViewById<MixHorizontalProgressBar>(R.id.pb) as MixHorizontalProgressBar
        exo_videoview = root?.findViewById<LKExoVideoView2>(R.id.exo_videoview) as LKExoVideoView2
        pb_loading = root?.findViewById<VideoLKRingBar>(R.id.pb_loading) as VideoLKRingBar
        lottie_img = root?.findViewById<LottieAnimationView>(R.id.lottie_img) as LottieAnimationView
        dealStatusbar()
        // The sound player is initialised with the host before any later setSource call uses it.
        PlayerManager.getInstance().init(hostActivity)
    }


    private fun initializePlayer() {
        // The first preview binding runs while videoLocalPath is still empty; playVideo's complete
        // callback binds it again with the downloaded path.
        responseData?.actionVideoUrl?.let { showVideoPreView(it) }
        responseData?.actionVideoUrl?.let { playVideo(it) }
    }


    /**
     * Downloads the video into the cache while it is incomplete, showing the ring and hiding the
     * countdown. When the download completes, it stores the local path, rebinds the preview,
     * starts the countdown and plays its sound.
     */
    private fun playVideo(videoUrl: String) {
        VideoCacheUtil.startDownload(hostActivity, videoUrl, object : VideoCacheUtil.DownloadListener {
            override fun progress(task: BaseDownloadTask?, soFar: Int, total: Int) {
                // soFar equal to total hides the ring and shows the countdown; any other progress
                // shows the ring and hides the countdown.
                pb_loading.setPercent(PercentCalculator.getPercent(soFar, total))
                if (soFar == total) {
                    pb_loading.visibility = View.GONE
                    tv_count_down?.visibility = View.VISIBLE
                } else {
                    pb_loading.visibility = View.VISIBLE
                    tv_count_down?.visibility = View.GONE
                }
            }

            override fun complete(task: BaseDownloadTask?, downLoadPath: String) {
                pb_loading.visibility = View.GONE
                tv_count_down?.visibility = View.VISIBLE
                // Must be assigned before showVideoPreView, which passes this path to bindData.
                videoLocalPath = downLoadPath
                if (!TextUtils.isEmpty(responseData?.actionVideoUrl)) {
                    responseData?.actionVideoUrl?.let { showVideoPreView(it) }
                }
                tv_count_down?.start()
                PlayerManager.getInstance().setSource(hostActivity, R.raw.countdown)
                PlayerManager.getInstance().play()
            }
        })
    }

    /**
     * Empty until the download completes; onDestroy also uses it as the key for releasing the
     * video player.
     */
    private var videoLocalPath = ""
    private fun showVideoPreView(actionVideoUrl: String) {
        var url: String
        // The URL with this suffix appended is passed as the middle argument of bindData, between
        // two copies of the local path.
        url = actionVideoUrl + "?vframe/jpg/offset/0"
        exo_videoview.bindData(videoLocalPath, url, videoLocalPath)
    }


    /**
     * Starts true and is updated and read only in onVisibilityChangedToUser.
     */
    private var currentIsVisible = true

    /**
     * Releases the video player by its local path, which is still empty if the download never
     * completed. The sound player is released only when no record was uploaded successfully.
     */
    override fun onDestroy() {
        super.onDestroy()
        ExoPlayerManager.release(videoLocalPath)
        if (!hasComplete) {
            PlayerManager.getInstance().release()
        }
    }


}
